/*
 * Holds orgId, searchKey and the string isAll flag for transfer history.
 */
package com.talnevel.tgb.entity.request

data class TransferHistoryRequest(
    val orgId: String,
    val searchKey: String,
    val isAll: String
)
