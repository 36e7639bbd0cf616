package com.talnevel.tgb.entity.request

/**
 * Request bundling seven non-null strings: idNo, appName, cardCode, phoneNumber, bankCardPhoneNo,
 * ncAuthFlag, orgId.
 */
data class AuthBankRequest(val idNo: String, val appName: String, val cardCode: String, val phoneNumber: String, val bankCardPhoneNo: String, val ncAuthFlag: String, val orgId: String)
