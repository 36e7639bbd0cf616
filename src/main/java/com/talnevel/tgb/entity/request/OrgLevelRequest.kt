/*
 * Holds one required, non-null organization id for querying that organization's level.
 */
package com.talnevel.tgb.entity.request

data class OrgLevelRequest(
        val orgId: String//机构id
)
