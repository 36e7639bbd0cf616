/*
 * Supplies the content of the storage permission rationale dialog. It is invoked with the dialog's
 * AlertBuilder and adds a single positive button. Clicking that button calls proceed() on the
 * PermissionRequest passed in at construction.
 */
package com.talnevel.tgb.ui.account.splash;

import android.content.DialogInterface;

import org.jetbrains.anko.AlertBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import permissions.dispatcher.PermissionRequest;

final class PermissionRationale implements Function1 {
    final PermissionRequest request;

    //展示申请权限提示，提供权限申请
    @Override
    public Object invoke(Object builder) {
        this.build((AlertBuilder<? extends DialogInterface>) builder);
        return Unit.INSTANCE;
    }

    /**
     * Only a positive button is added, and the caller makes the dialog non-cancelable, so
     * proceeding is the only way to close it.
     */
    public final void build(AlertBuilder<? extends DialogInterface> builder) {

        class ProceedListener implements Function1 {
            @Override
            public Object invoke(Object dialog) {
                this.onClick((DialogInterface) dialog);
                return Unit.INSTANCE;
            }

            public final void onClick(DialogInterface it) {
                PermissionRationale.this.request.proceed();
            }
        }

        builder.positiveButton("确定", new ProceedListener());
    }

    PermissionRationale(PermissionRequest request) {
        this.request = request;
    }
}
