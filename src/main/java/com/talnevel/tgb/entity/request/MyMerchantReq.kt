package com.talnevel.tgb.entity.request

//我的商户
data class MyMerchantReq(
        val orgId: String//机构Id
)
