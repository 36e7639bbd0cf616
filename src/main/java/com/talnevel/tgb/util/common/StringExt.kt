package com.talnevel.tgb.util.common

/**
 * True when this text or any of [others] is null or empty (the receiver form of
 * [StringUtils.isAnyEmpty]).
 */
fun CharSequence?.isAnyEmpty(vararg others: CharSequence?): Boolean =
    StringUtils.isAnyEmpty(this, *others)
