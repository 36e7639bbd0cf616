/*
 * Carries the upstream recommender's login phone number and name, both non-null.
 */
package com.talnevel.tgb.entity.request

data class MyRecommendResponse(
        val parentTel: String,//上级推荐人登录手机号码
        val parentName: String//上级推荐人名称
)
