/*
 * Keeps at most one RadioButton checked among all those nested below. addView hands each chip in a
 * new child one shared click listener. That listener checks the chip by id through
 * setChildChecked, which walks the whole tree each time, and then tells the listener. Since
 * matching is by id, two chips with the same id are checked together.
 */
package com.talnevel.tgb.widget.verticalslide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of filter chips (RadioButtons, at any depth) of which at most one is checked: a tap checks
 * the chip, unchecks the others and reports it to the listener.
 */
public class UenTableLayout extends LinearLayout {
    private OnTableItemClickListener listener;

    /**
     * Only chips get this listener, so v is always a RadioButton.
     */
    private final OnClickListener chipClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setChildChecked(v.getId());
            if (listener != null) {
                listener.onItemClick((RadioButton) v);
            }
        }
    };

    public UenTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTableItemClickListener(OnTableItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the subtree added now is walked. A chip added later inside a row that is already
        // attached does not get the listener.
        for (RadioButton chip : chips(child, new ArrayList<RadioButton>())) {
            chip.setOnClickListener(chipClick);
        }
    }

    /** Checks the chip with this id and unchecks every other one. */
    public void setChildChecked(int id) {
        for (RadioButton chip : chips(this, new ArrayList<RadioButton>())) {
            // Every chip is set each time, so only chips whose id equals id stay checked.
            chip.setChecked(chip.getId() == id);
        }
    }

    public void clearCheck() {
        // Matches chips against View.NO_ID, the id a view has when it was given none.
        setChildChecked(View.NO_ID);
    }

    /**
     * Collects depth-first, in layout order, into out and returns it.
     */
    private static List<RadioButton> chips(View view, List<RadioButton> out) {
        if (view instanceof RadioButton) {
            out.add((RadioButton) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                chips(group.getChildAt(i), out);
            }
        }
        return out;
    }

    public interface OnTableItemClickListener {
        void onItemClick(RadioButton btn);
    }
}
