/*
 * Builds a new CardView for a page each time one is needed. It wires taps to the position current
 * at that moment and starts a Picasso load whose callback writes back into the list item.
 * getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds every page. That
 * keeps the captured positions and the load flags in step with the list. Elevation is read when a
 * card is built; the listeners are read when a card is tapped.
 */
package com.talnevel.tgb.widget.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.talnevel.tgb.entity.response.InvitedJoinResponse;

import java.util.List;

/**
 * One card per invitation poster: the poster image (imgUrl), loaded with Picasso; a successful load
 * marks the item (isLoadImageSuccess), which sharing it requires. Taps and long taps report the
 * card's position. The list is read live, so notifyDataSetChanged after changing it.
 */
public class CardPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<InvitedJoinResponse> items;
    /**
     * Stays 0 until set, so cards built earlier have no shadow. It affects only cards built
     * afterwards.
     */
    private float maxElevation;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public CardPagerAdapter(Context context, List<InvitedJoinResponse> items) {
        this.context = context;
        this.items = items;
    }

    /** The cards' largest shadow, in px (they rest at a third of it). */
    public void setMaxElevationFactor(int factor) {
        // Taken as pixels: 12 gives a largest shadow of 12 px and a resting shadow of 4 px.
        this.maxElevation = factor;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        CardView card = new CardView(context);
        card.setMaxCardElevation(maxElevation);
        card.setCardElevation(maxElevation / 3);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        card.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position captured when this card was built. It stays right because any
                    // data change rebuilds all cards.
                    clickListener.onClick(position);
                }
            }
        });
        card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(position);
                }
                // Consuming the long press keeps the tap listener from firing when the finger
                // lifts.
                return true;
            }
        });
        // The callback writes to this item object, so the flag lands on the entry that was loaded.
        final InvitedJoinResponse item = items.get(position);
        String url = item.getImgUrl();
        // With no URL the card stays blank and the item's flag is left as it was.
        if (url != null && !url.isEmpty()) {
            Picasso.get().load(url).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    item.setLoadImageSuccess(true);
                }

                @Override
                public void onError(Exception e) {
                    // A failed load clears the flag, even if an earlier card for the same item had
                    // loaded.
                    item.setLoadImageSuccess(false);
                }
            });
        }
        // A PagerAdapter must add the page itself. The returned card is the key that
        // isViewFromObject compares by identity.
        container.addView(card);
        return card;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone after a change, so the pager destroys and rebuilds all of
        // them.
        return POSITION_NONE;
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }
}
