/*
 * Carries a single agentOrgId for an unbind institutions request.
 */
package com.talnevel.tgb.entity.request

data class UnbindInstitutionsRequest(
    val agentOrgId: String
)
