/*
 * Serves as the one-argument builder function that Anko's alert runs against its AlertBuilder.
 * invoke casts the argument and passes it to showRationaleDialog. The button's click handler is a
 * local class that calls proceed() on the stored request. For CallPermissionCallback, that call
 * asks the system for CALL_PHONE.
 */
package com.talnevel.tgb.ui.business.user.message;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import permissions.dispatcher.PermissionRequest;

import android.content.DialogInterface;

import org.jetbrains.anko.AlertBuilder;


// Adds the positive button that lets the pending permission request go on
final class RationaleDialogListener extends Lambda implements Function1 {
    RationaleDialogListener(PermissionRequest permissionRequest) {
        // super(1) declares a Kotlin function arity of one, matching the single builder argument.
        super(1);
        this.request = permissionRequest;
    }

    public void showRationaleDialog(AlertBuilder<? extends DialogInterface> builder){
        Intrinsics.checkParameterIsNotNull(builder, "$receiver");
        class ProceedListener extends Lambda implements Function1{
            ProceedListener(){
                super(1);
            }
            @Override
            public Object invoke(Object p1) {
                onPositiveClick((DialogInterface) p1);
                return Unit.INSTANCE;
            }
            public void onPositiveClick(DialogInterface dialogInterface){
                Intrinsics.checkParameterIsNotNull(dialogInterface, "");
                request.proceed();
            }
        }
        builder.positiveButton("我知道了", new ProceedListener());
    }

    public Object invoke(Object p1) {
        showRationaleDialog((AlertBuilder) p1);
        return Unit.INSTANCE;
    }

    final PermissionRequest request;
}
