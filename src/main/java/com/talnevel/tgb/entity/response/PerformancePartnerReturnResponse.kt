package com.talnevel.tgb.entity.response

/**
 * @classname PerformancePartnerReturnResponse
 */
data class PerformancePartnerReturnResponse(
    val totalCount: String?,     //分润总笔数
    val allocationCount: String?,    //平台分润笔数
    val substanceCount: String?,     //上货分润笔数
    val purchaseCount: String?,  //首购分润笔数
    val depositCount: String?,   //押金补差笔数
    val totalAmount: String?,    //分润总额
    val allocationAmount: String?,   //平台分润总额
    val purchaseAmount: String?, //首购分润总额
    val substanceAmount: String?,    //上货分润总额
    val depositAmount: String?,  //押金补差总额
    val phaseDepositCount: String?,  //押金分期缴纳笔数
    val phaseDepositAmount: String?, //押金分期缴纳金额
    val secondDepositCount: String?, //押金第二次缴纳笔数
    val secondDepositAmount: String?,    //押金第二次缴纳金额
    val thirdDepositCount: String?,  //押金第三次缴纳笔数
    val thirdDepositAmount: String?, //押金第三次缴纳金额
    val phaseNotDepositCount: String?,   //押金分期未缴纳笔数
    val phaseNotDepositAmount: String?,  //押金分期未缴纳金额
    val secondNotDepositCount: String?,  //押金第二次未缴纳笔数
    val secondNotDepositAmount: String?, //押金第二次未缴纳金额
    val thirdNotDepositCount: String?,   //押金第三次未缴纳笔数
    val thirdNotDepositAmount: String?,  //押金第三次未缴纳金额
    val substanceInfoCount: String?, //实体物品数量
    val substanceInfoAmount: String? //实体物品价格
) {
}
