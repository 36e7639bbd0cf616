/*
 * Checks, under Robolectric, that TerminalUnbindAdapter and MerchantAuthStatusListAdapter bind
 * rows from their items and report clicks. Each test puts an adapter in a RecyclerView laid out by
 * hand at 1000×3000 px, so that rows exist, then reads or clicks the views at given adapter
 * positions.
 */
package com.talnevel.tgb.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.enums.MerchantAuthStatus;
import com.talnevel.tgb.entity.response.MerchantAuthInfo;
import com.talnevel.tgb.entity.response.TerminalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** List adapters: a row is bound from its item, and the row's clicks and visibility follow it. */
@RunWith(RobolectricTestRunner.class)
public class AdapterBindingTest {

    /**
     * Without a layout manager and a layout pass, no view holders are bound, and row() would find
     * nothing for a position.
     */
    private static RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(adapter);
        layout(view);
        return view;
    }

    /**
     * The EXACTLY specs fix the size, so every row of these short lists fits and is bound. The
     * layout must be run again after the data changes.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 3000);
    }

    /**
     * Throws NullPointerException when the position has no bound holder, for example after new
     * data without a new layout pass.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only the serial number and the checked flag vary. The third argument shows up in tvStatus
     * and the fifth in tvDepositStatus.
     */
    private static TerminalInfo terminal(String devNo, boolean checked) {
        return new TerminalInfo(devNo, "2020-01-02", "已激活", checked, "已缴押金", "", "", "");
    }

    @Test
    public void terminalRowShowsItsItemAndReportsCheckboxTaps() {
        TerminalUnbindAdapter adapter = new TerminalUnbindAdapter(new ArrayList<>(Arrays.asList(
                terminal("SN001", false), terminal("SN002", true))));
        // Holds the reported position and view id. The -1 means no click has arrived yet, and an
        // array lets the anonymous listener write to it.
        final int[] clicked = { -1, 0 };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                clicked[0] = position;
                clicked[1] = view.getId();
            }
        });
        RecyclerView list = list(adapter);

        View second = row(list, 1);
        assertEquals("SN002", ((TextView) second.findViewById(R.id.tvSn)).getText().toString());
        assertEquals("已激活", ((TextView) second.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("已缴押金", ((TextView) second.findViewById(R.id.tvDepositStatus)).getText().toString());
        assertTrue(((CheckBox) second.findViewById(R.id.cbTerminal)).isChecked());
        // Each checkbox mirrors its own item's flag: SN002 is true and SN001 is false.
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cbTerminal)).isChecked());

        // The tap reaches the item-child listener with row 1 and the checkbox id, not the
        // item-click listener.
        second.findViewById(R.id.cbTerminal).performClick();
        assertEquals(1, clicked[0]);
        assertEquals(R.id.cbTerminal, clicked[1]);
    }

    @Test
    public void newDataRebindsRowsAndEmptyDataShowsTheEmptyView() {
        TerminalUnbindAdapter adapter = new TerminalUnbindAdapter(new ArrayList<>(Arrays.asList(terminal("SN001", false))));
        final int[] clicked = { -1 };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                clicked[0] = position;
            }
        });
        RecyclerView list = list(adapter);
        TextView empty = new TextView(list.getContext());
        // The empty view is set while the list has data, so it does not show yet.
        adapter.setEmptyView(empty);
        adapter.setNewData(new ArrayList<>(Arrays.asList(terminal("SN007", false), terminal("SN008", false))));
        // A second layout pass makes the recycler bind the two new rows before row(list, 1) is
        // read.
        layout(list);
        assertEquals("SN008", ((TextView) row(list, 1).findViewById(R.id.tvSn)).getText().toString());
        row(list, 1).performClick();
        assertEquals(1, clicked[0]);

        // With null data, the count becomes 1: that single holder wraps the empty view, whose
        // container's first child is the same TextView.
        adapter.setNewData(null);
        layout(list);
        assertEquals(1, adapter.getItemCount());
        assertSame(empty, ((android.view.ViewGroup) row(list, 0)).getChildAt(0));
    }

    @Test
    public void completeMerchantRowDropsTheArrowOthersKeepIt() {
        // Gson sets only these three fields. The COMPLETE adapter shows shopName and hides the
        // arrow, while FREEZE shows customerName and keeps the arrow visible with a status text.
        MerchantAuthInfo merchant = new com.google.gson.Gson().fromJson(
                "{\"customerName\":\"张三\",\"shopName\":\"张三小店\",\"freezeStatus\":\"01\"}", MerchantAuthInfo.class);
        RecyclerView complete = list(new MerchantAuthStatusListAdapter(new ArrayList<>(Arrays.asList(merchant)), MerchantAuthStatus.COMPLETE));
        assertEquals("张三小店", ((TextView) row(complete, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.GONE, row(complete, 0).findViewById(R.id.tvArrow).getVisibility());

        RecyclerView frozen = list(new MerchantAuthStatusListAdapter(new ArrayList<>(Arrays.asList(merchant)), MerchantAuthStatus.FREEZE));
        assertEquals("张三", ((TextView) row(frozen, 0).findViewById(R.id.tvName)).getText().toString());
        assertEquals(View.VISIBLE, row(frozen, 0).findViewById(R.id.tvArrow).getVisibility());
        assertEquals("审核中", ((TextView) row(frozen, 0).findViewById(R.id.tvArrow)).getText().toString());
    }
}
