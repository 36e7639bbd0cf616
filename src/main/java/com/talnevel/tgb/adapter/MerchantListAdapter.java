/*
 * Binds MerchantAuthInfo rows into the item_merchant layout. The auth status and the POS type are
 * fixed per adapter, not read from each item. For each bound row the library calls convert, which
 * casts the item and passes it to bindMerchant. bindMerchant picks the status text, color and
 * arrow from authStatus, picks the type icon from posType, and fills the name and date from the
 * item. Because both choices are made once per adapter, every row in one list takes the same
 * branches.
 */
package com.talnevel.tgb.adapter;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.App;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.enums.MerchantAuthStatus;
import com.talnevel.tgb.entity.response.MerchantAuthInfo;

import java.util.ArrayList;

public final class MerchantListAdapter extends BaseQuickAdapter {

    private final ArrayList<MerchantAuthInfo> merchants;

    /**
     * Chosen once at construction and must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    private final MerchantAuthStatus authStatus;

    /**
     * Compared as a string in bindMerchant and must not be null, because a string switch on null
     * throws NullPointerException. Values other than "01" and "02" leave the type icon as the
     * layout or a recycled row set it.
     */
    private final String posType;

    public MerchantListAdapter(ArrayList<MerchantAuthInfo> data, MerchantAuthStatus type, String posType) {
        super(R.layout.item_merchant, data);
        this.merchants = data;
        this.authStatus = type;
        this.posType = posType;
    }

    protected void bindMerchant(BaseViewHolder viewHolder, MerchantAuthInfo merchantAuthInfo) {
        switch (authStatus) {
            case INCOMPLETE:
                if (viewHolder != null) {
                    // The item's freeze status chooses the prompt. A null item gets "前往认证", since
                    // null never equals "02".
                    viewHolder.setText(R.id.tvMerchantStatus, "02".equals(merchantAuthInfo != null ? merchantAuthInfo.getFreezeStatus() : null) ? "请提交审核" : "前往认证");
                }
                // the arrow is only shown for freeze status "02"
                Drawable dra = null;
                if ("02".equals(merchantAuthInfo != null ? merchantAuthInfo.getFreezeStatus() : null)) {
                    dra = ContextCompat.getDrawable(App.Companion.getInstance(), R.drawable.ic_arrow_right);
                }
                if (dra != null) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they are set
                    // to its intrinsic size here; without bounds the arrow would not show.
                    dra.setBounds(0, 0, dra.getIntrinsicWidth(), dra.getIntrinsicHeight());
                }
                if (viewHolder != null) {
                    TextView textView = (TextView) viewHolder.getView(R.id.tvArrow);
                    if (textView != null) {
                        // For other freeze statuses this passes null, which clears an arrow left
                        // on a recycled row.
                        textView.setCompoundDrawables(null, null, dra, null);
                    }
                }
                if (viewHolder != null) {
                    viewHolder.setTextColor(R.id.tvMerchantStatus, mContext.getResources().getColor(R.color.merchant_authing));
                }
                break;
            case AUTH_ING:
                if (viewHolder != null) {
                    viewHolder.setText(R.id.tvMerchantStatus, "审核中");
                }
                if (viewHolder != null) {
                    viewHolder.setTextColor(R.id.tvMerchantStatus, mContext.getResources().getColor(R.color.merchant_authing));
                }
                break;
            // FREEZE and UN_PASS set no color, so the text keeps the layout's color. Since
            // authStatus never changes within one adapter, no row can carry another branch's color
            // into these.
            case FREEZE:
                if (viewHolder != null) {
                    viewHolder.setText(R.id.tvMerchantStatus, "冻结");
                }
                break;
            case PASS:
                if (viewHolder != null) {
                    viewHolder.setText(R.id.tvMerchantStatus, "已通过");
                }
                if (viewHolder != null) {
                    viewHolder.setTextColor(R.id.tvMerchantStatus, mContext.getResources().getColor(R.color.merchant_passed));
                }
                break;
            case UN_PASS:
                if (viewHolder != null) {
                    viewHolder.setText(R.id.tvMerchantStatus, "未通过");
                }
                break;
            case COMPLETE:
                if (viewHolder != null) {
                    viewHolder.setText(R.id.tvMerchantStatus, "已认证");
                }
                if (viewHolder != null) {
                    viewHolder.setTextColor(R.id.tvMerchantStatus, mContext.getResources().getColor(R.color.merchant_passed));
                }
                break;
            default:
                break;
        }
        // A null holder gives a null view, and every later step skips it.
        ImageView iv = viewHolder != null ? (ImageView) viewHolder.getView(R.id.ivMerchantType) : null;
        switch (posType) {
            case "01":
                if (iv != null) {
                    iv.setImageResource(R.drawable.icon_mpos);
                }
                break;
            case "02":
                if (iv != null) {
                    iv.setImageResource(R.drawable.icon_epos);
                }
                break;
            default:
                break;
        }
        if (viewHolder != null) {
            viewHolder.setText(R.id.tvMerchantDate, merchantAuthInfo != null ? merchantAuthInfo.getCreateTime() : null);
        }
        if (viewHolder != null) {
            viewHolder.setText(R.id.tvMerchantName, merchantAuthInfo != null ? merchantAuthInfo.getShopName() : null);
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object merchantAuthInfo) {
        bindMerchant(baseViewHolder, (MerchantAuthInfo) merchantAuthInfo);
    }
}
