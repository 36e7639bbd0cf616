/*
 * Wraps a single non-null remarks string, compared by value as a data class.
 */
package com.talnevel.tgb.entity.response

data class MerchantsMigrationRemarksInfo(val remarks:String)
