/*
 * Resolves WebViewFunction values to the H5 page URLs that the web screens load. Every URL is a
 * static string built once, at class initialization, from ApiConfig.getHostUrl() plus a page path;
 * only isOwnPage reads the host again at call time. getUrl is a plain lookup, while
 * getUrlWithParams appends a query string made from the caller's types and ids or the cached
 * user's ids. Both return an empty string for functions they do not handle, and getUrlWithParams
 * also does so when no user info is cached.
 */
package com.talnevel.tgb.ui.webview;

import android.net.Uri;

import com.talnevel.tgb.constant.ApiConfig;
import com.talnevel.tgb.constant.AuthSession;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;

/**
 * About url to H5 page.
 */

public final class H5UrlProvider {

    public static final H5UrlProvider INSTANCE = new H5UrlProvider();
    /**
     * Flat pages at the host root: each constant is the host URL followed by one .html file name,
     * e.g. host + "yesterdayEarn.html".
     */
    private static final String yesterdayEarnUrl = ApiConfig.getHostUrl() + "yesterdayEarn.html";
    private static final String yesterdayDealUrl = ApiConfig.getHostUrl() + "yesterdayDeal.html";
    private static final String lastAgentUrl = ApiConfig.getHostUrl() + "lastAgent.html";
    private static final String lastShopUrl = ApiConfig.getHostUrl() + "lastShop.html";
    private static final String lastTerminalUrl = ApiConfig.getHostUrl() + "lastTerminal.html";
    private static final String newAgentUrl = ApiConfig.getHostUrl() + "newAgent.html";
    private static final String newShopUrl = ApiConfig.getHostUrl() + "newShop.html";
    private static final String newTerminalUrl = ApiConfig.getHostUrl() + "newTerminal.html";
    private static final String earnTotalUrl = ApiConfig.getHostUrl() + "earnTotal.html";
    private static final String dealTotalUrl = ApiConfig.getHostUrl() + "dealTotal.html";

    /**
     * Root of the single-page app under wfbs/dist; routes follow the "#/" fragment, so appending
     * goRegister gives host + "wfbs/dist/#/goRegister". isOwnPage also takes its first accepted
     * host from this constant.
     */
    private static final String shopUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/";
    private static final String shareRegisterUrl = shopUrl + "goRegister";
    private static final String authAgreementUrl = shopUrl + "agreement";

    /**
     * Resolves to the same text as shopUrl, the app's root route.
     */
    private static final String bindRecordUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/";
    private static final String tradingQueryUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/tradeSerial";

    /**
     * servicePartnerUrl and serviceDetailUrl are returned only by getUrlWithParams, with a query
     * string appended; serviceTurnoverUrl is returned plain by getUrl.
     */
    private static final String servicePartnerUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/servicePro";
    private static final String serviceDetailUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/perforDetail";
    private static final String serviceTurnoverUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/tradeVolume";

    /**
     * The one constant that already carries a query string, with fixed parameter values.
     */
    private static final String registrationAgreementUrl = ApiConfig.getHostUrl()
            + "ams/about/registerAgreement?companyName=2131624064&phoneType=1&protocolVersion=2";

    private static final String myMerchantUrl = shopUrl + "myMerchant";
    private static final String performanceDetailUrl = shopUrl + "performanceDetail";

    private static final String orderHistoryUrl = shopUrl + "orderHistory";
    private static final String logisticsDetailUrl = shopUrl + "logisticsDetail";

    private static final String accreditLetterUrl = shopUrl + "accreditLetter";

    private static final String goodDetailUrl = shopUrl + "goodDetail";
    private static final String levelUrl = shopUrl + "level";

    private static final String selectOrgTypeUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/selectOrgType";
    private static final String baseInfoUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/baseInfo";

    /**
     * Pages outside the wfbs app: an ams path and a static card-platform index page.
     */
    private static final String helpLoanUrl = ApiConfig.getHostUrl() + "ams/about/helpLoan";
    private static final String cardPlatformUrl = ApiConfig.getHostUrl() + "h5/card-platform/index.html";

    private static final String recommendExplainUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/recommendExplain";

    private static final String eyasActivityRuleUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/eyasActivityRule";
    //白名单招商
    private static final String whiteListUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/whiteList";

    private static final String tradePartnerUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/tradePartner";
    private static final String cashbackPartnerUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/cashbackPartner";
    private static final String merchantPartnerUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/merchantPartner";
    private static final String terminalPartnerUrl = ApiConfig.getHostUrl() + "wfbs/dist/#/terminalPartner";

    /**
     * Private constructor; callers use the static methods or INSTANCE.
     */
    private H5UrlProvider() {
    }

    /**
     * Maps each handled function to exactly one constant; any function without a case, including
     * the service functions getUrlWithParams handles, falls to the default. A null argument throws
     * NullPointerException from the switch.
     */
    public static final String getUrl(WebViewFunction url) {

        String result;
        switch (url) {
            case SHARE_REGISTER:
                result = shareRegisterUrl;
                break;
            case SHOP:
                result = shopUrl;
                break;
            case REGISTRATION_AGREEMENT:
                result = registrationAgreementUrl;
                break;

            // Yesterday's figures map to the single-day pages (yesterdayEarn, yesterdayDeal,
            // lastAgent, lastTerminal, lastShop), while the month cases below map to the newAgent,
            // newShop, newTerminal, earnTotal and dealTotal pages.
            case YESTERDAY_INCOME:
                result = yesterdayEarnUrl;
                break;
            case YESTERDAY_TRADE:
                result = yesterdayDealUrl;
                break;
            case YESTERDAY_NEW_AGENTS:
                result = lastAgentUrl;
                break;
            case YESTERDAY_NEW_BIND_TERMINAL:
                result = lastTerminalUrl;
                break;
            case YESTERDAY_NEW_MERCHANT:
                result = lastShopUrl;
                break;
            case MONTH_INCOME:
                result = earnTotalUrl;
                break;
            case MONTH_NEW_AGENTS:
                result = newAgentUrl;
                break;
            case MONTH_NEW_BIND_TERMINAL:
                result = newTerminalUrl;
                break;
            case MONTH_NEW_MERCHANT:
                result = newShopUrl;
                break;
            case MONTH_TRADE:
                result = dealTotalUrl;
                break;
            case AUTH_AGREEMENT:
                result = authAgreementUrl;
                break;
            // Opens the app's root route, the same text as the SHOP case.
            case BINDRECORD:
                result = bindRecordUrl;
                break;
            case TRADING_QUERY:
                result = tradingQueryUrl;
                break;
            // Partner performance goes to the performanceDetail route and direct performance to
            // myMerchant, not to the service constants above.
            case SERVICE_PARTNER_PERFORMANCE:
                result = performanceDetailUrl;
                break;
            case SERVICE_DIRECTLY_PERFORMANCE:
                result = myMerchantUrl;
                break;
            case SERVICE_TURNOVER:
                result = serviceTurnoverUrl;
                break;
            case LOGISTICS_CHECK_DETAILS:
                result = logisticsDetailUrl;
                break;
            case ALL_LOGISTICS_ORDERS:
                result = orderHistoryUrl;
                break;
            case POWER_ATTORNEY:
                result = accreditLetterUrl;
                break;
            case SHOP_DETAIL:
                result = goodDetailUrl;
                break;
            case USER_LEVEL:
                result = levelUrl;
                break;
            case EPOS_OPEN:
                result = selectOrgTypeUrl;
                break;
            case EPOS_REUPLOAD:
                result = baseInfoUrl;
                break;

            case LOAN:
                result = helpLoanUrl;
                break;
            case APPLY_CREDIT_CARD:
                result = cardPlatformUrl;
                break;
            case AGENT_ACTIVITY_HELP:
                result = recommendExplainUrl;
                break;

            case CHUYING_ACTIVITY:
                result = eyasActivityRuleUrl;
                break;

            case WHITE_LIST:
                result = whiteListUrl;
                break;

            case PARTNER_COUNT:
                result = tradePartnerUrl;
                break;
            case CASHBACK_PARTNER:
                result = cashbackPartnerUrl;
                break;
            case MERCHANT_PARTNER:
                result = merchantPartnerUrl;
                break;
            case TERMINAL_PARTNER:
                result = terminalPartnerUrl;
                break;

            // Unhandled functions yield an empty string rather than throwing.
            default:
                result = "";
                break;
        }
        return result;
    }

    /**
     * True when url is one of the app's own H5 pages: its host is the one these URLs were built
     * with, or the current host. The page bridges hand the session to such pages only.
     */
    public static final boolean isOwnPage(String url) {
        // Uri.parse does not fail on odd text; getHost returns null when no host can be read,
        // which makes the result false. Hosts are compared with case-sensitive equals.
        String host = url != null ? Uri.parse(url).getHost() : null;
        return host != null && (host.equals(Uri.parse(shopUrl).getHost())
                || host.equals(Uri.parse(ApiConfig.getHostUrl()).getHost()));
    }

    /**
     * The ids fall back to the cached user's org id and user id only when both are empty; if just
     * one is empty, both are used as given. Example: aId "" and bUserId "", cached org id 12 and
     * user id "u7", pType "1", sType "2" give "?ptype=1&stype=2&userId=u7&id=12" after the chosen
     * route.
     */
    public static final String getUrlWithParams(WebViewFunction url, String aId,
                                         String bUserId,
                                         String pType, String sType) {
        // With no cached response, or a response with no result, the method returns an empty
        // string for every function, even when explicit ids are supplied.
        CommonResponse<UserInfo> response = UserInfoCache.getCachedUserInfo();
        if (response != null) {
            UserInfo result = response.getResult();
            if (result != null) {
                // Without explicit ids, fall back to the cached user's own ids
                if (aId.length() == 0 && bUserId.length() == 0) {
                    // The org id is converted to text with String.valueOf before it is appended.
                    aId = String.valueOf(result.getOrgId());
                    bUserId = result.getUserId();
                }
                AuthSession.INSTANCE.getAccessToken();
                // Parameter order is fixed as ptype, stype, userId, id, and the values are
                // appended as given.
                StringBuilder subUri = (new StringBuilder()).append("?ptype=").append(pType).append("&stype=")
                        .append(sType)
                        .append("&userId=")
                        .append(bUserId)
                        .append("&id=").append(aId);
                String result1;
                // Four detail functions share the perforDetail route and four provider and
                // merchant functions share the servicePro route, so within a group the URL depends
                // only on the arguments, not on which function was chosen.
                switch (url) {
                    case SERVICE_DETAIL_NEW_MERCHANT:
                    case SERVICE_DETAIL_NEW_PRODUCT:
                    case SERVICE_DETAIL_TRADE_AMOUNT:
                    case MONEY_TRADE_AMOUNT:
                        result1 = serviceDetailUrl + subUri.toString();
                        break;
                    case SERVICE_PROVIDER_NEW_MERCHANT:
                    case SERVICE_PROVIDER_PRODUCT_TOTAL:
                    case SERVICE_PROVIDER_TRADE_AMOUNT:
                    case SERVICE_MERCHANT_TRADE_AMOUNT:
                        result1 = servicePartnerUrl + subUri.toString();
                        break;
                    // Functions outside both groups get an empty string even when user info is
                    // cached.
                    default:
                        result1 = "";
                        break;
                }
                return result1;
            }
        }
        return "";
    }
}
