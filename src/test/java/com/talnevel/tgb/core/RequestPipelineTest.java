/*
 * Drives the core request pipeline without a network. ResponseCheckFunction turns a refused
 * CommonResponse into ServerException, and ErrorHandler maps throwables to ApiException codes.
 * ResultSubscriber posts ServerErrorEvents for some codes and hands each error to its
 * CallbackDispatcher, and RxTransformers.applyDefaults runs a full call whose callbacks the test
 * collects by idling the main looper. The test instance itself subscribes to the default EventBus
 * around each test.
 */
package com.talnevel.tgb.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talnevel.tgb.constant.EventCode;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.callback.ResultSubscriber;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.core.error.ErrorHandler;
import com.talnevel.tgb.core.error.ServerException;
import com.talnevel.tgb.core.rx.RxTransformers;
import com.talnevel.tgb.core.rx.error.ResponseCheckFunction;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.common.ErrorMessage;
import com.talnevel.tgb.entity.common.ResponseMeta;
import com.talnevel.tgb.entity.eventbus.ServerErrorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import kotlin.Unit;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** The request pipeline of core/: response check, error mapping, server-error events, dispatch. */
@RunWith(RobolectricTestRunner.class)
public class RequestPipelineTest {
    /**
     * Filled by onServerError in the posting thread (EventBus's default mode), so the events are
     * present as soon as ResultSubscriber.onError returns.
     */
    private final List<ServerErrorEvent> events = new ArrayList<>();

    @Subscribe
    public void onServerError(ServerErrorEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering after each test stops this instance from collecting events posted by later
     * tests.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    private static CommonResponse<String> reply(int status, ErrorMessage message, String result) {
        return new CommonResponse<>(new ResponseMeta("k", "t", "u", status), result, message, null);
    }

    /**
     * A 200 reply and a 500 without a message both come back as the same object. Only the 500
     * carrying an ErrorMessage throws, and the exception takes the message's code and content.
     */
    @Test
    public void responseCheckTurnsOnlyRefusalsWithAMessageIntoServerException() {
        ResponseCheckFunction check = new ResponseCheckFunction();
        CommonResponse<String> ok = reply(200, null, "r");
        assertSame(ok, check.apply(ok));
        CommonResponse<String> bare = reply(500, null, null);
        assertSame(bare, check.apply(bare));
        try {
            check.apply(reply(500, new ErrorMessage("err.7", "refused"), null));
            // Reached only if apply did not throw. AssertionError is not a ServerException, so it
            // escapes the catch and fails the test.
            throw new AssertionError("no ServerException");
        } catch (ServerException e) {
            assertEquals("err.7", e.getCode());
            assertEquals("refused", e.getMsg());
        }
    }

    /**
     * A Retrofit HttpException keeps its HTTP status (404). A ServerException becomes 1005
     * whatever its own code, and its toString is the message text. ConnectException gives 1003,
     * SocketTimeoutException 1004, and any other throwable falls back to 1000.
     */
    @Test
    public void errorsMapToApiExceptionCodes() {
        HttpException http = new HttpException(Response.error(404,
                ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertEquals(404, ErrorHandler.toApiException(http).getCode());
        ApiException server = ErrorHandler.toApiException(new ServerException("err.9", "no"));
        assertEquals(1005, server.getCode());
        assertEquals("no", server.toString());
        assertEquals(1003, ErrorHandler.toApiException(new ConnectException()).getCode());
        assertEquals(1004, ErrorHandler.toApiException(new SocketTimeoutException()).getCode());
        assertEquals(1000, ErrorHandler.toApiException(new IllegalStateException()).getCode());
    }

    /**
     * err.1000 and err.1004 each post one event, with the token and terminal codes, while err.5
     * posts none. All three still reach the dispatcher's error handler, giving 3 errors but 2
     * events.
     */
    @Test
    public void tokenAndTerminalCodesPostTheirEventsAndStillReachTheCaller() {
        List<ApiException> errors = new ArrayList<>();
        CallbackDispatcher<Object> dispatcher = new CallbackDispatcher<>();
        dispatcher.onError(e -> { errors.add(e); return Unit.INSTANCE; });
        ResultSubscriber<Object> subscriber = new ResultSubscriber<>("t", dispatcher);

        subscriber.onError(ErrorHandler.toApiException(new ServerException("err.1000", "token")));
        subscriber.onError(ErrorHandler.toApiException(new ServerException("err.1004", "terminal")));
        subscriber.onError(ErrorHandler.toApiException(new ServerException("err.5", "other")));

        assertEquals(2, events.size());
        assertEquals(EventCode.CODE_TOKEN_INVALID, events.get(0).getCode());
        assertEquals(EventCode.CODE_TERMINAL_INVALID, events.get(1).getCode());
        assertEquals(3, errors.size());
        assertEquals("other", errors.get(2).getMsg());
    }

    /**
     * The good reply should yield "start" before "success data" through the handlers given to
     * onStart and onSubscribe. The refused reply should skip onSuccess and report code 1005 with
     * the server's text.
     */
    @Test
    public void dispatcherDeliversStartThenSuccessOrError() {
        List<String> calls = new ArrayList<>();
        CallbackDispatcher<CommonResponse<String>> ok = new CallbackDispatcher<>();
        ok.onStart(d -> { calls.add("start"); return Unit.INSTANCE; });
        ok.onSubscribe(r -> { calls.add("success " + r.getResult()); return Unit.INSTANCE; });
        ok.onError(e -> { calls.add("error"); return Unit.INSTANCE; });
        Observable<CommonResponse<String>> good = Observable.just(reply(200, null, "data"));
        RxTransformers.applyDefaults(good).subscribe(new ResultSubscriber<>("ok", ok));

        CallbackDispatcher<CommonResponse<String>> refused = new CallbackDispatcher<>();
        refused.onSuccess(r -> { calls.add("success"); return Unit.INSTANCE; });
        refused.onError(e -> { calls.add("error " + e.getCode() + " " + e.getMsg()); return Unit.INSTANCE; });
        Observable<CommonResponse<String>> bad = Observable.just(reply(500, new ErrorMessage("e", "nope"), null));
        RxTransformers.applyDefaults(bad).subscribe(new ResultSubscriber<>("bad", refused));

        // The callbacks arrive asynchronously, so the main looper is idled until three entries
        // exist or 5 s pass. The assertions print the list when they fail.
        long until = System.currentTimeMillis() + 5000;
        while (calls.size() < 3 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(calls.toString(), calls.contains("start"));
        assertTrue(calls.toString(), calls.indexOf("start") < calls.indexOf("success data"));
        assertTrue(calls.toString(), calls.contains("error 1005 nope"));
        // Exactly three entries: the good call's start and success plus the refused call's error.
        // Any extra callback, such as a success for the refusal, breaks this.
        assertEquals(3, calls.size());
    }
}
