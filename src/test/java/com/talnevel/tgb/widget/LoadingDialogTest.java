package com.talnevel.tgb.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.talnevel.tgb.R;
import com.talnevel.tgb.widget.dialog.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The loading dialog as UenBaseFragment uses it: one instance shown and dismissed again and again,
 * never closed by the user, showing the latest message.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void reusedDialogShowsAndDismissesWithItsCurrentMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity, "加载中", R.drawable.anim_loading_dialog, false);

        dialog.show();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.loadingTv);
        assertEquals("加载中", message.getText().toString());
        dialog.onBackPressed(); // not cancelable
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        assertFalse(dialog.isShowing());

        dialog.setMessage("提交中"); // the second show reuses the created views
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("提交中", message.getText().toString());
        dialog.setMessage("保存中");
        assertEquals("保存中", message.getText().toString());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
