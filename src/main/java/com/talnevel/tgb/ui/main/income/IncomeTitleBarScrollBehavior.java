/*
 * A CoordinatorLayout behavior that slides its child in from above as a vertically scrolled target
 * moves past the top layout. onStartNestedScroll accepts only vertical nested scrolls.
 * onNestedPreScroll then sets the child's translationY from the target's scroll offset, using the
 * top layout height and the floating title bar height from dimension resources.
 */
package com.talnevel.tgb.ui.main.income;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.talnevel.tgb.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Created from layout attributes, so it needs the two-argument constructor and a non-null context
 * and attrs.
 */
public final class IncomeTitleBarScrollBehavior extends CoordinatorLayout.Behavior<View> {
   public static final IncomeTitleBarScrollBehavior.Companion Companion = new IncomeTitleBarScrollBehavior.Companion((DefaultConstructorMarker)null);
   private final Context context;
   private final AttributeSet attrs;
   public static final String TAG = "Behavior";

   public IncomeTitleBarScrollBehavior(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      this.context = context;
      this.attrs = attrs;
   }

   public final Context getContext() {
      return this.context;
   }

   public final AttributeSet getAttrs() {
      return this.attrs;
   }

   @Override
   public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int scrollType) {
      Intrinsics.checkParameterIsNotNull(coordinatorLayout, "coordinatorLayout");
      Intrinsics.checkParameterIsNotNull(child, "child");
      Intrinsics.checkParameterIsNotNull(directTargetChild, "directTargetChild");
      Intrinsics.checkParameterIsNotNull(target, "target");
      boolean started;
      // Bit 2 is the vertical scroll axis flag, so horizontal-only scrolls are not followed.
      if((axes & 2) != 0) {
         started = true;
      } else {
         started = false;
      }

      return started;
   }

   @Override
   public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
      Intrinsics.checkParameterIsNotNull(coordinatorLayout, "coordinatorLayout");
      Intrinsics.checkParameterIsNotNull(child, "child");
      Intrinsics.checkParameterIsNotNull(target, "target");
      Intrinsics.checkParameterIsNotNull(consumed, "consumed");
      // The consumed array is never written, so the target still receives the whole scroll.
      super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
      // scroll position below the top layout
      int dy2 = target.getScrollY() - this.context.getResources().getDimensionPixelSize(R.dimen.income_top_layout_height);
      // With bar height H: offsets in [0, H) give dy2 - H, offsets below 0 hide the bar fully at
      // -H, and offsets of H or more show it at 0. For example, with H = 48px and an offset of
      // 20px, the translation is -28px.
      if(dy2 >= 0 && dy2 < this.context.getResources().getDimensionPixelSize(R.dimen.income_float_title_bar_height)) {
         child.setTranslationY((float)dy2 - this.context.getResources().getDimension(R.dimen.income_float_title_bar_height));
      } else if(dy2 < 0) {
         child.setTranslationY(-this.context.getResources().getDimension(R.dimen.income_float_title_bar_height));
      } else {
         child.setTranslationY(0.0F);
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
