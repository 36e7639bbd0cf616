/*
 * Drops a list down under a text view. A lift opens a focusable PopupWindow holding a ListView,
 * and its ArrayAdapter is backed by the items list itself. Clicking a row runs setSelectedIndex,
 * closes the popup and then calls the listener. setItems refills that same list in place and
 * notifies the adapter. The selection stays -1 until a row is picked or set.
 */
package com.talnevel.tgb.widget.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A text field that drops down a list of items when tapped (any OnClickListener still runs, so the
 * caller may load or replace the items then). Picking an item shows it, makes it the selected
 * index and reports it to OnItemSelectedListener.
 */
public class MaterialSpinner extends AppCompatTextView {
    /**
     * The adapter keeps this very list. It must be changed in place with clear and addAll, never
     * replaced, or the popup would keep showing the old rows.
     */
    private final List<Object> items = new ArrayList<>();
    private final ArrayAdapter<Object> adapter;
    private final PopupWindow popup;
    private int selectedIndex = -1;
    private OnItemSelectedListener listener;

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ArrayAdapter shows each item's toString in a plain one-line row.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.WHITE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is shown and recorded before the popup closes and the listener runs, so
                // the listener already sees the new getSelectedIndex.
                setSelectedIndex(position);
                popup.dismiss();
                if (listener != null) {
                    listener.onItemSelected(MaterialSpinner.this, position, id, items.get(position));
                }
            }
        });
        // The last argument makes the popup focusable, so it takes touch and key input while open.
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Clickable, so the base TextView handles the tap and runs any OnClickListener.
        setClickable(true);
    }

    @SafeVarargs
    public final <T> void setItems(T... items) {
        setItems(Arrays.asList(items));
    }

    public <T> void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        // New items clear the selection, but the text shown stays as it was until something is
        // picked or set.
        selectedIndex = -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Shows item {@code index} (no listener call). */
    public void setSelectedIndex(int index) {
        // An index out of range, including -1, changes neither the selection nor the text.
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            setText(String.valueOf(items.get(index)));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Opens on lift rather than on press, only when the view is enabled and the popup is not
        // already open. The list is as wide as the field.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && !popup.isShowing()) {
            popup.setWidth(getWidth());
            popup.showAsDropDown(this);
        }
        // Passing the event on lets click listeners run, so a caller can refill the items there.
        // The popup's adapter then shows the new list.
        return super.onTouchEvent(event);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
