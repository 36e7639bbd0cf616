/*
 * Describes one organization and is Serializable; orgId is the only mutable field.
 */
package com.talnevel.tgb.entity.response

import java.io.Serializable

data class Institutions(
        var orgId: String,     //机构Id
        val orgCode: String,   //机构Code
        val orgName: String,    //机构名称
        val agentOrgId: String    //  渠道Id
): Serializable
