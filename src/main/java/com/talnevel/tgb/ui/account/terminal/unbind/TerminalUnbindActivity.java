package com.talnevel.tgb.ui.account.terminal.unbind;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import b.c.b.j;
import b.c.b.k;
import b.f_2;
import b.g.g;
import b.l;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ResourceIds;
import com.talnevel.tgb.adapter.TerminalUnbindAdapter;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.ui.account.terminal.reason.UnbindReasonActivity;
import com.talnevel.tgb.ui.account.terminal.record.UnbindRecordActivity;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.widget.UnbindUserDialog;
import com.talnevel.tgb.widget.sortList.ClearEditText;

import java.util.ArrayList;

import org.b.a.c_2;

public final class TerminalUnbindActivity
extends UenBaseActivity
implements View.OnClickListener,
UnbindContract.View2 {
    private TerminalUnbindAdapter adapter;
    private String searchKeyword;
    private UnbindContract.Presenter presenter;

    /**
     * Builds a new, empty list on every call. The adapter created from it therefore starts with no
     * terminals, and the empty layout shows.
     */
    public final ArrayList<TerminalInfo> getTerminalList() {
        return new ArrayList<TerminalInfo>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // This follows the record screen's order: the status bar is disabled on API 23 and up
        // before super.onCreate, and the light flag is cleared after it.
        if (Build.VERSION.SDK_INT >= 23) {
            this.setStatusBarEnabled(false);
        }
        super.onCreate(bundle);
        this.setLightStatusBar(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terminal_unbind;
    }

    @Override
    public void readIntentExtras() {
    }

    @Override
    public void initViews() {
        TextView titleView = (TextView) this.findViewById(ResourceIds.ViewIds.tvCenter);
        if (!(titleView == null)) {
            titleView.setText("终端解绑");
        }
        TextView rightView = (TextView) this.findViewById(ResourceIds.ViewIds.tvRight);
        if (!(rightView == null)) {
            rightView.setText("解绑记录");
        }
        // The activity serves as both the contract view and the host activity.
        this.presenter = new UnbindPresenterImpl(this, this);
        this.initRecyclerView();
    }

    @Override
    public void initListeners() {
        // Each control is looked up and null-checked on its own. A layout lacking one of them
        // still gets listeners on the rest, and every click is routed to onClick.
        TextView rightView = (TextView) this.findViewById(ResourceIds.ViewIds.tvRight);
        if (!(rightView == null)) {
            rightView.setOnClickListener(this);
        }
        ImageView searchView = (ImageView) this.findViewById(ResourceIds.ViewIds.ivFilterSearch);
        if (!(searchView == null)) {
            searchView.setOnClickListener(this);
        }
        Button unbindButton = (Button) this.findViewById(ResourceIds.ViewIds.btnUnbind);
        if (!(unbindButton == null)) {
            unbindButton.setOnClickListener(this);
        }
        TextView instructionsView = (TextView) this.findViewById(ResourceIds.ViewIds.tvUnbindInstructions);
        if (!(instructionsView == null)) {
            instructionsView.setOnClickListener(this);
        }
    }

    private final void initRecyclerView() {
        RecyclerView listView = (RecyclerView) this.findViewById(ResourceIds.ViewIds.rlTerminalUnbind);
        if (!(listView == null)) {
            listView.setLayoutManager(new LinearLayoutManager((Context)this));
        }
        this.adapter = new TerminalUnbindAdapter(this.getTerminalList());
        TerminalUnbindAdapter unbindAdapter = this.adapter;
        if (!(unbindAdapter == null)) {
            // The empty view goes into the list's parent. Null is passed when rlTerminalUnbind is
            // absent.
            RecyclerView emptyParentView = (RecyclerView) this.findViewById(ResourceIds.ViewIds.rlTerminalUnbind);
            unbindAdapter.setEmptyView(R.layout.common_view_empty, (ViewGroup)(emptyParentView != null ? emptyParentView.getParent() : null));
        }
        RecyclerView adapterView = (RecyclerView) this.findViewById(ResourceIds.ViewIds.rlTerminalUnbind);
        if (!(adapterView == null)) {
            adapterView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onClick(View view) {
        String string;
        if (j.g(view, (TextView)this.findViewById(ResourceIds.ViewIds.tvRight))) {
            org.b.a.b.a_2.b(this, UnbindRecordActivity.class, new f_2[0]);
        } else if (j.g(view, (ImageView)this.findViewById(ResourceIds.ViewIds.ivFilterSearch))) {
            // searchKeyword becomes the field's text passed through g.trim. It is null when
            // etSearch is not in the layout.
            ClearEditText searchText = (ClearEditText) this.findViewById(ResourceIds.ViewIds.etSearch);
            if (searchText != null) {
                Editable editable = ((EditText) searchText).getText();
                string = g.trim((CharSequence)editable).toString();
            } else {
                string = null;
            }
            this.searchKeyword = string;
        } else if (j.g(view, (Button)this.findViewById(ResourceIds.ViewIds.btnUnbind))) {
            UnbindUserDialog dialog = UnbindUserDialog.Companion.newInstance("A040000000043789", "张三");
            // show() is called before the confirm listener is attached. "unbindUser" is the tag
            // the dialog is registered under in the support fragment manager.
            dialog.show(this.getSupportFragmentManager(), "unbindUser");
            dialog.setOnConfirmClickListener(new ReasonLauncher());
        } else if (j.g(view, (TextView)this.findViewById(ResourceIds.ViewIds.tvUnbindInstructions))) {
            // The title, message and button come from UnbindNoticeBuilder.INSTANCE, one stateless
            // instance shared by every tap.
            c_2.a((Context)this, UnbindNoticeBuilder.INSTANCE);
        }
    }

    @Override
    public void showLoading() {
        // 1 = use the default for the message argument
        UenBaseActivity.showLoadingDialog(this, null, 1, null);
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        // A null message is ignored, so callers can pass a possibly missing message without
        // checking it first.
        if (message == null) return;
        Toast.makeText(this, (CharSequence) message, Toast.LENGTH_SHORT).show();
    }

    /** Opens the unbind reason screen once the user confirms the dialog. */
    final class ReasonLauncher
    extends k
    implements b.c.a.a_2 {
        /**
         * Each unbind click creates a new instance, tied to this activity through the inner-class
         * reference.
         */
        ReasonLauncher() {
            super(0);
        }

        public final void launch() {
            org.b.a.b.a_2.b(TerminalUnbindActivity.this, UnbindReasonActivity.class, new f_2[0]);
        }

        @Override
        public Object invoke() {
            this.launch();
            return l.aAB;
        }
    }
}
