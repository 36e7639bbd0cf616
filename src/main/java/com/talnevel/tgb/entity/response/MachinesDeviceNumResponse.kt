/*
 * Holds device counts split by single machine or not, with or without deposit, and bound or
 * unbound, plus bound and unbound totals.
 */
package com.talnevel.tgb.entity.response

/**
 * Every count is a non-null String, so callers must parse it before doing arithmetic.
 */
data class MachinesDeviceNumResponse(
    /**
     * 已绑定设备 机器
     */
    val singleDepositBind: String,
    /**
     *  	单机带押金0
     */
    val singleDepositUnbind: String,
    /**
     * 单机不带押金1
     */
    val singleNoDepositbind: String,
    /**
     * 单机不带押金0
     */
    val singleNoDepositUnbind: String,
    /**
     * 带押金1
     */
    val depositBind: String,
    /**
     * 带押金0
     */
    val depositUnbind: String,
    /**
     * 不带押金1
     */
    val noDepositbind: String,
    /**
     * 不带押金0
     */
    val noDepositUnbind: String,
    /**
     * 已绑定总数
     */
    val bindCount: String,
    /**
     * 未绑定数量
     */
    val unbindCount: String
)
