/*
 * Runs MerchantMigrationApi calls over HTTP against the StandIn backend. Each test writes the
 * reply or status for an endpoint path, makes the call with the handlers from collect(), and runs
 * the main looper until something lands in results. It then checks the body that was sent and the
 * decoded outcome, and any ServerErrorEvent is recorded in events.
 */
package com.talnevel.tgb.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevel.tgb.constant.AuthSession;
import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.constant.UserProfile;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.eventbus.ServerErrorEvent;
import com.talnevel.tgb.entity.response.PartnerListInfo;
import com.talnevel.tgb.service.api.MerchantMigrationApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Service wrappers through ApiClient and RequestExecutor against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCallTest {
    private final List<ServerErrorEvent> events = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private final MerchantMigrationApi api = new MerchantMigrationApi(null);

    @Subscribe
    public void onServerError(ServerErrorEvent event) {
        events.add(event);
    }

    /**
     * StandIn.start launches the backend only once per JVM, but points the app's current domain at
     * it before every test.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the successful response and the ApiException into the same list, so waiting for a
     * non-empty results ends on either outcome.
     */
    private <T> kotlin.jvm.functions.Function1<CallbackDispatcher<T>, Unit> collect() {
        return d -> {
            d.onSuccess(r -> { results.add(r); return Unit.INSTANCE; });
            d.onError(e -> { results.add(e); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        };
    }

    @Test
    public void listCallSendsTheEnvelopeAndDeliversTheDecodedResult() throws Exception {
        // Set before the call because the request's meta is expected to carry this token and
        // username.
        AuthSession.setAccessToken("token-1");
        UserProfile.setUsername("13800000000");
        StandIn.reply("serve/selectObjList", "{\"meta\":{\"appKey\":\"k\",\"accessToken\":\"token-1\",\"username\":\"13800000000\",\"statusCode\":200},"
                + "\"result\":[{\"id\":\"7\",\"userId\":\"u7\",\"userName\":\"Li\",\"isAuth\":\"1\"}],"
                + "\"page\":{\"pageNumber\":2,\"pageSize\":25,\"totalPages\":3,\"totalElements\":51}}");

        // Page 2 with size 25 should appear in the sent body's page object, and "org-1" in its
        // data as orgId.
        api.getPartnerList(false, "org-1", "user-1", "1", "Li", "01", 2, 25, collect());
        StandIn.await(() -> !results.isEmpty());

        List<String> sentBodies = StandIn.bodies("serve/selectObjList"); // other tests in this JVM may have called it too
        JsonObject sent = new JsonParser().parse(sentBodies.get(sentBodies.size() - 1)).getAsJsonObject();
        JsonObject meta = sent.getAsJsonObject("meta");
        assertEquals(AuthSession.getAppKey(), meta.get("appKey").getAsString());
        assertEquals("token-1", meta.get("accessToken").getAsString());
        assertEquals("13800000000", meta.get("username").getAsString());
        assertEquals("org-1", sent.getAsJsonObject("data").get("orgId").getAsString());
        assertEquals(2, sent.getAsJsonObject("page").get("pageNumber").getAsInt());
        assertEquals(25, sent.getAsJsonObject("page").get("pageSize").getAsInt());

        // The reply's JSON is decoded into a typed list plus page data, so the user name and
        // totalPages (3) come from the written reply.
        @SuppressWarnings("unchecked")
        CommonResponse<List<PartnerListInfo>> reply = (CommonResponse<List<PartnerListInfo>>) results.get(0);
        assertEquals("Li", reply.getResult().get(0).getUserName());
        assertEquals(3, reply.getPage().getTotalPages());
    }

    @Test
    public void anHttpErrorReachesTheErrorListenerWithItsStatus() throws Exception {
        // The .status file makes the backend answer HTTP 503, and the error listener receives an
        // ApiException whose code is that HTTP status.
        StandIn.status("serve/selectObjInfo", 503);
        api.getPartnerDetail("1", "u", "1", "s", collect());
        StandIn.await(() -> !results.isEmpty());
        assertEquals(503, ((ApiException) results.get(0)).getCode());
    }

    @Test
    public void tokenInvalidRefusalPostsTheEventAndReachesTheCaller() throws Exception {
        // A refusal with statusCode 500 and code err.1000 reaches the caller as ApiException 1005
        // carrying the content text, and it also posts exactly one CODE_TOKEN_INVALID event.
        StandIn.reply("shopMigration/shopMigratePre", "{\"meta\":{\"appKey\":\"k\",\"statusCode\":500},"
                + "\"message\":{\"code\":\"err.1000\",\"content\":\"登录失效\"}}");
        api.getMigrationCheck("org-1", "shop-1", "01", collect());
        StandIn.await(() -> !results.isEmpty());
        ApiException error = (ApiException) results.get(0);
        assertEquals(1005, error.getCode());
        assertEquals("登录失效", error.getMsg());
        assertEquals(1, events.size());
        assertEquals(EventCode.CODE_TOKEN_INVALID, events.get(0).getCode());
    }
}
