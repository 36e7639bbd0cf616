/*
 * Holds a service provider's certification record (bank account, business licence, audit result,
 * registered and business addresses with their codes, and contacts) as thirty-three nullable
 * strings plus a map of certification images, and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the strings in one fixed order and then the map through
 * writeToMap. The Parcel constructor, reached through CREATOR.createFromParcel, reads them back in
 * that same order and rebuilds the map through buildTheMap. Parcel values carry no names, so the
 * write order and the read order must stay identical: moving, adding or removing a field in one
 * but not the other shifts every later value into the wrong field.
 */
package com.talnevel.tgb.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 服务商认证详情信息
 */
public final class ServiceProviderAuthDetail implements Parcelable {
	/**
	 * Android finds this public static field by name when it unparcels the class, so it must keep
	 * this name and type. The null argument selects the marker constructor, because the
	 * no-argument one is private.
	 */
	public static final CREATOR CREATOR = new CREATOR(null);

	/**
	 * 申请日期
	 */
	private  String applyDate;

	/**
	 * 开户名
	 */
	private  String accountName;

	/**
	 * 开户行
	 */
	private  String accountBank;

	/**
	 * 行号
	 */
	private  String bankNo;

	/**
	 * 支行名
	 */
	private  String bankBranch;

	/**
	 * 支行行号
	 */
	private  String bankBranchNo;

	/**
	 * 银行卡号
	 */
	private  String cardNo;

	/**
	 * 营业执照编号
	 */
	private  String busLicNum;

	/**
	 * 营业范围
	 */
	private  String bizScope;

	/**
	 * 营业执照
	 */
	private  String busLicImage;

	/**
	 * 审核状态
	 */
	private  String auditStatus;

	/**
	 * 平台审核描述
	 */
	private  String reasonReview;

	/**
	 * 是否为对公账户
	 */
	private  String isCorporate;

	/**
	 * 地址
	 */
	private String businessAddress;

	/**
	 * 注册时间
	 */
	private String createTime;

	/**
	 * 公司名称
	 */
	private String companyName;

	/**
	 * 营业有效截止期
	 */
	private String busLicDate;

	/**
	 * 省
	 */
	private String province;

	/**
	 * 省编号
	 */
	private String provinceCode;

	/**
	 * 市
	 */
	private String city;

	/**
	 * 市编号
	 */
	private String cityCode;

	/**
	 * 区县
	 */
	private String county;

	/**
	 * 区县编号
	 */
	private String countyCode;

	private String bussinessProvince;		//经营省

	private String bussinessProvinceCode;	//经营省代码

	private String bussinessCity;			//经营市

	private String bussinessCityCode;		//经营市代码

	private String bussinessCounty;			//经营县

	private String bussinessCountyCode;		//经营县代码

	private String bussinessTown;			//经营镇

	private String bussinessTownCode;		//经营镇代码

	/**
	 * 法人电话
	 */
	private String legalPhone;

	/**
	 * 企业邮箱
	 */
	private String companyMailbox;


	/**
	 * 认证资料信息
	 */
	private Map<String, String> certificationImages;

	public final String getApplyDate() {
		return applyDate;
	}

	public final void setApplyDate(String applyDate) {
		this.applyDate = applyDate;
	}

	public final String getAccountName() {
		return accountName;
	}

	public final void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public final String getAccountBank() {
		return accountBank;
	}

	public final void setAccountBank(String accountBank) {
		this.accountBank = accountBank;
	}

	public final String getBankNo() {
		return bankNo;
	}

	public final void setBankNo(String bankNo) {
		this.bankNo = bankNo;
	}

	public final String getBankBranch() {
		return bankBranch;
	}

	public final void setBankBranch(String bankBranch) {
		this.bankBranch = bankBranch;
	}

	public final String getBankBranchNo() {
		return bankBranchNo;
	}

	public final void setBankBranchNo(String bankBranchNo) {
		this.bankBranchNo = bankBranchNo;
	}

	public final String getCardNo() {
		return cardNo;
	}

	public final void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public final String getBusLicNum() {
		return busLicNum;
	}

	public final void setBusLicNum(String busLicNum) {
		this.busLicNum = busLicNum;
	}

	public final String getBizScope() {
		return bizScope;
	}

	public final void setBizScope(String bizScope) {
		this.bizScope = bizScope;
	}

	public final String getBusLicImage() {
		return busLicImage;
	}

	public final void setBusLicImage(String busLicImage) {
		this.busLicImage = busLicImage;
	}

	public final String getAuditStatus() {
		return auditStatus;
	}

	public final void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public final String getReasonReview() {
		return reasonReview;
	}

	public final void setReasonReview(String reasonReview) {
		this.reasonReview = reasonReview;
	}

	/**
	 * Despite the boolean-style name, this returns the stored string unchanged, and its setter is
	 * setCorporate; nothing here interprets the string's values.
	 */
	public final String isCorporate() {
		return isCorporate;
	}

	public final void setCorporate(String isCorporate) {
		this.isCorporate = isCorporate;
	}

	public final String getBusinessAddress() {
		return businessAddress;
	}

	public final void setBusinessAddress(String businessAddress) {
		this.businessAddress = businessAddress;
	}

	public final String getCreateTime() {
		return createTime;
	}

	public final void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public final String getCompanyName() {
		return companyName;
	}

	public final void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public final String getBusLicDate() {
		return busLicDate;
	}

	public final void setBusLicDate(String busLicDate) {
		this.busLicDate = busLicDate;
	}

	public final String getProvince() {
		return province;
	}

	public final void setProvince(String province) {
		this.province = province;
	}

	public final String getProvinceCode() {
		return provinceCode;
	}

	public final void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getCityCode() {
		return cityCode;
	}

	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public final String getCounty() {
		return county;
	}

	public final void setCounty(String county) {
		this.county = county;
	}

	public final String getCountyCode() {
		return countyCode;
	}

	public final void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public final String getBussinessProvince() {
		return bussinessProvince;
	}

	public final void setBussinessProvince(String bussinessProvince) {
		this.bussinessProvince = bussinessProvince;
	}

	public final String getBussinessProvinceCode() {
		return bussinessProvinceCode;
	}

	public final void setBussinessProvinceCode(String bussinessProvinceCode) {
		this.bussinessProvinceCode = bussinessProvinceCode;
	}

	public final String getBussinessCity() {
		return bussinessCity;
	}

	public final void setBussinessCity(String bussinessCity) {
		this.bussinessCity = bussinessCity;
	}

	public final String getBussinessCityCode() {
		return bussinessCityCode;
	}

	public final void setBussinessCityCode(String bussinessCityCode) {
		this.bussinessCityCode = bussinessCityCode;
	}

	public final String getBussinessCounty() {
		return bussinessCounty;
	}

	public final void setBussinessCounty(String bussinessCounty) {
		this.bussinessCounty = bussinessCounty;
	}

	public final String getBussinessCountyCode() {
		return bussinessCountyCode;
	}

	public final void setBussinessCountyCode(String bussinessCountyCode) {
		this.bussinessCountyCode = bussinessCountyCode;
	}

	public final String getBussinessTown() {
		return bussinessTown;
	}

	public final void setBussinessTown(String bussinessTown) {
		this.bussinessTown = bussinessTown;
	}

	public final String getBussinessTownCode() {
		return bussinessTownCode;
	}

	public final void setBussinessTownCode(String bussinessTownCode) {
		this.bussinessTownCode = bussinessTownCode;
	}

	public final String getLegalPhone() {
		return legalPhone;
	}

	public final void setLegalPhone(String legalPhone) {
		this.legalPhone = legalPhone;
	}

	public final String getCompanyMailbox() {
		return companyMailbox;
	}

	public final void setCompanyMailbox(String companyMailbox) {
		this.companyMailbox = companyMailbox;
	}

	/**
	 * Returns the live map, not a copy, so a caller that changes it also changes what the next
	 * writeToParcel sends. It may be null if it was set that way, but an instance read from a
	 * Parcel always has a non-null map.
	 */
	public final Map<String, String> getCertificationImages() {
		return certificationImages;
	}

	public final void setCertificationImages(Map<String, String> certificationImages) {
		this.certificationImages = certificationImages;
	}

	/**
	 * Assigns every argument to the field of the same name without checks, so any of them,
	 * including the map, may be null, and the map is kept by reference. The parameter order
	 * matches the order used for parcelling.
	 */
	public ServiceProviderAuthDetail(String applyDate,

									 String accountName,

									 String accountBank,

									 String bankNo,

									 String bankBranch,

									 String bankBranchNo,

									 String cardNo,

									 String busLicNum,

									 String bizScope,

									 String busLicImage,

									 String auditStatus,

									 String reasonReview,

									 String isCorporate,

									 String businessAddress,

									 String createTime,

									 String companyName,

									 String busLicDate,

									 String province,

									 String provinceCode,

									 String city,

									 String cityCode,

									 String county,

									 String countyCode,

									 String bussinessProvince,

									 String bussinessProvinceCode,

									 String bussinessCity,

									 String bussinessCityCode,

									 String bussinessCounty,

									 String bussinessCountyCode,

									 String bussinessTown,

									 String bussinessTownCode,

									 String legalPhone,

									 String companyMailbox,

									 Map<String, String> certificationImages) {
		this.applyDate = applyDate;
		this.accountName = accountName;
		this.accountBank = accountBank;
		this.bankNo = bankNo;
		this.bankBranch = bankBranch;
		this.bankBranchNo = bankBranchNo;
		this.cardNo = cardNo;
		this.busLicNum = busLicNum;
		this.bizScope = bizScope;
		this.busLicImage = busLicImage;
		this.auditStatus = auditStatus;
		this.reasonReview = reasonReview;
		this.isCorporate = isCorporate;
		this.businessAddress = businessAddress;
		this.createTime = createTime;
		this.companyName = companyName;
		this.busLicDate = busLicDate;
		this.province = province;
		this.provinceCode = provinceCode;
		this.city = city;
		this.cityCode = cityCode;
		this.county = county;
		this.countyCode = countyCode;
		this.bussinessProvince = bussinessProvince;
		this.bussinessProvinceCode = bussinessProvinceCode;
		this.bussinessCity = bussinessCity;
		this.bussinessCityCode = bussinessCityCode;
		this.bussinessCounty = bussinessCounty;
		this.bussinessCountyCode = bussinessCountyCode;
		this.bussinessTown = bussinessTown;
		this.bussinessTownCode = bussinessTownCode;
		this.legalPhone = legalPhone;
		this.companyMailbox = companyMailbox;
		this.certificationImages = certificationImages;
	}

	/**
	 * Rebuilds an instance from a Parcel filled by writeToParcel, reading the thirty-three strings
	 * in the exact order they were written. readString returns null where a null was written, so
	 * null fields survive the round trip. The Parcel must be positioned at the start of this
	 * object's data.
	 */
	public ServiceProviderAuthDetail(Parcel parcel) {
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");
		applyDate = parcel.readString();
		accountName = parcel.readString();
		accountBank = parcel.readString();
		bankNo = parcel.readString();
		bankBranch = parcel.readString();
		bankBranchNo = parcel.readString();
		cardNo = parcel.readString();
		busLicNum = parcel.readString();
		bizScope = parcel.readString();
		busLicImage = parcel.readString();
		auditStatus = parcel.readString();
		reasonReview = parcel.readString();
		isCorporate = parcel.readString();
		businessAddress = parcel.readString();
		createTime = parcel.readString();
		companyName = parcel.readString();
		busLicDate = parcel.readString();
		province = parcel.readString();
		provinceCode = parcel.readString();
		city = parcel.readString();
		cityCode = parcel.readString();
		county = parcel.readString();
		countyCode = parcel.readString();
		bussinessProvince = parcel.readString();
		bussinessProvinceCode = parcel.readString();
		bussinessCity = parcel.readString();
		bussinessCityCode = parcel.readString();
		bussinessCounty = parcel.readString();
		bussinessCountyCode = parcel.readString();
		bussinessTown = parcel.readString();
		bussinessTownCode = parcel.readString();
		legalPhone = parcel.readString();
		companyMailbox = parcel.readString();
		// The map is read last because writeToMap runs after the last writeString. A null map on
		// the writing side arrives here as an empty HashMap.
		Map<String, String> it = this.buildTheMap(parcel);
		certificationImages = it;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor; only strings and a string map are
		// written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Throws at once if the parcel is null, before anything is written.
		Intrinsics.checkParameterIsNotNull(parcel, "parcel");
		parcel.writeString(applyDate);
		parcel.writeString(accountName);
		parcel.writeString(accountBank);
		parcel.writeString(bankNo);
		parcel.writeString(bankBranch);
		parcel.writeString(bankBranchNo);
		parcel.writeString(cardNo);
		parcel.writeString(busLicNum);
		parcel.writeString(bizScope);
		parcel.writeString(busLicImage);
		parcel.writeString(auditStatus);
		parcel.writeString(reasonReview);
		parcel.writeString(isCorporate);
		parcel.writeString(businessAddress);
		parcel.writeString(createTime);
		parcel.writeString(companyName);
		parcel.writeString(busLicDate);
		parcel.writeString(province);
		parcel.writeString(provinceCode);
		parcel.writeString(city);
		parcel.writeString(cityCode);
		parcel.writeString(county);
		parcel.writeString(countyCode);
		parcel.writeString(bussinessProvince);
		parcel.writeString(bussinessProvinceCode);
		parcel.writeString(bussinessCity);
		parcel.writeString(bussinessCityCode);
		parcel.writeString(bussinessCounty);
		parcel.writeString(bussinessCountyCode);
		parcel.writeString(bussinessTown);
		parcel.writeString(bussinessTownCode);
		parcel.writeString(legalPhone);
		parcel.writeString(companyMailbox);
		// Must stay after companyMailbox, because the constructor calls buildTheMap only after
		// reading that string.
		writeToMap(parcel);
	}

	// writes the entry count followed by key/value pairs
	private final void writeToMap(Parcel parcel) {
		Map<String, String> images = this.certificationImages;
		// A null map writes a count of 0, which buildTheMap turns into an empty map. For example,
		// {a=x, b=y} writes 2, then a, x, b, y, with the pairs in the map's own iteration order;
		// the reader does not depend on that order because it puts each pair into a new map.
		parcel.writeInt(images != null ? images.size() : 0);
		Map<String, String> entries = this.certificationImages;
		if (entries != null) {
			Iterator iterator = entries.entrySet().iterator();

			while(iterator.hasNext()) {
				Entry element = (Entry)iterator.next();
				String key = (String)element.getKey();
				String value = (String)element.getValue();
				// Key, then value, the same order buildTheMap reads them in. A null key or value
				// is written as it is, but the reader rejects it.
				parcel.writeString(key);
				parcel.writeString(value);
			}

		}
	}

	/**
	 * Reads the count written by writeToMap, then that many key/value pairs into a new HashMap
	 * sized by that count. With a count of 0 the loop is skipped and an empty map is returned.
	 * Tracing a count of 2: index 1 reads the first pair and, not being equal to 2, becomes 2; it
	 * then reads the second pair, equals 2 and stops, having read exactly two pairs. If a key
	 * repeats, the later value replaces the earlier one.
	 */
	private final Map<String, String> buildTheMap(Parcel parcel) {
		int size = parcel.readInt();
		Map map = (Map)(new HashMap(size));
		int index = 1;
		if (1 <= size) {
			while(true) {
				String key = parcel.readString();
				String value = parcel.readString();
				Map target = map;
				// Both checks throw if a null key or value was read, so every entry must have had
				// a non-null key and value when it was written.
				Intrinsics.checkExpressionValueIsNotNull(key, "key");
				Intrinsics.checkExpressionValueIsNotNull(value, "value");
				target.put(key, value);
				if (index == size) {
					break;
				}

				++index;
			}
		}

		return map;

	}

	/**
	 * The factory Android uses to turn Parcel data back into instances. createFromParcel delegates
	 * to the Parcel constructor, and newArray returns an array of the requested length whose slots
	 * are all null.
	 */
	public static final class CREATOR implements Parcelable.Creator<ServiceProviderAuthDetail> {

		private CREATOR() {}

		/**
		 * The public entry used by the static CREATOR field; the marker only makes this signature
		 * differ from the private no-argument one.
		 */
		public CREATOR(DefaultConstructorMarker marker) {
			this();
		}

		@Override
		public ServiceProviderAuthDetail createFromParcel(Parcel parcel) {
			Intrinsics.checkParameterIsNotNull(parcel, "parcel");
			return new ServiceProviderAuthDetail(parcel);
		}

		@Override
		public ServiceProviderAuthDetail[] newArray(int size) {
			return new ServiceProviderAuthDetail[size];
		}
	}

}
