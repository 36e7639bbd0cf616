/*
 * Maps a push notification code to an Intent that opens the matching screen. createIntent switches
 * on the code's hash, confirms the match with equals, and builds an Intent for a native activity,
 * some with a partner_type extra. For three codes it instead builds a CommonWebActivity Intent
 * loaded with a shop URL assembled from the cached user's organisation id and user id plus an
 * order status. Codes with no mapping, and codes such as "010" whose branch builds nothing,
 * produce null.
 */
package com.talnevel.tgb.util.common;

import android.content.Context;
import android.content.Intent;

import com.common.log.Logger;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.account.recommend.MyRecommendCouponActivity;
import com.talnevel.tgb.ui.activity.chuying.ChuYingJoinedActivity;
import com.talnevel.tgb.ui.business.money.auth.CompanyAuthAuditActivity;
import com.talnevel.tgb.ui.business.money.terminal.MyTerminalActivity;
import com.talnevel.tgb.ui.business.service.balance.BalanceActivity;
import com.talnevel.tgb.ui.business.service.partner.PartnerSortListActivity;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;

public final class PushIntentFactory {

    /**
     * Shared instance. The constructor is private and createIntent is static, so this holds no
     * state.
     */
    public static final PushIntentFactory instance = new PushIntentFactory();

    private PushIntentFactory() {
    }

    /**
     * A null code throws NullPointerException at code.hashCode(). An unknown code, or one that
     * shares a case's hash but not its text, returns null, so callers must check the result. The
     * context is used only to build the Intent.
     */
    public static Intent createIntent(Context context, String code) {
        // Stays null unless a case matches both hash and text.
        Intent intent = (Intent) null;

        // Shared by the three shop cases, and each of them reassigns both values before use.
        String orderStatus,
                currentOrgId;

        // Each case value is the String hash of its code; "001" is 48·961 + 48·31 + 49 = 47665.
        // equals then rules out other strings with the same hash.
        switch (code.hashCode()) {
            case 47665:
                if (code.equals("001")) {
                    intent = new Intent(context, CompanyAuthAuditActivity.class);
                    break;
                } else {
                    break;
                }

            // "001" and "002" both open CompanyAuthAuditActivity with no extras.
            case 47666:
                if (code.equals("002")) {
                    intent = new Intent(context, CompanyAuthAuditActivity.class);
                    break;
                } else {
                    break;
                }

            // "003", "004" and "017" open PartnerSortListActivity with partner_type 1, while "005"
            // below uses 2.
            case 47667:
                if (code.equals("003")) {
                    intent = new Intent(context, PartnerSortListActivity.class);
                    // partner_type is passed as an int extra.
                    intent.putExtra("partner_type", 1);
                    break;
                } else {
                    break;
                }

            case 47668:
                if (code.equals("004")) {
                    intent = new Intent(context, PartnerSortListActivity.class);
                    intent.putExtra("partner_type", 1);
                    break;
                } else {
                    break;
                }

            case 47669:
                if (code.equals("005")) {
                    intent = new Intent(context, PartnerSortListActivity.class);
                    intent.putExtra("partner_type", 2);
                    break;
                } else {
                    break;
                }

            // "006" through "009" and "011" all open BalanceActivity.
            case 47670:
                if (code.equals("006")) {
                    intent = new Intent(context, BalanceActivity.class);
                    break;
                } else {
                    break;
                }

            case 47671:
                if (code.equals("007")) {
                    intent = new Intent(context, BalanceActivity.class);
                    break;
                } else {
                    break;
                }

            case 47672:
                if (code.equals("008")) {
                    intent = new Intent(context, BalanceActivity.class);
                    break;
                } else {
                    break;
                }

            case 47673:
                if (code.equals("009")) {
                    intent = new Intent(context, BalanceActivity.class);
                    break;
                } else {
                    break;
                }

            // No equals check is needed here, since this branch never builds an Intent; any string
            // with this hash returns null.
            case 47695:
                // "010" 没有对应页面
                break;

            case 47696:
                if (code.equals("011")) {
                    intent = new Intent(context, BalanceActivity.class);
                    break;
                } else {
                    break;
                }

            // "012", "013" and "014" share this body and differ only in orderStatus, which is "1",
            // "2" or "3".
            case 47697:
                if (code.equals("012")) {
                    orderStatus = "1";
                    currentOrgId = null;
                    // The cache may hold no response, or a response with no result; either case
                    // leaves currentOrgId null.
                    CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
                    if (response != null) {
                        UserInfo loginInfo = response.getResult();
                        if (loginInfo != null) {
                            currentOrgId = loginInfo.getOrgId();
                        }
                    }
                    String agentRegisteredUserId = null;
                    // Reads the cache a second time for the user id, with the same null handling.
                    response = UserInfoCache.INSTANCE.getCachedUserInfo();
                    if (response != null) {
                        UserInfo loginInfo = response.getResult();
                        if (loginInfo != null) {
                            agentRegisteredUserId = loginInfo.getUserId();
                        }
                    }

                    // Concatenation writes a missing id as the text null, giving
                    // ...?orgId=null&agentRegisterUserId=null&orderStatus=1 when nothing is
                    // cached. The values are not URL-encoded.
                    String shopUrl = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)
                            + "?orgId=" + currentOrgId
                            + "&agentRegisterUserId=" + agentRegisteredUserId
                            + "&orderStatus=" + orderStatus;
                    // Logs the full URL, including both ids, under the PushUtil tag.
                    Logger.debug("PushUtil", "[getIntentByPushCode] url = " + shopUrl);
                    intent = new Intent(context, CommonWebActivity.class);
                    // The assembled address is carried to CommonWebActivity under the extra key
                    // url.
                    intent.putExtra("url", shopUrl);
                    break;
                } else {
                    break;
                }

            case 47698:
                if (code.equals("013")) {
                    // Same flow as "012", with orderStatus "2".
                    orderStatus = "2";
                    currentOrgId = null;
                    CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
                    if (response != null) {
                        UserInfo loginInfo = response.getResult();
                        if (loginInfo != null) {
                            currentOrgId = loginInfo.getOrgId();
                        }
                    }
                    String agentRegisteredUserId = null;
                    response = UserInfoCache.INSTANCE.getCachedUserInfo();
                    if (response != null) {
                        UserInfo loginInfo = response.getResult();
                        if (loginInfo != null) {
                            agentRegisteredUserId = loginInfo.getUserId();
                        }
                    }

                    String shopUrl = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)
                            + "?orgId=" + currentOrgId
                            + "&agentRegisterUserId=" + agentRegisteredUserId
                            + "&orderStatus=" + orderStatus;
                    Logger.debug("PushUtil", "[getIntentByPushCode] url = " + shopUrl);
                    intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("url", shopUrl);
                    break;
                } else {
                    break;
                }

            case 47699:
                if (code.equals("014")) {
                    // Same flow as "012", with orderStatus "3".
                    orderStatus = "3";
                    currentOrgId = null;
                    CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
                    if (response != null) {
                        UserInfo loginInfo = response.getResult();
                        if (loginInfo != null) {
                            currentOrgId = loginInfo.getOrgId();
                        }
                    }
                    String agentRegisteredUserId = null;
                    response = UserInfoCache.INSTANCE.getCachedUserInfo();
                    if (response != null) {
                        UserInfo loginInfo = response.getResult();
                        if (loginInfo != null) {
                            agentRegisteredUserId = loginInfo.getUserId();
                        }
                    }

                    String shopUrl = H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SHOP)
                            + "?orgId=" + currentOrgId
                            + "&agentRegisterUserId=" + agentRegisteredUserId
                            + "&orderStatus=" + orderStatus;
                    Logger.debug("PushUtil", "[getIntentByPushCode] url = " + shopUrl);
                    intent = new Intent(context, CommonWebActivity.class);
                    intent.putExtra("url", shopUrl);
                    break;
                } else {
                    break;
                }

            // "015" and "016" both open MyTerminalActivity.
            case 47700:
                if (code.equals("015")) {
                    intent = new Intent(context, MyTerminalActivity.class);
                    break;
                } else {
                    break;
                }

            case 47701:
                if (code.equals("016")) {
                    intent = new Intent(context, MyTerminalActivity.class);
                    break;
                } else {
                    break;
                }

            case 47702:
                if (code.equals("017")) {
                    intent = new Intent(context, PartnerSortListActivity.class);
                    intent.putExtra("partner_type", 1);
                    break;
                } else {
                    break;
                }

            // "018" and "019" have no case and return null. "020", "022", "023" and "024" all open
            // ChuYingJoinedActivity.
            case 47726:
                if (code.equals("020")) {
                    intent = new Intent(context, ChuYingJoinedActivity.class);
                    break;
                } else {
                    break;
                }

            // "021" alone opens MyRecommendCouponActivity.
            case 47727:
                if (code.equals("021")) {
                    intent = new Intent(context, MyRecommendCouponActivity.class);
                    break;
                } else {
                    break;
                }

            case 47728:
                if (code.equals("022")) {
                    intent = new Intent(context, ChuYingJoinedActivity.class);
                    break;
                } else {
                    break;
                }

            case 47729:
                if (code.equals("023")) {
                    intent = new Intent(context, ChuYingJoinedActivity.class);
                    break;
                } else {
                    break;
                }

            case 47730:
                if (code.equals("024")) {
                    intent = new Intent(context, ChuYingJoinedActivity.class);
                    break;
                } else {
                    break;
                }
        }

        // Null for every code not matched above, including "010".
        return intent;
    }
}
