/*
 * Helpers that take the object they act on as their first parameter. The image loaders hand a path
 * or drawable to Picasso for the given ImageView; those taking a tag log the path first, and those
 * loading from the server put ApiConfig.getImageUrl() in front of the path. The four level-icon
 * setters map "V0" to "V10" onto one drawable set each and leave the view alone for any other
 * string. The two Default methods choose between the caller's placeholder and a fixed drawable by
 * a flags bit, then delegate.
 */
package com.talnevel.tgb.util.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.common.log.Logger;
import com.squareup.picasso.Picasso;
import com.talnevel.tgb.R;
import com.talnevel.tgb.constant.ApiConfig;

public final class ImageViewExtKt {

    /**
     * Goes through ContextCompat so the call works across platform levels.
     */
    public static final int getColorCompat(Context $receiver, int colorId) {
        return ContextCompat.getColor($receiver, colorId);
    }

    public static final String getStringRes(Context $receiver, int resId) {
        String string = $receiver.getString(resId);
        return string;
    }

    /**
     * Relies on the fragment's getString, so the fragment must be attached to a context.
     */
    public static final String getFragmentString(Fragment $receiver, int resId) {
        String string = $receiver.getString(resId);
        return string;
    }

    /**
     * A null or empty path returns without a request, so the view keeps its previous image; any
     * other path is loaded as given, with no base URL added.
     */
    public static final void loadImage(ImageView $receiver, String path) {
        if (path != null && path.length() != 0) {
            Picasso.get().load(path).into($receiver);
        }
    }

    /**
     * Sends the drawable id through Picasso like the URL loaders rather than setting it on the
     * view directly.
     */
    public static final void loadImageRes(ImageView $receiver, int resId) {
        Picasso.get().load(resId).into($receiver);
    }

    /**
     * Logs the raw path before the emptiness check, so null and empty paths are logged too; the
     * loading matches loadImage.
     */
    public static final void loadImageWithLog(ImageView $receiver, String tag, String path) {
        Logger.log(tag, "path = " + path);
        if (path != null && path.length() != 0) {
            Picasso.get().load(path).into($receiver);
        }
    }

    /**
     * The path is relative and is appended to ApiConfig.getImageUrl(). The log text is built
     * first, so a null path is logged as the base followed by "null". An empty path returns
     * without showing the placeholder, leaving the view's previous image in place.
     */
    public static final void loadImageWithPlaceholder(ImageView $receiver, String tag, String path, int placeholder) {
        Logger.log(tag, "path = " + ApiConfig.getImageUrl() + path);
        if (path == null || path.length() == 0) {
            return;
        }
        Picasso.get().load(ApiConfig.getImageUrl() + path).placeholder(placeholder).into($receiver);
    }

    /**
     * Same URL building and logging as loadImageWithPlaceholder but with no placeholder; an empty
     * path again leaves the view untouched.
     */
    public static final void loadImageTagged(ImageView $receiver, String tag, String path) {
        Logger.log(tag, "path = " + ApiConfig.getImageUrl() + path);
        if (path == null || path.length() == 0) {
            return;
        }
        Picasso.get().load(ApiConfig.getImageUrl() + path).into($receiver);
    }

    /**
     * Inflates with no parent, so the root is not attached and its layout_ attributes from the XML
     * are not applied until the caller adds the view with its own parameters.
     */
    public static final View inflateView(Context $receiver, int layoutId) {
        View view = LayoutInflater.from($receiver).inflate(layoutId, null);
        return view;
    }

    /**
     * Unlike loadImageWithPlaceholder, an empty path still changes the view: the placeholder
     * itself is loaded, so a bank without a logo path shows that image instead of a stale one.
     */
    public static final void loadBankLogoWithPlaceholder(ImageView $receiver, String tag, String path, int placeholder) {
        Logger.log(tag, "path = " + ApiConfig.getImageUrl() + path);
        if (path == null || path.length() == 0) {
            Picasso.get().load(placeholder).into($receiver);
            return;
        }
        Picasso.get().load(ApiConfig.getImageUrl() + path).placeholder(placeholder).into($receiver);
    }

    /**
     * Switches on the string's hashCode to pick a case, then confirms with equals, since different
     * strings can share a hash. For example "V3" lands on case 2717, passes equals("V3") and picks
     * my_level_3; "V11" or null matches no case and res stays at -1.
     */
    public static final void setVipLevelIcon(ImageView $receiver, String level) {
        int res = -1;
        if (level != null) {
            switch (level.hashCode()) {
                case 2714:
                    if (level.equals("V0")) {
                        res = R.drawable.my_level_vhb;
                    }
                    break;
                case 2715:
                    if (level.equals("V1")) {
                        res = R.drawable.my_level_1;
                    }
                    break;
                case 2716:
                    if (level.equals("V2")) {
                        res = R.drawable.my_level_2;
                    }
                    break;
                case 2717:
                    if (level.equals("V3")) {
                        res = R.drawable.my_level_3;
                    }
                    break;
                case 2718:
                    if (level.equals("V4")) {
                        res = R.drawable.my_level_4;
                    }
                    break;
                case 2719:
                    if (level.equals("V5")) {
                        res = R.drawable.my_level_5;
                    }
                    break;
                case 2720:
                    if (level.equals("V6")) {
                        res = R.drawable.my_level_6;
                    }
                    break;
                case 2721:
                    if (level.equals("V7")) {
                        res = R.drawable.my_level_7;
                    }
                    break;
                case 2722:
                    if (level.equals("V8")) {
                        res = R.drawable.my_level_8;
                    }
                    break;
                case 2723:
                    if (level.equals("V9")) {
                        res = R.drawable.my_level_9;
                    }
                    break;
                // The last case has no break, which changes nothing since no case follows it.
                case 84213:
                    if (level.equals("V10")) {
                        res = R.drawable.my_level_10;
                    }
            }
        }
        // The view is set only on a match, so -1 marks no match and is never passed on.
        if (res != -1) {
            $receiver.setImageResource(res);
        }

    }

    /**
     * Same hash-then-equals lookup as setVipLevelIcon, mapping "V0" to cg_vhb and each other level
     * to its cg_v drawable; unknown or null levels leave the view as it is.
     */
    public static final void setCgLevelIcon(ImageView $receiver, String level) {
        int res = -1;
        if (level != null) {
            switch (level.hashCode()) {
                case 2714:
                    if (level.equals("V0")) {
                        res = R.drawable.cg_vhb;
                    }
                    break;
                case 2715:
                    if (level.equals("V1")) {
                        res = R.drawable.cg_v1;
                    }
                    break;
                case 2716:
                    if (level.equals("V2")) {
                        res = R.drawable.cg_v2;
                    }
                    break;
                case 2717:
                    if (level.equals("V3")) {
                        res = R.drawable.cg_v3;
                    }
                    break;
                case 2718:
                    if (level.equals("V4")) {
                        res = R.drawable.cg_v4;
                    }
                    break;
                case 2719:
                    if (level.equals("V5")) {
                        res = R.drawable.cg_v5;
                    }
                    break;
                case 2720:
                    if (level.equals("V6")) {
                        res = R.drawable.cg_v6;
                    }
                    break;
                case 2721:
                    if (level.equals("V7")) {
                        res = R.drawable.cg_v7;
                    }
                    break;
                case 2722:
                    if (level.equals("V8")) {
                        res = R.drawable.cg_v8;
                    }
                    break;
                case 2723:
                    if (level.equals("V9")) {
                        res = R.drawable.cg_v9;
                    }
                    break;
                case 84213:
                    if (level.equals("V10")) {
                        res = R.drawable.cg_v10;
                    }
            }
        }
        if (res != -1) {
            $receiver.setImageResource(res);
        }

    }

    /**
     * Same lookup again with the yx_ drawables; "V0" gives yx_vhb and unknown levels change
     * nothing.
     */
    public static final void setYxLevelIcon(ImageView $receiver, String level) {
        int res = -1;
        if (level != null) {
            switch (level.hashCode()) {
                case 2714:
                    if (level.equals("V0")) {
                        res = R.drawable.yx_vhb;
                    }
                    break;
                case 2715:
                    if (level.equals("V1")) {
                        res = R.drawable.yx_v1;
                    }
                    break;
                case 2716:
                    if (level.equals("V2")) {
                        res = R.drawable.yx_v2;
                    }
                    break;
                case 2717:
                    if (level.equals("V3")) {
                        res = R.drawable.yx_v3;
                    }
                    break;
                case 2718:
                    if (level.equals("V4")) {
                        res = R.drawable.yx_v4;
                    }
                    break;
                case 2719:
                    if (level.equals("V5")) {
                        res = R.drawable.yx_v5;
                    }
                    break;
                case 2720:
                    if (level.equals("V6")) {
                        res = R.drawable.yx_v6;
                    }
                    break;
                case 2721:
                    if (level.equals("V7")) {
                        res = R.drawable.yx_v7;
                    }
                    break;
                case 2722:
                    if (level.equals("V8")) {
                        res = R.drawable.yx_v8;
                    }
                    break;
                case 2723:
                    if (level.equals("V9")) {
                        res = R.drawable.yx_v9;
                    }
                    break;
                case 84213:
                    if (level.equals("V10")) {
                        res = R.drawable.yx_v10;
                    }
            }
        }
        if (res != -1) {
            $receiver.setImageResource(res);
        }

    }

    /**
     * Same lookup with the d_pos_ drawables; "V0" gives d_pos_vhb and unknown levels change
     * nothing.
     */
    public static final void setDposLevelIcon(ImageView $receiver, String level) {
        int res = -1;
        if (level != null) {
            switch (level.hashCode()) {
                case 2714:
                    if (level.equals("V0")) {
                        res = R.drawable.d_pos_vhb;
                    }
                    break;
                case 2715:
                    if (level.equals("V1")) {
                        res = R.drawable.d_pos_v1;
                    }
                    break;
                case 2716:
                    if (level.equals("V2")) {
                        res = R.drawable.d_pos_v2;
                    }
                    break;
                case 2717:
                    if (level.equals("V3")) {
                        res = R.drawable.d_pos_v3;
                    }
                    break;
                case 2718:
                    if (level.equals("V4")) {
                        res = R.drawable.d_pos_v4;
                    }
                    break;
                case 2719:
                    if (level.equals("V5")) {
                        res = R.drawable.d_pos_v5;
                    }
                    break;
                case 2720:
                    if (level.equals("V6")) {
                        res = R.drawable.d_pos_v6;
                    }
                    break;
                case 2721:
                    if (level.equals("V7")) {
                        res = R.drawable.d_pos_v7;
                    }
                    break;
                case 2722:
                    if (level.equals("V8")) {
                        res = R.drawable.d_pos_v8;
                    }
                    break;
                case 2723:
                    if (level.equals("V9")) {
                        res = R.drawable.d_pos_v9;
                    }
                    break;
                case 84213:
                    if (level.equals("V10")) {
                        res = R.drawable.d_pos_v10;
                    }
            }
        }
        if (res != -1) {
            $receiver.setImageResource(res);
        }

    }

    /**
     * Bit value 4 of flags swaps the caller's placeholder for iv_head before delegating: flags 4
     * or 5 give iv_head (5 & 4 = 4), while flags 0 or 3 keep placeholder (3 & 4 = 0). Other bits
     * and obj do not change the result.
     */
    public static void loadImageDefault(ImageView $receiver, String tag, String path, int placeholder, int flags, Object obj) {
        loadImageWithPlaceholder($receiver, tag, path, (flags & 4) != 0 ? R.drawable.iv_head : placeholder);
    }

    /**
     * Same flag rule with logo_default_bank; as loadBankLogoWithPlaceholder loads the placeholder
     * for an empty path, flags 4 with no path shows logo_default_bank.
     */
    public static void loadBankLogoDefault(ImageView $receiver, String tag, String path, int placeholder, int flags, Object obj) {
        loadBankLogoWithPlaceholder($receiver, tag, path, (flags & 4) != 0 ? R.drawable.logo_default_bank : placeholder);
    }



}
