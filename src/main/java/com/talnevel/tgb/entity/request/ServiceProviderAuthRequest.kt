/*
 * Groups a service provider's company, bank, licence and region details into one immutable value
 * of non-null strings.
 */
package com.talnevel.tgb.entity.request

/**
 * Flags like auditStatus and isCorporate are plain Strings, so nothing here limits their values.
 */
data class ServiceProviderAuthRequest(
    val companyName: String,
    val accountName: String,
    val accountBank: String,
    val bankBranch: String,
    val bankBranchNo: String,
    val bankNo: String,
    val cardNo: String,
    val busLicNum: String,
    val bizScope: String,
    val busLicDate: String,
    val busLicImage: String,
    val agentUserId: String,
    val orgId: String,
    val auditStatus: String,
    val isCorporate: String,
    val province: String,
    val provinceCode: String,
    val city: String,
    val cityCode: String,
    val county: String,
    val countyCode: String,
)
