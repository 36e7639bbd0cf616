/*
 * Runs the terminal unbind screen: a header with a link to unbind records, a search field, an
 * unbind button, an instructions link and a terminal list. initViews sets the labels, creates the
 * presenter and builds the list. initListeners routes all four clickable views to onClick. onClick
 * compares the tapped view with each view found by id. It then opens the record screen, stores
 * trimmed search text, shows the unbind-user dialog (whose confirm opens UnbindReasonActivity
 * through ReasonLauncher), or shows the notice alert built by UnbindNoticeBuilder.
 */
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

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.Unit;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.TerminalUnbindAdapter;
import com.talnevel.tgb.entity.response.TerminalInfo;
import com.talnevel.tgb.ui.account.terminal.reason.UnbindReasonActivity;
import com.talnevel.tgb.ui.account.terminal.record.UnbindRecordActivity;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.widget.UnbindUserDialog;
import com.talnevel.tgb.widget.sortList.ClearEditText;

import java.util.ArrayList;

import org.jetbrains.anko.AndroidDialogsKt;

public final class TerminalUnbindActivity
extends UenBaseActivity
implements View.OnClickListener,
UnbindContract.View2 {
    private TerminalUnbindAdapter adapter;
    /**
     * Holds the trimmed text from the last tap on the search icon. It stays null until the first
     * tap.
     */
    private String searchKeyword;
    private UnbindContract.Presenter presenter;

    /**
     * Returns a new empty list on every call, so the adapter always starts with no terminals.
     */
    public final ArrayList<TerminalInfo> getTerminalList() {
        return new ArrayList<TerminalInfo>();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Status bar handling is disabled only on API 23 and above, before super.onCreate runs.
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
        TextView titleView = (TextView) this.findViewById(R.id.tvCenter);
        if (!(titleView == null)) {
            titleView.setText("终端解绑");
        }
        TextView rightView = (TextView) this.findViewById(R.id.tvRight);
        if (!(rightView == null)) {
            rightView.setText("解绑记录");
        }
        // The activity serves as both the view contract and the host activity for the presenter.
        this.presenter = new UnbindPresenterImpl(this, this);
        this.initRecyclerView();
    }

    @Override
    public void initListeners() {
        // Every listener is this activity, so all taps go to onClick. A view missing from the
        // layout is skipped.
        TextView rightView = (TextView) this.findViewById(R.id.tvRight);
        if (!(rightView == null)) {
            rightView.setOnClickListener(this);
        }
        ImageView searchView = (ImageView) this.findViewById(R.id.ivFilterSearch);
        if (!(searchView == null)) {
            searchView.setOnClickListener(this);
        }
        Button unbindButton = (Button) this.findViewById(R.id.btnUnbind);
        if (!(unbindButton == null)) {
            unbindButton.setOnClickListener(this);
        }
        TextView instructionsView = (TextView) this.findViewById(R.id.tvUnbindInstructions);
        if (!(instructionsView == null)) {
            instructionsView.setOnClickListener(this);
        }
    }

    private final void initRecyclerView() {
        RecyclerView listView = (RecyclerView) this.findViewById(R.id.rlTerminalUnbind);
        if (!(listView == null)) {
            listView.setLayoutManager(new LinearLayoutManager((Context)this));
        }
        this.adapter = new TerminalUnbindAdapter(this.getTerminalList());
        TerminalUnbindAdapter unbindAdapter = this.adapter;
        if (!(unbindAdapter == null)) {
            RecyclerView emptyParentView = (RecyclerView) this.findViewById(R.id.rlTerminalUnbind);
            // The empty layout is inflated into the RecyclerView's parent. It is null when
            // rlTerminalUnbind is absent.
            unbindAdapter.setEmptyView(R.layout.common_view_empty, (ViewGroup)(emptyParentView != null ? emptyParentView.getParent() : null));
        }
        RecyclerView adapterView = (RecyclerView) this.findViewById(R.id.rlTerminalUnbind);
        if (!(adapterView == null)) {
            adapterView.setAdapter(this.adapter);
        }
    }

    @Override
    public void onClick(View view) {
        String string;
        // Each branch looks its view up by id again. Intrinsics.areEqual tolerates null, so a
        // missing view never matches a real tap. An empty Pair array opens UnbindRecordActivity
        // with no extras.
        if (Intrinsics.areEqual(view, (TextView)this.findViewById(R.id.tvRight))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, UnbindRecordActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (ImageView)this.findViewById(R.id.ivFilterSearch))) {
            // searchKeyword becomes the field's text passed through StringsKt.trim. It is null when
            // etSearch is not in the layout.
            ClearEditText searchText = (ClearEditText) this.findViewById(R.id.etSearch);
            if (searchText != null) {
                Editable editable = ((EditText) searchText).getText();
                // Leading and trailing whitespace is removed, for example "  abc " becomes "abc".
                string = StringsKt.trim(editable).toString();
            } else {
                string = null;
            }
            this.searchKeyword = string;
        } else if (Intrinsics.areEqual(view, (Button)this.findViewById(R.id.btnUnbind))) {
            // The dialog is built from two fixed literals, not from the terminal list or the
            // search text.
            UnbindUserDialog dialog = UnbindUserDialog.Companion.newInstance("A040000000043789", "张三");
            dialog.show(this.getSupportFragmentManager(), "unbindUser");
            // Confirming the dialog calls ReasonLauncher.invoke, which opens UnbindReasonActivity.
            dialog.setOnConfirmClickListener(new ReasonLauncher());
        } else if (Intrinsics.areEqual(view, (TextView)this.findViewById(R.id.tvUnbindInstructions))) {
            // Anko's alert applies UnbindNoticeBuilder to a new AlertBuilder, and that builder
            // then shows the dialog itself.
            AndroidDialogsKt.alert((Context)this, UnbindNoticeBuilder.INSTANCE);
        }
    }

    @Override
    public void showLoading() {
        // 1 = use the default for the message argument
        showLoadingDialog();
    }

    @Override
    public void closeLoading() {
        this.dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        // A null message is ignored.
        if (message == null) return;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /** Opens the unbind reason screen once the user confirms the dialog. */
    final class ReasonLauncher
    extends Lambda
    implements kotlin.jvm.functions.Function0 {
        /**
         * Super is called with 0, the arity of the Kotlin function this class implements.
         */
        ReasonLauncher() {
            super(0);
        }

        public final void launch() {
            // The reason screen is started from the outer activity with no extras.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(TerminalUnbindActivity.this, UnbindReasonActivity.class, new Pair[0]);
        }

        @Override
        public Object invoke() {
            this.launch();
            // Returns Unit as a Kotlin Function0 must.
            return Unit.INSTANCE;
        }
    }
}
