/*
 * Declares the view side and the presenter side of a shop registration screen, with no
 * implementation. The presenter loads regions and banks, checks the shop name, and submits either
 * a short set of fields or a set that adds bank account details. The view receives the loaded
 * regions and banks, and region, shop name or per-field errors.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.talnevel.tgb.core.base.BaseView;
import com.talnevel.tgb.entity.response.Bank;
import com.talnevel.tgb.entity.response.RegionInfo;

public interface ShopInfoFirstContract {
    interface View extends BaseView{
        /**
         * The int matches the parent argument of loadRegions, which lets an implementation route
         * each result to the level it asked for.
         */
        void  showRegions(int parent, RegionInfo regionDtoList);
        void  showBank(Bank bankList);

        void  showRegionError();
        void  showShopNameError();
        /**
         * The key identifies the field in error, so one method can serve every input.
         */
        void  showFieldError(String key, String msg);
    }
    interface Presenter {
        void validateShopName(String shopName);
        void loadBanks(String orgCode);
        void submitShopInfo(String phone_number,
                            String merchant_name,
                            String provience_id,
                            String city_id,
                            String region_id,
                            String merchant_type,
                            String customerManager);
        void submitShopInfoDetailed(String phone_number,
                            String merchant_name,
                            String provience_id,
                            String city_id,
                            String region_id,
                            String bank_account_name,
                            String bank_code,
                            String bank_branch_no,
                            String bank_card_id);
        void loadRegions(String parentCode, int parent);
    }
}
