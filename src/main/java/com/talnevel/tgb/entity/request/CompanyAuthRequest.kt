package com.talnevel.tgb.entity.request

/**
 * Every field is a non-null String, so each must be passed, though an empty string is still
 * accepted. Registered and business address each keep a name and code per level, and
 * certificationImages gets no field comment.
 */
data class CompanyAuthRequest(
    val companyName: String,//企业名称
    val accountName: String,//账户名
    val accountBank: String,//开户银行
    val bankBranch: String,//开户支行（网点名称）
    val bankBranchNo: String,//支行大行号
    val bankNo: String,//开户银行行号
    val cardNo: String,//银行账号
    val busLicNum: String,//营业执照号码
    val businessAddress: String,//完整营业地址
    val agentUserId: String,//认证操作人
    val orgId: String,//代理商ID
    val auditStatus:String,//审核状态
    val isCorporate: String,//是否法人认证
    val province: String,//工商注册区省名称
    val provinceCode:String,//工商注册区省代码
    val city: String,//工商注册区市名称
    val cityCode:String,//工商注册区市代码
    val county: String,//工商注册区县名称
    val countyCode:String,//工商注册区县代码
    val bussinessProvince: String,//经营地址省名称
    val bussinessProvinceCode: String,//经营地址省代码
    val bussinessCity: String,//经营地址市名称
    val bussinessCityCode: String,//经营地址市代码
    val bussinessCounty: String,//经营地址县
    val bussinessCountyCode: String,//经营地址县代码
    val bussinessTown: String,//经营地址镇
    val bussinessTownCode:String,//经营地址镇代码
    val legalPhone: String,//法人手机
    val companyMailbox: String,//公司邮箱
    val certificationImages: Map<String, String>
)
