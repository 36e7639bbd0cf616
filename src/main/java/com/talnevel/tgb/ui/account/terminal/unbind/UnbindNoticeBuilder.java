package com.talnevel.tgb.ui.account.terminal.unbind;

import android.content.DialogInterface;

import b.c.b.k;
import b.l;

import org.b.a.a_2;

/**
 * Holds no state; the single INSTANCE fills in the unbind notice dialog on every tap of the
 * instructions link.
 */
final class UnbindNoticeBuilder
extends k
implements b.c.a.b_2 {
    public static final UnbindNoticeBuilder INSTANCE;

    private UnbindNoticeBuilder() {
        super(1);
    }

    public final void configureDialog(a_2<? extends DialogInterface> builder) {
        builder.setTitle((CharSequence)"解绑须知");
        builder.setMessage((CharSequence)"解绑终端后，再次绑定新终端时将按照以下规则进行：\n\n1. 终端解绑后，该商户之前的交易额将清零；\n2. 商户再次绑定有押金终端时，如果之前已交过押金，再次绑定时则不需要交；如果之前；未交过押金，再次绑定则需要交押金；\n");
        // The only button closes the dialog through the shared DismissListener.
        builder.y("知道啦", DismissListener.INSTANCE);
        builder.ve();
    }

    static {
        UnbindNoticeBuilder unbindNoticeBuilder;
        INSTANCE = unbindNoticeBuilder = new UnbindNoticeBuilder();
    }

    @Override
    public Object invoke(Object p1) {
        // The argument is cast without a check, so it must be an a_2 instance.
        this.configureDialog((a_2)p1);
        return l.aAB;
    }
}
