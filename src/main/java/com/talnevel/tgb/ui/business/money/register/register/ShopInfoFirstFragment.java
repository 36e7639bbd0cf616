/*
 * Collects the shop name and a four-level address (province, city, county, town) for the merchant
 * registration flow, then either submits them through the presenter or goes straight on when saved
 * auth data is unchanged. Region lists arrive in showRegion with a level number from 0 to 3. Each
 * level stores its list, the display names, the selected code and the index, preselects an entry
 * and requests the level below, so one province choice cascades down to the town. Spinners are
 * told apart by their tags "1" to "4", and resetRegionsFrom clears every level below a changed
 * one. Shop-name rules arrive in showShopNames and are applied when Next is pressed.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.AuthSession;
import com.talnevel.tgb.entity.response.MerchantAuthInfo;
import com.talnevel.tgb.entity.response.Region;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.tgb.entity.response.ShopNameResponse;
import com.talnevel.tgb.ui.base.UenBaseFragment;
import com.talnevel.tgb.util.common.ListUtils;
import com.talnevel.tgb.util.common.StringUtils;
import com.talnevel.tgb.util.common.ToastUtil;
import com.talnevel.tgb.widget.spinner.MaterialSpinner;

import java.util.List;
import java.util.regex.Pattern;

public class ShopInfoFirstFragment extends UenBaseFragment implements View.OnClickListener, ShopRegisterContract.ShopRegisterView, MaterialSpinner.OnItemSelectedListener {
    private RegisterNavigation listener;

    /**
     * Region lists from the presenter. A null list means the level has no real data, even when its
     * name array holds a placeholder.
     */
    private List<Region> provinceList;
    private List<Region> cityList;
    private List<Region> countyList;
    private List<Region> townList = null;

    /**
     * The name arrays are static, so all instances share them and they outlive a recreated view.
     * onClick reuses them only when the matching list is also present.
     */
    private static String[] provinceItems;
    private static String[] cityItems;
    private static String[] countyItems;
    private static String[] townItems;

    /**
     * An empty code means nothing is selected at that level. checkAndProceed requires province,
     * city and county unless cityUnavailable is set.
     */
    private String provinceCode = "";
    private String cityCode = "";
    private String countyCode = "";
    private String townCode = "";

    /**
     * Starts at 24 to match the province that showRegion preselects.
     */
    private int provinceIndex = 24;
    private int cityIndex = 0;
    private int countyIndex = 0;
    private int townIndex = 0;

    // Check if the town has data
    private boolean townAvailable = true;
    // Check if the city has data
    private boolean cityUnavailable = false;

    MaterialSpinner provinceSpinner;

    MaterialSpinner citySpinner;

    MaterialSpinner countySpinner;

    MaterialSpinner townSpinner;

    EditText shopNameEdit;

    Button nextButton;

    TextView tipText;

    private String phoneNum = null;

    private String shopId = null;

    private View rootView;

    private String shopName;
    private ShopRegisterContract.ShopRegisterPresenter presenter;
    private String authName = null;
    private MerchantAuthInfo authInfo = null;

    /**
     * Stays null until showShopNames runs; until then checkAndProceed applies no name pattern.
     */
    private ShopNameResponse shopNameRule = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof RegisterNavigation)) {
            throw new RuntimeException(activity.toString() + " must implement OnFragmentPageListener");
        }
        listener = (RegisterNavigation) activity;
    }





    @Override
    protected void onCreateViewLazy(Bundle state) {
        super.onCreateViewLazy(state);
        setContentView(R.layout.money_fragment_merchant_shopinfo_first);
        rootView = getContentView();
        initView();

        presenter = new ShopInfoFirstPresenter(this, this);
        // Prefilling from saved auth info comes after presenter creation and before the region
        // request, which only runs when no saved province text exists.
        fillAuthArea();

        if (authInfo != null && TextUtils.isEmpty(authInfo.getProvinceStr())) {
            requestRegions("0", 0);
        }


        // load the shop name rules
        presenter.loadShopNames(AuthSession.INSTANCE.getOdName());
    }

    private void initView() {
        // Arguments may carry the phone, shop id, auth name and saved merchant info from the
        // previous step. Each key is optional and missing ones stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            phoneNum = bundle.getString("phone");
            shopId = bundle.getString("shop_id");
            authName = bundle.getString("auth_name");
            authInfo = bundle.getParcelable("merchant_info");
        }
        provinceSpinner = (MaterialSpinner) findViewById(R.id.spinner_auth_province);
        citySpinner = (MaterialSpinner) findViewById(R.id.spinner_auth_city);
        countySpinner = (MaterialSpinner) findViewById(R.id.spinner_auth_county);
        townSpinner = (MaterialSpinner) findViewById(R.id.spinner_auth_town);
        shopNameEdit = (EditText) findViewById(R.id.et_auth_name);
        tipText = (TextView) findViewById(R.id.tv_tip);
        nextButton = (Button) findViewById(R.id.btn_auth_next);

        provinceSpinner.setOnItemSelectedListener(this);
        provinceSpinner.setOnClickListener(this);

        citySpinner.setOnItemSelectedListener(this);
        citySpinner.setOnClickListener(this);

        countySpinner.setOnItemSelectedListener(this);
        countySpinner.setOnClickListener(this);

        townSpinner.setOnItemSelectedListener(this);
        townSpinner.setOnClickListener(this);

        nextButton.setOnClickListener(this);

        // Clears the name when a touch is released over the right compound drawable (index 2 of
        // left, top, right, bottom). With a width of 600 and a 48-pixel drawable, releases at x
        // 552 or more clear the text and consume the event. The listener expects the layout to set
        // that drawable.
        shopNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int leftEdgeOfRightDrawable = shopNameEdit.getWidth()
                            - shopNameEdit.getCompoundDrawables()[2].getBounds().width();
                    if (event.getX() >= leftEdgeOfRightDrawable) {
                        shopNameEdit.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void showRegion(int type_id, RegionInfo regionInfo) {
        switch (type_id) {
            case 0:
                provinceList = regionInfo.getListCity();
                provinceItems = new String[provinceList.size()];
                for (int i = 0; i < provinceItems.length; i++) {
                    provinceItems[i] = provinceList.get(i).getName();
                }
                provinceSpinner.setItems(provinceItems);
                // The spinner selection and provinceCode both use index 24, so they agree; the
                // province list is assumed to hold at least 25 entries.
                provinceSpinner.setSelectedIndex(24);


                // set default province
                provinceCode = provinceList.get(24).getCode();
                requestCities(provinceCode);

                break;
            case 1:
                cityList = regionInfo.getListCity();

                // With no cities, every level below the province is reset, all four codes are
                // cleared, and cityUnavailable lets checkAndProceed skip the address requirement.
                if (cityList == null || cityList.size() == 0) {
                    cityUnavailable = true;
                    resetRegionsFrom(0);
                    provinceCode = "";
                    cityCode = "";
                    countyCode = "";
                    townCode = "";
                    return;
                } else {
                    cityUnavailable = false;
                }

                cityItems = new String[cityList.size()];
                for (int i = 0; i < cityItems.length; i++) {
                    cityItems[i] = cityList.get(i).getName();
                }
                citySpinner.setItems(cityItems);
                citySpinner.setSelectedIndex(0);
                // set the default city
                cityCode = cityList.get(0).getCode();
                if (!TextUtils.isEmpty(cityCode)) {
                    requestRegions(cityCode, 2);
                }
                break;
            case 2:
                countyList = regionInfo.getListCity();
                // A province-level region with no counties clears county and town and stops the
                // cascade here.
                if (countyList == null || countyList.size() == 0) {
                    resetRegionsFrom(1);
                    countyCode = "";
                    townCode = "";
                    return;
                }
                countyItems = new String[countyList.size()];
                for (int i = 0; i < countyItems.length; i++) {
                    countyItems[i] = countyList.get(i).getName();
                }
                countySpinner.setItems(countyItems);
                countySpinner.setSelectedIndex(0);

                // set the default county
                countyCode = countyList.get(0).getCode();
                if (!TextUtils.isEmpty(countyCode)) {
                    requestRegions(countyCode, 3);
                }

                break;
            case 3:
                townList = regionInfo.getListCity();
                // With towns present the first one is selected. Otherwise a single placeholder
                // item is shown and townCode stays empty, which checkAndProceed accepts.
                if (townList != null && townList.size() > 0) {
                    townItems = new String[townList.size()];
                    for (int i = 0; i < townItems.length; i++) {
                        townItems[i] = townList.get(i).getName();
                    }
                    townSpinner.setItems(townItems);
                    townSpinner.setSelectedIndex(0);
                    //set default town
                    townCode = townList.get(0).getCode();
                    townAvailable = true;
                } else {
                    townList = null;
                    townItems = new String[] {"乡/镇"};
                    townSpinner.setItems(townItems);
                    townIndex = 0;
                    townCode = "";
                    townAvailable = false;
                }

                break;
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
    public void onResumeLazy() {
        super.onResumeLazy();
        if (listener != null) {
            listener.setCurrentStep(MerchantRegisterActivity.TabIds.getTAB_SHOP_INFO_FIRST());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public static ShopInfoFirstFragment newInstance() {
        return new ShopInfoFirstFragment();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(message);
    }

    private void fillAuthArea() {
        // Saved auth info with a province text fills the spinners' labels and all four codes
        // directly, so no region request is needed for display.
        if (authInfo != null && !TextUtils.isEmpty(authInfo.getProvinceStr())) {
            provinceSpinner.setText(authInfo.getProvinceStr());
            citySpinner.setText(authInfo.getCityStr());
            countySpinner.setText(authInfo.getCountyStr());
            townSpinner.setText(authInfo.getTownStr());
            provinceCode = authInfo.getProvince();
            cityCode = authInfo.getCity();
            countyCode = authInfo.getCounty();
            townCode = authInfo.getTown();
        }
    }

    @Override
    public void showShopNames(ShopNameResponse response) {
        shopNameRule = response;
        // Server rules set the input hint and an optional note; a literal backslash-n in the note
        // becomes a real line break before display.
        if (!TextUtils.isEmpty(response.getInputDisplayInfo())) {
            shopNameEdit.setHint(response.getInputDisplayInfo());
        }
        if (!TextUtils.isEmpty(response.getRuleNote())) {
            tipText.setText(response.getRuleNote().replace("\\n", "\n"));
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order of checks: the name must be present, then match the server pattern if one was sent,
     * then the address must be complete. Only then does proceedToNext run.
     */
    public void checkAndProceed() {
        shopName = shopNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(shopName)) {
            ToastUtil.showToast("请填写商户名称");
            return;
        }
        if (shopNameRule != null && !TextUtils.isEmpty(shopNameRule.getReg())) {
            // Pattern.matches requires the whole trimmed name to match, not just a substring. A
            // failure shows the server's message, or a default one when that is empty.
            if (!Pattern.matches(shopNameRule.getReg(), shopName)) {
                String title = shopNameRule.getAppErrorMsg();
                ToastUtil.showToast(TextUtils.isEmpty(title) ? "商户名称不符合规范，请重试" : title);
                return;
            }
        }
        // The address check is skipped when the province has no cities. For example, provinceCode
        // "11", cityCode "1101" and an empty countyCode still show the toast.
        if (!cityUnavailable && StringUtils.isAnyEmpty(provinceCode, cityCode, countyCode)) {
            ToastUtil.showToast("请完善商户地址");
        } else {
            proceedToNext();
        }
    }

    @Override
    public void showShopEmpty() {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phoneNum);
            bundle.putString("auth_name", authName);
            bundle.putString("shop_id", shopId);
            listener.openPage(MerchantRegisterActivity.TabIds.getTAB_SHOP_INFO_SECOND(), bundle);
        }
    }

    private void proceedToNext() {
        // It means there is no change in authentication before, so open the next page directly without an interface request.
        if (authInfo != null && isAuthInfoUnchanged()) {
            // The next page needs the same phone, name and shop id as after a save.
            showShopEmpty();
        } else {
            presenter.submitShop(phoneNum, shopName, provinceCode, cityCode, countyCode, townCode);
        }
    }

    /**
     * Compares the saved name and region texts with the current name and spinner labels. Any empty
     * saved field returns false, which forces a submission.
     */
    private boolean isAuthInfoUnchanged() {
        String provinceStr = provinceSpinner.getText().toString();
        String cityStr = citySpinner.getText().toString();
        String countyStr = countySpinner.getText().toString();
        String townStr = townSpinner.getText().toString();
        if (TextUtils.isEmpty(authInfo.getShopName())
                || TextUtils.isEmpty(authInfo.getProvinceStr())
                || TextUtils.isEmpty(authInfo.getCityStr())
                || TextUtils.isEmpty(authInfo.getCountyStr())
                || TextUtils.isEmpty(authInfo.getTownStr())) {
            return false;
        } else {
            return authInfo.getShopName().equals(shopName)
                    && authInfo.getProvinceStr().equals(provinceStr)
                    && authInfo.getCityStr().equals(cityStr)
                    && authInfo.getCountyStr().equals(countyStr)
                    && authInfo.getTownStr().equals(townStr);
        }
    }

    /**
     * Empty codes are ignored, so no request is made for a level whose parent has not been chosen.
     */
    protected void requestRegions(String code, int group_type) {
        if (!TextUtils.isEmpty(code)) {
            presenter.loadRegions(code, group_type);
        }
    }

    public void requestCities(String provinceCode) {
        requestRegions(provinceCode, 1);
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int group_type, long id, Object item) {
        if (view.getTag().toString().equals("1") && !ListUtils.isEmpty(provinceList)) {
            provinceCode = provinceList.get(group_type).getCode();
            this.provinceIndex = group_type;
            requestCities(provinceCode);
        } else if (view.getTag().toString().equals("2") && !ListUtils.isEmpty(cityList)) {
            cityCode = cityList.get(group_type).getCode();
            this.cityIndex = group_type;
            if (!TextUtils.isEmpty(cityCode)) {
                requestRegions(cityCode, 2);
            }
        } else if (view.getTag().toString().equals("3") && !ListUtils.isEmpty(countyList)) {
            countyCode = countyList.get(group_type).getCode();
            this.countyIndex = group_type;
            if (!TextUtils.isEmpty(countyCode)) {
                requestRegions(countyCode, 3);
            }
        } else if (view.getTag().toString().equals("4") && !ListUtils.isEmpty(townList)) {
            townCode = townList.get(group_type).getCode();
            this.townIndex = group_type;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_auth_next) {
            checkAndProceed();
        } else {
            if ("1".equals(v.getTag().toString())) {
                if (provinceItems != null && provinceList != null) { // already has data
                    provinceSpinner.setItems(provinceItems);
                    provinceSpinner.setSelectedIndex(provinceIndex);
                    provinceCode = provinceList.get(this.provinceIndex).getCode();

                    // reset the lower levels
                    resetRegionsFrom(0);
                    requestCities(provinceCode);
                } else {
                    requestRegions("0", 0);
                }
            } else if ("2".equals(v.getTag().toString())) {
                if (cityItems != null && cityList != null) { // already has data
                    citySpinner.setItems(cityItems);
                    citySpinner.setSelectedIndex(cityIndex);
                    cityCode = cityList.get(this.cityIndex).getCode();
                    // reset the lower levels
                    resetRegionsFrom(1);
                    requestRegions(cityCode, 2);
                } else {
                    requestCities(provinceCode);
                }
            } else if ("3".equals(v.getTag().toString())) {
                if (countyItems != null && countyList != null) { // already has data
                    countySpinner.setItems(countyItems);
                    countySpinner.setSelectedIndex(countyIndex);
                    countyCode = countyList.get(this.countyIndex).getCode();

                    // reset the lower levels
                    resetRegionsFrom(2);
                    requestRegions(countyCode, 3);
                } else {
                    if (!TextUtils.isEmpty(cityCode)) {
                        requestRegions(cityCode, 2);
                    }
                }
            } else if ("4".equals(v.getTag().toString())) {
                // The town level needs a real list as well as items, because resetRegionsFrom
                // leaves a placeholder array with a null list.
                if (townItems != null && townItems.length > 0 && townList != null) { // already has data
                    townSpinner.setItems(townItems);
                    townSpinner.setSelectedIndex(townIndex);
                    townCode = townList.get(this.townIndex).getCode();
                } else {
                    if (!TextUtils.isEmpty(countyCode)) {
                        requestRegions(countyCode, 3);
                    }
                }
            }
        }
    }

    /**
     * Level 0 clears city, county and town; level 1 clears county and town; level 2 clears only
     * the town. Each cleared level gets a single placeholder name, a null list and index 0, while
     * the codes are left for the caller to clear.
     */
    private void resetRegionsFrom(int group_type) {
        switch (group_type) {
            case 0:
                cityList = null;
                cityItems = new String[] {"市/区"};

                countyList = null;
                countyItems = new String[] {"县/街道"};

                townList = null;
                townItems = new String[] {"乡/镇"};

                cityIndex = 0;
                countyIndex = 0;
                townIndex = 0;

                citySpinner.setItems(cityItems);
                countySpinner.setItems(countyItems);
                townSpinner.setItems(townItems);

                break;
            case 1:

                countyList = null;
                countyItems = new String[] {"县/街道"};

                townList = null;
                townItems = new String[] {"乡/镇"};

                countyIndex = 0;
                townIndex = 0;
                countySpinner.setItems(countyItems);
                townSpinner.setItems(townItems);
                break;
            case 2:
                townList = null;
                townItems = new String[] {"乡/镇"};

                townIndex = 0;
                townSpinner.setItems(townItems);
                break;
        }
    }
}
