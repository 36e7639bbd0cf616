/*
 * Stand-in for the maker's com.talnevel.utilslib address picker: a dialog listing the provinces, then
 * the cities, counties (and towns when asked) of the picked one, from an AddressProvider, and
 * reporting the chain; written from this app's callers.
 */
package com.talnevel.utilslib.widget.selAddress.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.talnevel.utilslib.widget.selAddress.data.AddressCallback;
import com.talnevel.utilslib.widget.selAddress.data.AddressItem;
import com.talnevel.utilslib.widget.selAddress.data.AddressProvider;
import com.talnevel.utilslib.widget.selAddress.model.Region;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressPop extends DialogFragment {
    private static final String ROOT_CODE = "0";

    public interface OnAddressSelectedListener {
        void onAddressSelected(Region province, Region city, Region county, Region town);
    }

    private AddressProvider provider;
    private OnAddressSelectedListener listener;
    private boolean showTown;
    private final List<Region> picked = new ArrayList<>();
    private final List<AddressItem> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AlertDialog dialog;
    private Region[] defaults;

    public void setAddressProvider(AddressProvider provider) {
        this.provider = provider;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public void setShowTown(boolean showTown) {
        this.showTown = showTown;
    }

    /** The previous choice, shown as the title until the user picks again. */
    public void setDefaultAddress(Region province, Region city, Region county) {
        picked.clear();
        defaults = new Region[]{province, city, county};
    }

    public void setDefaultAddressWithTown(Region province, Region city, Region county, Region town) {
        picked.clear();
        defaults = new Region[]{province, city, county, town};
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressItem item = shown.get(position);
                picked.add(new Region(item.getCode(), item.getName()));
                if (picked.size() == (showTown ? 4 : 3)) {
                    finish();
                } else {
                    load(item);
                }
            }
        });
        dialog = new AlertDialog.Builder(getActivity()).setTitle(title()).setView(list).create();
        load(new AddressItem(ROOT_CODE, null));
        return dialog;
    }

    private String title() {
        StringBuilder sb = new StringBuilder();
        Region[] chain = picked.isEmpty() && defaults != null ? defaults : picked.toArray(new Region[0]);
        for (Region r : chain) {
            if (r != null && r.getName() != null) {
                sb.append(r.getName());
            }
        }
        return sb.length() > 0 ? sb.toString() : "请选择";
    }

    private void load(AddressItem parent) {
        if (provider == null) {
            return;
        }
        provider.loadChildRegions(picked.size(), parent, new AddressCallback() {
            @Override
            public void onResult(List<AddressItem> items) {
                if (items == null || items.isEmpty()) {
                    // nothing below this level: the chain ends here
                    finish();
                    return;
                }
                shown.clear();
                shown.addAll(items);
                adapter.clear();
                for (AddressItem item : items) {
                    adapter.add(item.getName());
                }
                adapter.notifyDataSetChanged();
                if (dialog != null) {
                    dialog.setTitle(title());
                }
            }

            @Override
            public void onError(Exception e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void finish() {
        if (picked.size() >= 3 && listener != null) {
            listener.onAddressSelected(picked.get(0), picked.get(1), picked.get(2), picked.size() > 3 ? picked.get(3) : null);
        }
        dismissAllowingStateLoss();
    }
}
