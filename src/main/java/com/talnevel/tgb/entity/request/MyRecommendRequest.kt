package com.talnevel.tgb.entity.request

//我的推荐
data class MyRecommendRequest(
        val userId: String
)
