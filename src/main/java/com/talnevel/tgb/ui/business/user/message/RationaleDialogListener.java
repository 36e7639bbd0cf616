package com.talnevel.tgb.ui.business.user.message;

import android.content.DialogInterface;

import b.c.b.k;
import b.l;

// Adds the positive button that lets the pending permission request go on
final class RationaleDialogListener extends k implements b.c.a.b_2 {
    RationaleDialogListener(d.a.b_2 permissionRequest) {
        super(1);
        this.request = permissionRequest;
    }

    public void showRationaleDialog(org.b.a.a_2<? extends DialogInterface> builder){
        b.c.b.j.c(builder, "$receiver");
        class ProceedListener extends k implements b.c.a.b_2{
            ProceedListener(){
                super(1);
            }
            @Override
            public Object invoke(Object p1) {
                onPositiveClick((DialogInterface) p1);
                return l.aAB;
            }
            public void onPositiveClick(DialogInterface dialogInterface){
                b.c.b.j.c(dialogInterface, "");
                request.proceed();
            }
        }
        builder.y("", new ProceedListener());
    }

    public Object invoke(Object p1) {
        showRationaleDialog((org.b.a.a_2) p1);
        return l.aAB;
    }

    final d.a.b_2 request;
}
