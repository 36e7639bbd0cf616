/*
 * Supplies the no-op handler for the cancel button of the save-to-album dialog. It holds no state,
 * so one shared INSTANCE is reused, and invoke always returns Unit.
 */
package com.talnevel.tgb.ui.account.invitation;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class InvitationJoinActivity$g$2 extends Lambda implements Function1 {
    public static final InvitationJoinActivity$g$2 INSTANCE = new InvitationJoinActivity$g$2();

    InvitationJoinActivity$g$2() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        handleCancel((DialogInterface) o);
        return Unit.INSTANCE;
    }

    public final void handleCancel(DialogInterface dialogInterface) {
        // 取消时无需处理
    }

}
