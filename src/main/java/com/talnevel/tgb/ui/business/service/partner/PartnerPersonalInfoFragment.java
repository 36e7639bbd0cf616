/*
 * Shows a partner's personal details as labelled rows, choosing which rows are visible and what
 * they say from the user type, the relation type and the fields of a PartnerDetailInfo. The
 * Factory writes these three values into fragment arguments under the keys exposed by the static
 * getters. onCreate reads them back, and onCreateView binds every row, hides rows by user type and
 * then fills the text. When no partner info was supplied, the rows are bound and hidden but no
 * text is set.
 */
package com.talnevel.tgb.ui.business.service.partner;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.tgb.R;
import com.talnevel.tgb.core.base.BaseFragment;
import com.talnevel.tgb.entity.response.PartnerDetailInfo;
import com.talnevel.tgb.util.common.CardNoFormatter;
import com.talnevel.tgb.util.view.ViewUtilsKt;

import java.util.HashMap;

public final class PartnerPersonalInfoFragment extends BaseFragment {
    /**
     * Argument keys are exposed through getters so the Factory and onCreate share one spelling of
     * each.
     */
    private static final String USER_TYPE_KEY = "user_type";
    public static final String getUserTypeKey() {
        return USER_TYPE_KEY;
    }

    private static final String PARTNER_INFO_KEY = "partner_info";
    public static final String getPartnerInfoKey() {
        return PARTNER_INFO_KEY;
    }

    private static final String USER_POS_TYPE_KEY = "user_pos_type";
    public static final String getUserPosTypeKey() {
        return USER_POS_TYPE_KEY;
    }

    public static final Factory Factory = new Factory(null);
    /**
     * A value of 1 shows phone, creation time and org code; other values show the shop and
     * terminal rows instead, and only 2 fills them.
     */
    private int userType;
    private PartnerDetailInfo partnerInfo;
    private TextView phoneView;
    private TextView createTimeView;
    private TextView shopNoView;
    private TextView shopNameView;
    private TextView shopTypeView;
    private TextView terminalSnView;
    private TextView bindTimeView;
    private TextView orgCodeView;
    private TextView terminalDepositView;
    private RelativeLayout phoneLayout;
    private RelativeLayout createTimeLayout;
    private RelativeLayout shopNoLayout;
    private RelativeLayout shopNameLayout;
    private RelativeLayout shopTypeLayout;
    private RelativeLayout terminalSnLayout;
    private RelativeLayout bindTimeLayout;
    private RelativeLayout orgCodeLayout;
    private RelativeLayout terminalDepositLayout;
    private HashMap _$_findViewCache;
    /**
     * Defaults to "01"; "01" hides the shop type row and "02" fills it from the shop type code.
     */
    private String relationType = "01";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each getArguments call is checked for null again before use; a null arguments bundle
        // leaves userType 0, partnerInfo null and relationType "01".
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                Intrinsics.throwNpe();
            }
            userType = arguments.getInt(USER_TYPE_KEY, 0);
            Bundle arguments1 = getArguments();
            if (arguments1 == null) {
                Intrinsics.throwNpe();
            }
            partnerInfo = (PartnerDetailInfo) arguments1.getParcelable(PARTNER_INFO_KEY);
            Bundle arguments2 = getArguments();
            if (arguments2 == null) {
                Intrinsics.throwNpe();
            }
            String userPosType = arguments2.getString(USER_POS_TYPE_KEY);
            // A missing user_pos_type falls back to "01", so relationType is never null.
            if (userPosType == null) {
                userPosType = "01";
            }
            relationType = userPosType;
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // Every view is looked up in the inflated content view; a missing id yields null, which
        // each later use checks.
        setContentView(R.layout.service_fragment_partner_personal_info);
        phoneView = (TextView) getContentView().findViewById(R.id.tvPhone);
        createTimeView = (TextView) getContentView().findViewById(R.id.tvCreateTime);
        shopNoView = (TextView) getContentView().findViewById(R.id.tvShopNo);
        shopNameView = (TextView) getContentView().findViewById(R.id.tvShopName);
        shopTypeView = (TextView) getContentView().findViewById(R.id.tvShopType);
        terminalSnView = (TextView) getContentView().findViewById(R.id.tvTerminalSN);
        bindTimeView = (TextView) getContentView().findViewById(R.id.tvBindTime);
        orgCodeView = (TextView) getContentView().findViewById(R.id.tvOrgCode);
        terminalDepositView = (TextView) getContentView().findViewById(R.id.tvTerminalDeposit);
        phoneLayout = (RelativeLayout) getContentView().findViewById(R.id.rlPhone);
        createTimeLayout = (RelativeLayout) getContentView().findViewById(R.id.rlCreateTime);
        shopNoLayout = (RelativeLayout) getContentView().findViewById(R.id.rlShopNo);
        shopNameLayout = (RelativeLayout) getContentView().findViewById(R.id.rlShopName);
        shopTypeLayout = (RelativeLayout) getContentView().findViewById(R.id.rlShopType);
        terminalSnLayout = (RelativeLayout) getContentView().findViewById(R.id.rlTerminalSN);
        bindTimeLayout = (RelativeLayout) getContentView().findViewById(R.id.rlBindTime);
        orgCodeLayout = (RelativeLayout) getContentView().findViewById(R.id.rlOrgCode);
        terminalDepositLayout = (RelativeLayout) getContentView().findViewById(R.id.rlTerminalDeposit);
        // Visibility is decided before any text is set: userType 1 hides six shop and terminal
        // rows, and every other type hides the org code row and, for relation "01", the shop type
        // row too.
        if (userType == 1) {
            if (shopNoLayout != null) {
                ViewUtilsKt.hide(shopNoLayout);
            }
            if (shopNameLayout != null) {
                ViewUtilsKt.hide(shopNameLayout);
            }
            if (shopTypeLayout != null) {
                ViewUtilsKt.hide(shopTypeLayout);
            }
            if (terminalSnLayout != null) {
                ViewUtilsKt.hide(terminalSnLayout);
            }
            if (bindTimeLayout != null) {
                ViewUtilsKt.hide(bindTimeLayout);
            }
            if (terminalDepositLayout != null) {
                ViewUtilsKt.hide(terminalDepositLayout);
            }
        } else {
            if (orgCodeLayout != null) {
                ViewUtilsKt.hide(orgCodeLayout);
            }
            if (Intrinsics.areEqual(relationType, "01")) {
                if (shopTypeLayout != null) {
                    ViewUtilsKt.hide(shopTypeLayout);
                }
            }
        }
        // Phone and creation time are filled for every user type; the rest of the method is split
        // between userType 2 and all others.
        if (partnerInfo != null) {
            if (phoneView != null) {
                phoneView.setText(CardNoFormatter.formatPhoneNumber(partnerInfo.getPhoneNumber()));
            }
            if (createTimeView != null) {
                createTimeView.setText(partnerInfo.getRegisterTime());
            }
            // Every path in this block returns, so the org code below is only written when
            // userType is not 2.
            if (userType == 2) {
                if (shopNoView != null) {
                    shopNoView.setText(partnerInfo.getShopNo());
                }
                if (shopNameView != null) {
                    shopNameView.setText(partnerInfo.getShopName());
                }
                if (terminalSnView != null) {
                    // A status of "0" replaces terminal SN, bind time and deposit with the "-·-"
                    // placeholder.
                    terminalSnView.setText(Intrinsics.areEqual(partnerInfo.getStatus(), "0") ? "-·-" : partnerInfo.getTerminalSn());
                }
                if (bindTimeView != null) {
                    bindTimeView.setText(Intrinsics.areEqual(partnerInfo.getStatus(), "0") ? "-·-" : partnerInfo.getBindTime());
                }
                if (terminalDepositView != null) {
                    // Deposit codes "0" and "2" map to one label and "1" and "3" to the other; a
                    // null or any other code shows an empty string.
                    terminalDepositView.setText(Intrinsics.areEqual(partnerInfo.getStatus(), "0") ? "-·-" : partnerInfo.getDepositStatus() == null ? "" : "0".equals(partnerInfo.getDepositStatus()) ? "无押金" : "1".equals(partnerInfo.getDepositStatus()) ? "有押金" : "2".equals(partnerInfo.getDepositStatus()) ? "无押金" : "3".equals(partnerInfo.getDepositStatus()) ? "有押金" : "");
                }
                // Shop type is only filled for relation "02"; for "01" its row was hidden above.
                if (Intrinsics.areEqual(relationType, "02")) {
                    String shopType = partnerInfo.getShopType();
                    if (shopType != null) {
                        // The switch uses String.hashCode, so 48, 49 and 50 are the hash codes of
                        // "0", "1" and "2", and the equals check inside each case guards against
                        // other strings with the same hash. For example, shopType "1" hashes to
                        // 49, passes equals and gets its label before the method returns.
                        switch (shopType.hashCode()) {
                            case 48:
                                if (shopType.equals("0")) {
                                    if (shopTypeView != null) {
                                        shopTypeView.setText("企业");
                                        return;
                                    }
                                    return;
                                }
                                break;
                            case 49:
                                if (shopType.equals("1")) {
                                    if (shopTypeView != null) {
                                        shopTypeView.setText("个体户");
                                        return;
                                    }
                                    return;
                                }
                                break;
                            case 50:
                                if (shopType.equals("2")) {
                                    if (shopTypeView != null) {
                                        shopTypeView.setText("个人");
                                        return;
                                    }
                                    return;
                                }
                                break;
                        }
                    }
                    // Reached for a null shop type or any code other than "0", "1" and "2"; for
                    // example, "5" hashes to 53, matches no case and shows "-·-".
                    if (shopTypeView != null) {
                        shopTypeView.setText("-·-");
                        return;
                    }
                    return;
                }
                return;
            }
            // A null org code is shown as "-·-".
            if (orgCodeView != null) {
                String str = "-·-";
                String orgCode = partnerInfo.getOrgCode();
                if (orgCode != null) {
                    str = orgCode;
                }
                orgCodeView.setText(str);
            }
        }
    }

    /**
     * Clears the view cache map when present; onDestroyView calls it after the base class
     * teardown.
     */
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Reached through the static Factory field; its key getters delegate to the outer class so
     * both read the same constants.
     */
    public static final class Factory {
        public final String getUserTypeKey() {
            return PartnerPersonalInfoFragment.getUserTypeKey();
        }

        public final String getPartnerInfoKey() {
            return PartnerPersonalInfoFragment.getPartnerInfoKey();
        }

        public final String getUserPosTypeKey() {
            return PartnerPersonalInfoFragment.getUserPosTypeKey();
        }

        /**
         * Only userPosType is null-checked; a null partnerInfo is stored as it is and makes
         * onCreateView skip all text filling.
         */
        public final PartnerPersonalInfoFragment newInstance(int userType, PartnerDetailInfo partnerInfo, String userPosType) {
            Intrinsics.checkParameterIsNotNull(userPosType, "userPosType");
            Bundle args = new Bundle();
            args.putInt(getUserTypeKey(), userType);
            args.putParcelable(getPartnerInfoKey(), (Parcelable) partnerInfo);
            args.putString(getUserPosTypeKey(), userPosType);
            PartnerPersonalInfoFragment fragment = new PartnerPersonalInfoFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private Factory() {
        }

        /**
         * Public constructor used to build the static Factory instance; it delegates to the
         * private constructor.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
