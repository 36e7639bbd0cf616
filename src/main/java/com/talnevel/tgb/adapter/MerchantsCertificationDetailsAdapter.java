package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.MerchantsCertificationResponse;

import java.util.ArrayList;

/**
 * Certification rows. The background follows the relation type, and the device number and date are
 * hidden for certType "1" (not certified).
 */
public final class MerchantsCertificationDetailsAdapter extends BaseQuickAdapter {

    private final ArrayList<MerchantsCertificationResponse> dataList;

    private String certType;

    public MerchantsCertificationDetailsAdapter(ArrayList<MerchantsCertificationResponse> data, String certType) {
        super(R.layout.item_merchants_certification_details, data);
        this.dataList = data;
        this.certType = certType;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindCertification(helper, (MerchantsCertificationResponse) item);
    }

    protected void bindCertification(BaseViewHolder holder, MerchantsCertificationResponse item) {
        if (item != null) {
            // Relation type "01" gets iv_m_pos; any other value, including null, gets iv_d_pos. A
            // null item leaves the image unchanged.
            if ("01".equals(item.getRelationType())) {
                if (holder != null) {
                    holder.setImageResource(R.id.imgBg, R.drawable.iv_m_pos);
                }
            } else {
                if (holder != null) {
                    holder.setImageResource(R.id.imgBg, R.drawable.iv_d_pos);
                }
            }
        }
        // These texts are set even for a null item, in which case they become null.
        if (holder != null) {
            holder.setText(R.id.tvName, item != null ? item.getMercName() : null);
        }
        if (holder != null) {
            holder.setText(R.id.tvDevNo, item != null ? item.getDevNo() : null);
        }
        if (holder != null) {
            holder.setText(R.id.tvDate, item != null ? item.getCertTime() : null);
        }

        // type "1" (not certified) hides the device number and date
        if ("1".equals(certType)) {
            if (holder != null) {
                // setGone with false makes the view GONE. For other types, the layout's own
                // visibility stands.
                holder.setGone(R.id.tvDevNo, false);
            }
            if (holder != null) {
                holder.setGone(R.id.tvDate, false);
            }
        }
    }
}
