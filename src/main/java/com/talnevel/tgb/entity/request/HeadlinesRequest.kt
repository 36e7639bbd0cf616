package com.talnevel.tgb.entity.request

/**
 * odName is the only field and has no default, so callers must always supply it.
 */
data class HeadlinesRequest(
    val odName: String,//	类型	string	pageName/modelName
)
