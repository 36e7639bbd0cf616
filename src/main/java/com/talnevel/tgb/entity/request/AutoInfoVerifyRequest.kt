package com.talnevel.tgb.entity.request

/**
 * All fifteen fields are Strings, so swapped positional arguments still compile. Named arguments
 * keep name, ID and address values in place.
 */
data class AutoInfoVerifyRequest(
        val userName: String,//	用户姓名
        val idNumber: String,//身份证号码
        val merName: String,//商户名称
        val phoneNumber: String,//绑定手机号
        val crdNo: String,//结算卡号
        val authPhoneNumber: String,//授权手机号
        val cardType: String,//	结算账户性质
        val province: String,//	联系人地址：省
        val city: String,//联系人地址：市
        val county: String,//联系人地址：县
        val town: String,//联系人地址：乡
        val address: String,//联系人地址：详细地址
        val myPic: String,//商户相片
        val idPic: String,//身份证正面照
        val idPic2: String//身份证反面照
)
