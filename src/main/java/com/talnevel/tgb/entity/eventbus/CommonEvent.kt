/*
 * Value-equal event holding an EventCode, with optional msg and obj defaulting to null.
 */
package com.talnevel.tgb.entity.eventbus

import com.talnevel.tgb.constant.EventCode

data class CommonEvent(val code: EventCode, val msg: String? = null, val obj: Any? = null)
