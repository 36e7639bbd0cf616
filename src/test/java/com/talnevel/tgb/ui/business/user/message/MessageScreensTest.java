package com.talnevel.tgb.ui.business.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevel.tgb.R;
import com.talnevel.tgb.network.StandIn;
import com.talnevel.tgb.ui.account.splash.Screens;
import com.talnevel.tgb.ui.business.BizTestSupport;
import com.talnevel.tgb.ui.business.user.message.tab.OfficialMessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The message centre: the detail screen (read log, result to the list, phone links) and the official tab's read marks. */
@RunWith(RobolectricTestRunner.class)
public class MessageScreensTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        BizTestSupport.loginAs("u-1", "org-1");
    }

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    private static Intent detail(String id, String type, boolean isRead, int position) {
        return new Intent(RuntimeEnvironment.getApplication(), MessageDetailsActivity.class)
                .putExtra("id", id).putExtra("type", type).putExtra("is_read", isRead).putExtra("position", position);
    }

    @Test
    public void anUnreadOfficialMessageIsShownMarkedReadAndReportedBackToTheList() throws Exception {
        StandIn.reply("official/selectOfficialInfo", BizTestSupport.ok(
                "{\"msgId\":\"m-7\",\"msgTitle\":\"T\",\"msgContent\":\"New rates from May\",\"msgTime\":\"2024-05-01\"}", null));
        StandIn.reply("official/insertReadLog", BizTestSupport.ok("{\"hasMsg\":\"1\"}", null));
        int before = StandIn.bodies("official/insertReadLog").size();

        MessageDetailsActivity activity = Screens.open(MessageDetailsActivity.class, detail("m-7", "1", false, 3));
        TextView content = activity.findViewById(R.id.tvMessageContent);
        StandIn.await(() -> StandIn.bodies("official/insertReadLog").size() > before);
        StandIn.await(() -> "New rates from May".contentEquals(content.getText()));

        JsonObject detailSent = new JsonParser().parse(last("official/selectOfficialInfo")).getAsJsonObject().getAsJsonObject("data");
        assertTrue(detailSent.toString(), detailSent.toString().contains("m-7"));
        JsonObject read = new JsonParser().parse(last("official/insertReadLog")).getAsJsonObject().getAsJsonObject("data");
        assertEquals("m-7", read.get("msgId").getAsString());
        assertEquals("u-1", read.get("userId").getAsString());
        assertEquals("2024-05-01", ((TextView) activity.findViewById(R.id.tvMessageTime)).getText().toString());

        Thread.sleep(500); // the read log's reply (it sets has_msg) may still be on its way
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(3, result.getIntExtra("position", -1));
        assertTrue(result.getBooleanExtra("is_read", false));
        assertTrue(result.getBooleanExtra("has_msg", false));
    }

    @Test
    public void aMessageAlreadyReadSendsNoReadLog() throws Exception {
        StandIn.reply("official/selectOfficialInfo", BizTestSupport.ok(
                "{\"msgId\":\"m-8\",\"msgTitle\":\"T\",\"msgContent\":\"Old news\",\"msgTime\":\"2024-04-01\"}", null));
        int before = StandIn.bodies("official/insertReadLog").size();

        MessageDetailsActivity activity = Screens.open(MessageDetailsActivity.class, detail("m-8", "1", true, 0));
        TextView content = activity.findViewById(R.id.tvMessageContent);
        StandIn.await(() -> "Old news".contentEquals(content.getText()));

        assertEquals(before, StandIn.bodies("official/insertReadLog").size());
    }

    @Test
    public void aTimelyMessageTurnsItsPhoneNumberIntoACallLink() throws Exception {
        StandIn.reply("push/findPushMessageById", BizTestSupport.ok(
                "{\"pushMessageLogId\":\"p-1\",\"content\":\"Call 13812345678 today\",\"createTime\":\"2024-05-02\"}", null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);

        MessageDetailsActivity activity = Screens.open(MessageDetailsActivity.class, detail("p-1", "0", false, -1));
        TextView content = activity.findViewById(R.id.tvMessageContent);
        StandIn.await(() -> content.getText().toString().contains("13812345678"));

        assertTrue(last("push/findPushMessageById").contains("p-1"));
        assertEquals(View.GONE, activity.findViewById(R.id.ivMessagePicture).getVisibility());
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("13812345678", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        links[0].onClick(content);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13812345678", call.getDataString());
    }

    @Test
    public void theOfficialTabOpensAMessageAndShowsItReadWhenTheDetailReturns() throws Exception {
        StandIn.reply("official/selectOfficialList", BizTestSupport.ok(
                "[{\"msgId\":\"m-1\",\"msgTitle\":\"First\",\"msgContent\":\"a\",\"msgTime\":\"t\",\"isToday\":\"1\",\"readStatus\":\"0\"},"
                        + "{\"msgId\":\"m-2\",\"msgTitle\":\"Second\",\"msgContent\":\"b\",\"msgTime\":\"t\",\"isToday\":\"1\",\"readStatus\":\"1\"}]",
                "{\"pageNumber\":0,\"pageSize\":20,\"totalPages\":1,\"totalElements\":2}"));
        FragmentActivity host = Screens.open(FragmentActivity.class);
        OfficialMessageFragment tab = OfficialMessageFragment.Companion.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView list = tab.getView().findViewById(R.id.rlOfficialMessageTab);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);

        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.ivHasMsg).getVisibility());
        first.itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("m-1", opened.getStringExtra("id"));
        assertEquals("1", opened.getStringExtra("type"));
        assertFalse(opened.getBooleanExtra("is_read", true));

        tab.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("position", 0).putExtra("is_read", true));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivHasMsg).getVisibility());
    }

    private static String last(String endpoint) {
        java.util.List<String> bodies = StandIn.bodies(endpoint);
        return bodies.get(bodies.size() - 1);
    }
}
