package com.talnevel.tgb.widget.sortList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.talnevel.tgb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter of a letter-sorted list: each row shows the item's name, and the first row of
 * each letter also shows the letter. The SideBar jumps through getPositionForSection.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private final Context context;
    private List<BankBranchItem> list;

    /**
     * @param type the list's kind (0 banks and carriers, 1 partners, 2 merchants); rows look alike
     */
    public SortAdapter(Context context, List<BankBranchItem> list, int type) {
        this.context = context;
        this.list = list == null ? new ArrayList<BankBranchItem>() : list;
    }

    /** Shows {@code list} (none for null). */
    public void updateListView(List<BankBranchItem> list) {
        this.list = list == null ? new ArrayList<BankBranchItem>() : list;
        notifyDataSetChanged();
    }

    /** Appends {@code more} (the next page). */
    public void addData(List<BankBranchItem> more) {
        list = new ArrayList<>(list);
        list.addAll(more);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.widget_item_sort, parent, false);
        BankBranchItem item = list.get(position);
        TextView letter = view.findViewById(R.id.tvSortLetter);
        letter.setText(item.getSortLetter());
        letter.setVisibility(position == getPositionForSection(getSectionForPosition(position)) ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tvSortName)).setText(item.getName());
        return view;
    }

    /** The first position whose letter is the character {@code section}, or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            if (getSectionForPosition(i) == section) {
                return i;
            }
        }
        return -1;
    }

    /** The letter of the item at {@code position}, as a character code. */
    @Override
    public int getSectionForPosition(int position) {
        String letter = list.get(position).getSortLetter();
        return letter == null || letter.isEmpty() ? '#' : Character.toUpperCase(letter.charAt(0));
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
