/*
 * Binds each document to one row. Picasso loads the item's image into ivIcon, scaled to fit the
 * view, with library_failed as the error image. An ImageLoadCallback writes the load outcome back
 * onto the same item. The row's text shows the clerk, share count and creation time, and child
 * clicks are registered on the icon, copy and share views so the adapter's listener can handle
 * them.
 */
package com.talnevel.tgb.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.DocumentLibraryResponse;

import java.util.ArrayList;

public final class DocumentLibraryAdapter extends BaseQuickAdapter<DocumentLibraryResponse, BaseViewHolder> {
    private final ArrayList<DocumentLibraryResponse> dataList;
    public DocumentLibraryAdapter(ArrayList<DocumentLibraryResponse> data) {
        super(R.layout.item_document_library, data);
        dataList = data;
    }

    @Override protected void convert(BaseViewHolder helper, final DocumentLibraryResponse item) {
        // A null item skips all binding for the row.
        if (item != null) {
            // fit() resizes the image to the target view's measured size.
            Picasso.get().load(item.getImageUrl())
                    .fit()
                    .error(R.drawable.library_failed)
                    .into(helper != null ? (ImageView) helper.getView(R.id.ivIcon) : null, new ImageLoadCallback(item));
            if (helper != null) {
                helper.setText(R.id.tvDocument, item.getClerk());
            }
            if (helper != null) {
                helper.setText(R.id.tvShare, item.getShareTimes());
            }

            if (helper != null) {
                helper.setText(R.id.tvTime, item.getCreateTime());
            }

            if (helper != null) {
                helper.addOnClickListener(R.id.ivIcon);
            }
            if (helper != null) {
                helper.addOnClickListener(R.id.ivCopy);
            }
            if (helper != null) {
                helper.addOnClickListener(R.id.tvShare);
            }
        }
    }
}
