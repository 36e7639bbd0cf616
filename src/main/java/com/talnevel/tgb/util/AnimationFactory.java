/*
 * Builds an entrance animation that slides a view in from a vertical offset while fading it in.
 */
package com.talnevel.tgb.util;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
    public AnimationFactory() {
    }

    /**
     * Both parts run together for 500 ms: the view starts y pixels down (up if y is negative) and
     * fully transparent, and ends at its own position fully opaque; fill-after keeps that end
     * state.
     */
    public static Animation createEnterAnimation(Context context, int y) {
        AnimationSet enterAnimation = new AnimationSet(context, null);
        enterAnimation.setFillAfter(true);
        TranslateAnimation ta = new TranslateAnimation(0.0F, 0.0F, (float)y, 0.0F);
        ta.setDuration(500L);
        enterAnimation.addAnimation(ta);
        AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
        aa.setDuration(500L);
        enterAnimation.addAnimation(aa);
        return enterAnimation;
    }
}
