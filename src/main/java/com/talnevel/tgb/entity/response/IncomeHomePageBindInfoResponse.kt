/*
 * Holds bound and unbound counts as nullable strings, not numbers.
 */
package com.talnevel.tgb.entity.response

data class IncomeHomePageBindInfoResponse(
        val bindNum: String?,
        val unBindNum: String?)
