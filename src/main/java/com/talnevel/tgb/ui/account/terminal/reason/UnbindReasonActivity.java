/*
 * Collects an unbind reason and whether the terminal is to be replaced, then confirms before
 * opening the unbind details editor. onClick routes taps: the right header text opens the unbind
 * record screen, each of the two rows opens a choice dialog, and the button shows an Anko confirm
 * alert. Each choice is written into its row. Both rows are then read again and trimmed into
 * unbindReason and replaceTerminal, and the confirm button is enabled once both are non-empty. The
 * confirm alert's positive button starts UnbindDetailsEditorActivity.
 */
package com.talnevel.tgb.ui.account.terminal.reason;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.Unit;

import com.talnevel.tgb.R;
import com.talnevel.tgb.ui.account.terminal.UnbindDetailsEditorActivity;
import com.talnevel.tgb.ui.account.terminal.record.UnbindRecordActivity;
import com.talnevel.tgb.ui.base.UenBaseActivity;
import com.talnevel.tgb.widget.UnbindReasonDialog;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

public final class UnbindReasonActivity extends UenBaseActivity implements View.OnClickListener, ReasonContract.ReasonView {

  // Closes the confirmation dialog without unbinding
  private static final class CancelClickHandler extends Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * It captures no state, so one shared instance serves every alert.
     */
    static final CancelClickHandler INSTANCE = new CancelClickHandler();

    @Override
    public Object invoke(Object p1) {
      dismissDialog((DialogInterface) p1);
      return Unit.INSTANCE;
    }

    public final void dismissDialog(DialogInterface it) {
      it.dismiss();
    }

    CancelClickHandler() {
      // The 1 passed to Lambda is the arity of this Function1, which takes one argument; the other
      // handlers pass the same value.
      super(1);
    }
  }

  /**
   * Configures the builder that AndroidDialogsKt.alert passes in. It sets the message, a negative
   * button that only dismisses, and a positive button that opens the editor.
   */
  private final class ConfirmDialogConfigurer extends Lambda implements kotlin.jvm.functions.Function1 {
    @Override
    public Object invoke(Object p1) {
      configure((AlertBuilder) p1);
      return Unit.INSTANCE;
    }

    public final void configure(final AlertBuilder<? extends DialogInterface> receiver) {
      receiver.setMessage("\n确认解绑？\n");
      receiver.negativeButton("取消", CancelClickHandler.INSTANCE);
      receiver.positiveButton("确认", new ConfirmDialogConfigurer.ConfirmClickHandler());
      // onClick ignores the builder returned by alert(...), so the dialog is displayed by this
      // call.
      receiver.show();
    }

    /**
     * This handler is nested in the configurer and reaches the activity through
     * UnbindReasonActivity.this.
     */
    private final class ConfirmClickHandler extends Lambda implements kotlin.jvm.functions.Function1 {
      @Override
      public Object invoke(Object p1) {
        onConfirm((DialogInterface) p1);
        return Unit.INSTANCE;
      }

      public final void onConfirm(DialogInterface it) {
        // The empty Pair array means the started intent carries no extras.
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(UnbindReasonActivity.this, UnbindDetailsEditorActivity.class, new Pair[0]);
      }

      ConfirmClickHandler() {
        super(1);
      }
    }

    ConfirmDialogConfigurer() {
      super(1);
    }
  }

  /**
   * These two fields hold the trimmed text of the two rows and are refreshed after every choice.
   * Each is null when its view is not found.
   */
  private String unbindReason;
  private String replaceTerminal;
  /**
   * ReasonPresenter declares no methods, so this reference is only created and kept.
   */
  private ReasonContract.ReasonPresenter presenter;

  public static final Companion companion = new Companion();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) setStatusBarEnabled(false);
    super.onCreate(savedInstanceState);
    setLightStatusBar(false);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_unbind_reason;
  }

  @Override
  public void readIntentExtras() {
  }

  @Override
  public void initViews() {
    TextView tvCenter = (TextView) findViewById(R.id.tvCenter);
    if (tvCenter != null) {
      tvCenter.setText("解绑原因");
    }
    TextView tvRight = (TextView) findViewById(R.id.tvRight);
    if (tvRight != null) {
      tvRight.setText("解绑记录");
    }
    presenter = new UnbindReasonPresenter(this, this);
  }

  @Override
  public void initListeners() {
    TextView tvRight = (TextView) findViewById(R.id.tvRight);
    if (tvRight != null) {
      tvRight.setOnClickListener(this);
    }
    TextView tvUnbindReason = (TextView) findViewById(R.id.tvUnbindReason);
    if (tvUnbindReason != null) {
      tvUnbindReason.setOnClickListener(this);
    }
    TextView tvReplaceTerminal = (TextView) findViewById(R.id.tvReplaceTerminal);
    if (tvReplaceTerminal != null) {
      tvReplaceTerminal.setOnClickListener(this);
    }
    Button btnConfirmUnbind = (Button) findViewById(R.id.btnConfirmUnbind);
    if (btnConfirmUnbind != null) {
      btnConfirmUnbind.setOnClickListener(this);
    }
  }

  @Override
  public void onClick(View v) {
    // The branches are tested in order and the first view equal to v wins. Intrinsics.areEqual
    // tolerates a null view from findViewById.
    if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvRight))) {
      org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, UnbindRecordActivity.class, new Pair[0]);
    } else if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvUnbindReason))) {
      // The last argument tags which row the chosen text is written to; it must match the strings
      // tested in onReasonChosen.
      showChoiceDialog("选择解绑原因", new String[]{"终端故障", "其它原因"}, "reason");
    } else if (Intrinsics.areEqual(v, (TextView) findViewById(R.id.tvReplaceTerminal))) {
      showChoiceDialog("是否需要换终端？", new String[]{"是", "否"}, "terminal");
    } else if (Intrinsics.areEqual(v, (Button) findViewById(R.id.btnConfirmUnbind))) {
      AndroidDialogsKt.alert(this, new ConfirmDialogConfigurer());
    }
  }

  private final void showChoiceDialog(String title, String[] data, final String type) {
    UnbindReasonDialog unbindReasonDialog = UnbindReasonDialog.Companion.newInstance(title, data);
    unbindReasonDialog.show(getSupportFragmentManager(), "unbindReason");
    // This local class captures the final type argument, so each dialog writes only to the row
    // that opened it.
    final class ChoiceHandler extends Lambda implements kotlin.jvm.functions.Function1 {
      @Override
      public Object invoke(Object p1) {
        onReasonChosen((String) p1);
        return Unit.INSTANCE;
      }

      public final void onReasonChosen(String it) {
        if (Intrinsics.areEqual(type, "reason")) {
          TextView tvUnbindReason = (TextView) findViewById(R.id.tvUnbindReason);
          if (tvUnbindReason != null) {
            tvUnbindReason.setText(it);
          }
        } else if (Intrinsics.areEqual(type, "terminal")) {
          TextView tvReplaceTerminal = (TextView) findViewById(R.id.tvReplaceTerminal);
          tvReplaceTerminal.setText(it);
        }
        // Both rows are read again whichever one changed, so a choice made earlier in the other
        // row still counts.
        TextView reasonView = (TextView) findViewById(R.id.tvUnbindReason);
        CharSequence reasonText = reasonView != null ? reasonView.getText() : null;
        unbindReason = reasonText != null ? StringsKt.trim(reasonText).toString() : null;
        TextView terminalView = (TextView) findViewById(R.id.tvReplaceTerminal);
        CharSequence terminalText = terminalView != null ? terminalView.getText() : null;
        replaceTerminal = terminalText != null ? StringsKt.trim(terminalText).toString() : null;
        // Example: the reason is picked first and the terminal row is still empty, so the check
        // below returns and the button stays disabled. Picking the terminal next makes both
        // strings non-empty and enables it. Text that is only whitespace trims to empty and counts
        // as unset.
        if (unbindReason != null) {
          if (!((unbindReason).length() > 0)) return;
          if (replaceTerminal != null) {
            if (!((replaceTerminal).length() > 0)) return;
            Button btnConfirmUnbind = (Button) findViewById(R.id.btnConfirmUnbind);
            if (btnConfirmUnbind != null) {
              btnConfirmUnbind.setEnabled(true);
            }
          }
        }
      }

      ChoiceHandler() {
        super(1);
      }
    }
    // The listener receives the chosen option's text as its single argument.
    unbindReasonDialog.setOnConfirmClickListener(new ChoiceHandler());
  }

  @Override
  public void showLoading() {
    showLoadingDialog();
  }

  @Override
  public void closeLoading() {
    dismissLoadingDialog();
  }

  @Override
  public void showToast(String msg) {
    if (msg != null) {
      Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

    }
  }

  public static final class Companion {
    private Companion() {
    }

  }

}
