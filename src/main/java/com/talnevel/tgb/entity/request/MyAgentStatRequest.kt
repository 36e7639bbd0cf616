package com.talnevel.tgb.entity.request

/**
 * Agent statistics request; totalStatus is nullable, so callers may omit it.
 */
data class MyAgentStatRequest(
        val orgId: String,//机构id
        val totalStatus: String?//交易统计 1直推1级  2直推2级
)
