/*
 * Pairs a rule type and a phone type, both plain strings, in one value.
 */
package com.talnevel.tgb.entity.request

data class ShopNameRuleRequest(
    val ruleType: String,
    val phoneType: String
)
