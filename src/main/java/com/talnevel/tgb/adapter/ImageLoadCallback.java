/*
 * DocumentLibraryAdapter creates one per image load, holding the item being bound. When the
 * Picasso load ends, the matching callback sets loadImageSuccess on that item so other code can
 * read the outcome from the item.
 */
package com.talnevel.tgb.adapter;

import com.squareup.picasso.Callback;
import com.talnevel.tgb.entity.response.DocumentLibraryResponse;

// Records on the document whether its image could be loaded
public final class ImageLoadCallback implements Callback {

    final DocumentLibraryResponse response;

    /**
     * The constructor is package-private, so only classes in this adapter package can create one.
     */
    ImageLoadCallback(DocumentLibraryResponse response) {
        this.response = response;
    }

    @Override
    public void onSuccess() {
        this.response.setLoadImageSuccess(true);
    }

    @Override
    public void onError(Exception e) {
        this.response.setLoadImageSuccess(false);
    }
}
