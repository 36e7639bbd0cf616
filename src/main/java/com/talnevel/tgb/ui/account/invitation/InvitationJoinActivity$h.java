/*
 * Fills in the rationale dialog shown before the storage permission is requested. It sets a title
 * and a message, adds one acknowledge button and makes the dialog non-cancelable. Pressing that
 * button resumes the pending PermissionsDispatcher request held in $request.
 */
package com.talnevel.tgb.ui.account.invitation;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;

import permissions.dispatcher.PermissionRequest;

final class InvitationJoinActivity$h extends Lambda implements Function1 {
    /**
     * The pending permission request. It is captured when the dialog is built and resumed only
     * from the acknowledge button.
     */
    final PermissionRequest $request;

    InvitationJoinActivity$h(PermissionRequest permissionRequest) {
        super(1);
        this.$request = permissionRequest;
    }

    @Override
    public Object invoke(Object o) {
        buildDialog((AlertBuilder<? extends DialogInterface>) o);
        return Unit.INSTANCE;
    }

    public final void buildDialog(AlertBuilder<? extends DialogInterface> builder) {
        builder.setTitle("温馨提示");
        builder.setMessage("请提供文件读写权限以便我们进行图片分享");
        final class AcknowledgeListener extends Lambda implements Function1 {
            AcknowledgeListener() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                onAcknowledge((DialogInterface) o);
                return Unit.INSTANCE;
            }

            public final void onAcknowledge(DialogInterface it) {
                // proceed() continues the PermissionsDispatcher flow, so the system permission
                // prompt appears after the user acknowledges.
                $request.proceed();
            }
        }
        builder.positiveButton("我知道了", new AcknowledgeListener());
        // With cancel disabled, the acknowledge button is the only way to close the dialog, so the
        // request is not left hanging by a back press.
        builder.setCancelable(false);
    }
}
