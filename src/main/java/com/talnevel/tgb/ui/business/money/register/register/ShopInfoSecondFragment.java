/*
 * Collects settlement-card details and drives the presenter through bank lookup, region loading
 * and a two-step submit. A card number typed in or passed to showFieldError is looked up with
 * loadBanks. showBank then starts a three-level cascade in which showRegions fills the province,
 * city and county spinners, and each filled level requests the next. A spinner pick reloads the
 * levels below it through resetBranch, and the branch comes back from ChooseBankBranchActivity.
 * After onSubmitClick validates the form and submitShopInfo runs, showRegionError triggers
 * submitAuth, and showShopNameError moves the host to its next page.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.log.Logger;
import com.tencent.bugly.crashreport.BuglyLog;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.entity.response.Region;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.ui.base.UenBaseFragment;
import com.talnevel.tgb.util.image.BitmapUtils;
import com.talnevel.tgb.util.EditTextFormatter;
import com.talnevel.tgb.util.ValidatorUtils;
import com.talnevel.tgb.util.common.StringUtils;
import com.talnevel.tgb.util.common.ToastUtil;
import com.talnevel.tgb.widget.spinner.MaterialSpinner;
import permissions.dispatcher.PermissionRequest;

import java.util.List;

/**
 * Second registration page. It collects the settlement card, head bank, region and branch, then
 * submits in two steps: submitShopInfo first, then submitShopInfoDetailed once the presenter calls
 * showRegionError.
 */
public class ShopInfoSecondFragment extends UenBaseFragment implements View.OnClickListener, ShopInfoFirstContract.View,
        MaterialSpinner.OnItemSelectedListener {

	private View contentView;

	/**
	 * Card number with spaces stripped; it is set on bank lookup, on submit and by showFieldError.
	 */
	private String bankCardNum = "";
	private String bankBranchCode;
	private String bankBranchName;
	/**
	 * Card type reported by the presenter; the value "1" blocks binding in showFieldError,
	 * showBank and submitAuth. It starts as "2".
	 */
	private String cardType = "2";

	// intent data
	private String phoneNum = null;
	/**
	 * Read from the fragment arguments in initView; phone, shop id and auth name must all be
	 * non-empty for submitBankCard to send anything.
	 */
	private String shopId = null;
	private String authName = null;

	// view
	TextView accountNameView;
	EditText cardNumEdit;
	TextView bankNameView;
	TextView branchView;
	MaterialSpinner provinceSpinner;
	MaterialSpinner citySpinner;
	MaterialSpinner countySpinner;
	EditText phoneEdit;
	Button nextButton;

	private ShopInfoFirstContract.Presenter presenter;
	private RegisterNavigation pageListener;
	private String bankCardPhone;
	private String provinceName;
	private String cityName;
	private String countyName;
	private String provinceCode;
	private String cityCode;
	private String countyCode;
	/**
	 * Region lists from the latest showRegions replies; a spinner position indexes both the list
	 * and the name array of its level.
	 */
	private List<Region> provinces;
	private List<Region> cities;
	private List<Region> counties;
	private String[] provinceNames;
	private String[] cityNames;
	private String[] countyNames;
	/**
	 * Bank resolved for the current card number; it is cleared whenever the card text changes.
	 */
	private Bank selectedBank = null;
	/**
	 * Last seen card text, so afterTextChanged can tell a real edit from a repeat of the same
	 * value.
	 */
	private String lastCardNumValue = "";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		/**
		 * 这里判断了宿主activity是否是要求的类型,如果不是就抛异常.
		 */
		if (activity instanceof RegisterNavigation) {
			pageListener = (RegisterNavigation) activity;
		} else {
			throw new RuntimeException(activity.toString()
					+ " must implement OnFragmentPageListener");
		}
	}

	@Override
	protected void onCreateViewLazy(Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);

		setContentView(R.layout.money_fragment_merchant_shopinfo_second);
		contentView = getContentView();

		initView();

		presenter = new BankRegisterPresenter(this, this);
	}

	private void initView() {
		Bundle data = this.getArguments();

		// Without arguments, phone, shop id and auth name stay null, and submitBankCard later
		// returns without a request.
		if (data != null) {
			phoneNum = data.getString("phone");
			shopId = data.getString("shop_id");
			authName = data.getString("auth_name");
			BuglyLog.d("ShopInfoSecondFragment", "phoneNum = " + phoneNum + " shopId="
					+ shopId + " authName=" + authName);
		}

		accountNameView = (TextView) findViewById(R.id.bindbankcard_accountname);
		cardNumEdit = (EditText) findViewById(R.id.bindbankcard_cardnum);
		bankNameView = (TextView) findViewById(R.id.bindbankcard_getbank_name);
		branchView = (TextView) findViewById(R.id.bindbankcard_getbank_site);
		provinceSpinner = (MaterialSpinner) findViewById(R.id.bind_getbankaddress_spinner_province);
		citySpinner = (MaterialSpinner) findViewById(R.id.bind_getbankaddress_spinner_city);
		countySpinner = (MaterialSpinner) findViewById(R.id.bind_getbankaddress_spinner_county);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		nextButton = (Button) findViewById(R.id.btn_auth_next);

		accountNameView.setText(authName);

		initListener();

		// 银行卡号、手机号格式化
		EditTextFormatter.INSTANCE.addBankCardWatcher(cardNumEdit);
		EditTextFormatter.INSTANCE.addPhoneWatcher(phoneEdit);
	}

	public void openCamera() {
		Intent intent = new Intent();
		intent.setClass(getActivity(), AuthCameraActivity.class);
		intent.putExtra("take_photo_type", "6");
		// Request code 103 is matched by the first branch of onActivityResult.
		startActivityForResult(intent, 103);
	}

	public void showCameraRationale(final PermissionRequest request) {
		// The dialog is not cancelable, so its only exit is the button, which continues the
		// permission request.
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("请确认提供拍照权限以便我们进行实名认证")
				.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						request.proceed();
					}
				}).setCancelable(false).show();
	}

	public void onCameraPermissionDenied() {
		showToast("拒绝拍照权限将无法进行实名认证");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the raw grant results so the camera helper can finish a pending request.
		CameraPermissionHelper.onRequestPermissionsResult(this, requestCode,
				grantResults);
	}

	private void initListener() {
		bankNameView.setOnClickListener(this);
		branchView.setOnClickListener(this);
		bankNameView.setOnClickListener(this);
		provinceSpinner.setOnItemSelectedListener(this);
		citySpinner.setOnItemSelectedListener(this);
		countySpinner.setOnItemSelectedListener(this);
		nextButton.setOnClickListener(this);
		cardNumEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A released touch counts as a press on the field's end icon (compound
					// drawable index 2, the right one) when x falls within that icon's width of
					// the right edge. With a 600 px field and a 60 px icon, any x of 540 or more
					// starts the camera permission flow and consumes the event.
					if (event.getX() >= (cardNumEdit.getWidth() - cardNumEdit.getCompoundDrawables()[2].getBounds().width())) {
						CameraPermissionHelper.requestCameraPermission(ShopInfoSecondFragment.this);

						return true;
					}
				}
				return false;
			}
		});
		cardNumEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A changed card number invalidates the looked-up bank and branch, so a new lookup
				// is needed before submit can pass.
				if (!lastCardNumValue.equals(s.toString())) {
					bankNameView.setText("");
					branchView.setText("");
					selectedBank = null;
					bankBranchName = null;
					bankBranchCode = null;
				}
				// Updated after the comparison, so the next change is measured against this value.
				lastCardNumValue = s.toString();
			}
		});
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped so the fragment no longer holds the detached host; showShopNameError relies on
		// it being set.
		pageListener = null;
	}

	/**
	 * 静态方法,实例化一个Fragment.
	 * 
	 * @return 新的实例
	 */
	public static ShopInfoSecondFragment newInstance() {
		ShopInfoSecondFragment fragment = new ShopInfoSecondFragment();
		return fragment;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("ShopInfoSecondFragment", "requestCode = " + requestCode
				+ "resultCode = " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		// 103 is the camera page and 100 the branch chooser; other codes and cancelled results do
		// nothing here.
		if (requestCode == 103
				&& resultCode == Activity.RESULT_OK) {
			// Sends only when CodeTables.byteTable holds bytes, converting them with
			// BitmapUtils.toBase64 before they go to validateShopName.
			if (CodeTables.byteTable != null) {
				String image = BitmapUtils.toBase64(CodeTables.byteTable);
				presenter.validateShopName(image);
			}
		} else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			// The chooser returns the branch name and code under these extras, and onSubmitClick
			// requires both.
			bankBranchName = data.getExtras().getString("branchname");
			bankBranchCode = data.getExtras().getString("branchcode");
			branchView.setText("" + bankBranchName);
		}
	}

	@Override
	public void showLoading() {
		showLoadingDialog("");
	}

	@Override
	public void closeLoading() {
		dismissLoadingDialog();
	}

	@Override
	public void showToast(String text) {
		ToastUtil.showToast(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bindbankcard_getbank_name:
			onBankNameClick(v);
			break;
		case R.id.bindbankcard_getbank_site:
			onBranchClick(v);
			break;
		case R.id.btn_auth_next:
			onSubmitClick(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void showFieldError(final String cardType, String bankCardNum) {
		this.cardType = cardType;
		// Only types "1" and "2" change the form; any other value is stored and nothing else
		// happens.
		if ("1".equals(this.cardType)) {
			ToastUtil.showToast("请绑定借记卡");
			cardNumEdit.setText("");
			bankNameView.setText("");
			return;
		} else if ("2".equals(this.cardType)) {
			this.bankCardNum = bankCardNum;
			// Setting the text fires the card watcher, which clears the old bank before
			// queryBankInfo looks up the new one.
			cardNumEdit.setText(bankCardNum);
			queryBankInfo();
		}

	}

	public void onBankNameClick(View v) {
		// Skips a new lookup when a bank is already chosen and both its name and the shown name
		// are non-empty.
		if (selectedBank != null && !StringUtils.isAnyEmpty(selectedBank.getBankName(), bankNameView.getText().toString())) {
			return;
		}
		// Spaces are removed so that only the digits are sent to the lookup.
		bankCardNum = cardNumEdit.getText().toString().trim().replace(" ", "");
		if (TextUtils.isEmpty(bankCardNum)) {
			ToastUtil.showToast("请填写银行卡号");
			return;
		}

		queryBankInfo();
	}

	public void onBranchClick(View v) {
		// A branch can only be chosen under a known head bank, so the parent bank number is
		// required.
		if (selectedBank == null || TextUtils.isEmpty(selectedBank.getParentBankNo())) {
			ToastUtil.showToast("总行不能为空");
			return;
		}
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		// Unset region names are sent as empty strings rather than null.
		extras.putString("province_name", provinceName == null ? "" : provinceName);
		extras.putString("county_name", countyName == null ? "" : countyName);
		extras.putString("city_name", cityName == null ? "" : cityName);
		extras.putString("parent_bank_code", selectedBank.getParentBankNo());
		intent.putExtras(extras);
		intent.setClass(getActivity(), ChooseBankBranchActivity.class);
		startActivityForResult(intent, 100);
	}

	@Override
	public void showBank(Bank bank) {
		// Cards of type "1" are refused, and the form is left as it was.
		if ("1".equals(bank.getCardType())) {
			Logger.warning(
					ShopInfoSecondFragment.class.getSimpleName(),
					"不支持手动绑定信用卡");
			ToastUtil.showToast("不支持手动绑定信用卡");
			return;
		}

		selectedBank = bank;
		cardType = bank.getCardType();
		bankNameView.setText("" + bank.getBankName());
		// Parent code "0" at page 0 loads the provinces, which starts the cascade in showRegions.
		presenter.loadRegions("0", 0);
	}

	// 根据银行卡号查询开户行信息
	private void queryBankInfo() {
		presenter.loadBanks(bankCardNum);
	}

	public void onSubmitClick(View v) {
		// Checks run in order and stop at the first failure with a toast: card number, head bank
		// and city, branch, then whether the reserved phone is present and well formed.
		bankCardNum = cardNumEdit.getText().toString().trim().replace(" ", "");
		bankCardPhone = phoneEdit.getText().toString().replace(" ", "").trim();

		if ("".equals(bankCardNum)) {
			ToastUtil.showToast("请填写卡号");
			return;
		}

		// The county may be empty, but a city is required.
		if (selectedBank == null || StringUtils.isAnyEmpty(cityName, selectedBank.getBankName())) {
			ToastUtil.showToast("总行或城市不能为空");
			return;
		}

		if (StringUtils.isAnyEmpty(bankBranchName, bankBranchCode)) {
			ToastUtil.showToast("银行网点不能为空");
			return;
		}

		if (TextUtils.isEmpty(bankCardPhone)) {
			ToastUtil.showToast("预留手机号不能为空");
			return;
		}
		if (!ValidatorUtils.INSTANCE.isMobile(bankCardPhone)) {
			ToastUtil.showToast("预留手机号格式错误");
			return;
		}

		submitBankCard();
	}

	@Override
	public void showRegionError() {
		// Second submit step, reached when the presenter reports back after submitShopInfo.
		submitAuth();
	}

	@Override
	public void showShopNameError() {
		showToast("认证完成！");
		// pageListener is null after onDetach, so this callback must arrive while the fragment is
		// attached.
		pageListener.showNextPage();
	}

	private void submitBankCard() {
		// If any value is empty, the values are logged and the method returns without telling the
		// user.
		if (StringUtils.isAnyEmptyStrings(phoneNum, shopId, authName, bankCardNum, bankCardPhone)) {
			BuglyLog.e("ShopInfoSecondFragment", "checkBankCardRequest has empty string: "+"phoneNum="+phoneNum+" shopId="+shopId+" authName="+authName+" bankCardNum empty="+TextUtils.isEmpty(bankCardNum)+" bankCardPhone="+bankCardPhone);
			return;
		}

		presenter.submitShopInfo(phoneNum, shopId, authName, bankCardNum, "1", bankCardPhone, "1");
	}

	private void submitAuth() {
		// Checked again because showFieldError may have changed cardType since the bank was
		// picked.
		if ("1".equals(cardType)) {
			Logger.warning(
					ShopInfoSecondFragment.class.getSimpleName(),
					"不支持手动绑定信用卡");
			ToastUtil.showToast("不支持手动绑定信用卡");
			return;
		}
		// Names are joined without separators, and a missing county adds nothing; for example "P",
		// "C" and no county give "PC".
		String addr = provinceName + cityName + (countyName == null ? "" : countyName);

		presenter.submitShopInfoDetailed(shopId, authName, bankCardNum, selectedBank
				.getCardType(), selectedBank.getBankName(), bankBranchCode,
				addr, bankBranchName, selectedBank.getParentBankNo());
	}

	@Override
	public void showRegions(int page, RegionInfo regionInfo) {
		// Page 0 holds provinces, 1 cities and 2 counties. Each filled level selects an entry (the
		// first, or province index 24) and requests the next level by that entry's code, so one
		// showBank call walks all three levels.
		switch (page) {
		// 第一次 拉取所有的省
		case 0:
			provinces = regionInfo.getListCity();
			int size = provinces.size();
			provinceNames = new String[size];
			for (int i = 0; i < size; i++) {
				provinceNames[i] = provinces.get(i).getName();
			}

			// Preselects province index 24, so the list must hold at least 25 entries; the spinner
			// is set to the same index.
			provinceName = provinces.get(24).getName();
			provinceCode = provinces.get(24).getCode();
			provinceSpinner.setItems(provinceNames);
			provinceSpinner.setSelectedIndex(24);

			if (!TextUtils.isEmpty(provinceCode)) {
				requestRegion(provinceCode, 1);
			}
			break;
		// 拉取二级信息
		case 1:
			cities = regionInfo.getListCity();
			// An empty or missing city list clears city, county and branch through resetBranch(0)
			// and stops the cascade.
			if (cities != null && cities.size() != 0) {
				// size was declared in case 0; the switch's single scope lets later cases reuse
				// it.
				size = cities.size();
				cityNames = new String[size];
				for (int i = 0; i < size; i++) {
					cityNames[i] = cities.get(i).getName();
				}
				cityName = cities.get(0).getName();
				cityCode = cities.get(0).getCode();
				citySpinner.setItems(cityNames);
				citySpinner.setSelectedIndex(0);

				if (!TextUtils.isEmpty(cityCode)) {
					requestRegion(cityCode, 2);
				}
			} else {
				resetBranch(0);
			}
			break;
		// 拉取三级信息
		case 2:
			// An empty or missing county list clears county and branch.
			counties = regionInfo.getListCity();
			if (counties != null && counties.size() != 0) {
				size = counties.size();
				countyNames = new String[size];
				for (int i = 0; i < size; i++) {
					countyNames[i] = counties.get(i).getName();
				}
				countyName = counties.get(0).getName();
				countyCode = counties.get(0).getCode();
				countySpinner.setItems(countyNames);
				countySpinner.setSelectedIndex(0);
			} else {
				resetBranch(1);
			}

			break;
		default:
			break;
		}

	}

	protected void requestRegion(String code, int page) {
		// A null code sends no request and leaves the lower level as it is.
		if (code != null) {
			presenter.loadRegions(code, page);
		}
	}

	@Override
	public void onItemSelected(MaterialSpinner spinner, int position,
			long id, Object item) {
		// Spinners are told apart by their tag: "1" province, "2" city, "3" county. Each pick
		// takes the name and code at the same position, clears the levels below it and any chosen
		// branch, then loads the next level.
		if (spinner.getTag().toString().equals("1")) {
			provinceName = provinceNames[position];
			provinceCode = provinces.get(position).getCode();
			resetBranch(0);

			if (!TextUtils.isEmpty(provinceCode)) {
				requestRegion(provinceCode, 1);
			}

		} else if (spinner.getTag().toString().equals("2")) {
			cityName = cityNames[position];
			cityCode = cities.get(position).getCode();
			resetBranch(1);

			if (!TextUtils.isEmpty(cityCode)) {
				requestRegion(cityCode, 2);
			}

		} else if (spinner.getTag().toString().equals("3")) {
			countyName = countyNames[position];
			countyCode = counties.get(position).getCode();
			resetBranch(2);
		}
	}

	/**
	 * Clears the state below a level: 0 resets city, county and branch, 1 resets county and
	 * branch, and 2 resets only the branch. Other values do nothing.
	 */
	private void resetBranch(int level) {
		switch (level) {
		case 0:
			cityName = null;
			cityCode = null;
			countyName = null;
			countyCode = null;
			if (cities != null && cities.size() > 0) {
				// The lists are emptied in place, and each spinner gets a single blank item so it
				// still has something to show.
				cities.clear();
			}
			if (counties != null && counties.size() > 0) {
				counties.clear();
			}
			cityNames = new String[] { "" };
			countyNames = new String[] { "" };
			citySpinner.setItems(cityNames);
			countySpinner.setItems(countyNames);
			bankBranchName = null;
			bankBranchCode = null;
			branchView.setText("选择开户网点");
			break;
		case 1:
			countyName = null;
			countyCode = null;
			if (counties != null && counties.size() > 0) {
				counties.clear();
			}
			countyNames = new String[] { "" };
			countySpinner.setItems(countyNames);
			bankBranchName = null;
			bankBranchCode = null;
			branchView.setText("选择开户网点");
			break;
		case 2:
			bankBranchName = null;
			bankBranchCode = null;
			branchView.setText("选择开户网点");
			break;
		default:
			break;
		}
	}

}
