/*
 * Binds LevelDetailResponse entries to item_star_level_detail rows. Each row shows the
 * organisation name and code plus three star levels: orgStar in tvYxStarLevel, arcOrgStar in
 * tvCgStarLevel and eposOrgStar in tvDPosStarLevel.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.LevelDetailResponse;

import java.util.ArrayList;

public final class StarLevelDetailAdapter extends BaseQuickAdapter {
      private final ArrayList<LevelDetailResponse> dataList;

      @Override
      public void convert(BaseViewHolder helper, Object item) {
            // The cast assumes every list element is a LevelDetailResponse; any other type throws
            // here.
            fillItem(helper, (LevelDetailResponse) item);
      }

      protected void fillItem(BaseViewHolder helper, LevelDetailResponse item) {
            // A null item skips all five fields, so a recycled row keeps the values from its
            // earlier binding.
            if(item != null) {
                  if(helper != null) {
                        helper.setText(R.id.tvOrgName, item.getOrgName());
                  }

                  if(helper != null) {
                        helper.setText(R.id.tvOrgCode, item.getOrgCode());
                  }

                  if(helper != null) {
                        helper.setText(R.id.tvYxStarLevel, item.getOrgStar());
                  }

                  if(helper != null) {
                        helper.setText(R.id.tvCgStarLevel, item.getArcOrgStar());
                  }

                  if(helper != null) {
                        helper.setText(R.id.tvDPosStarLevel, item.getEposOrgStar());
                  }

            }
      }

      /**
       * The list given here is the one BaseQuickAdapter renders from. The same reference is also
       * kept in dataList, so changes to the list show only after the adapter is notified.
       */
      public StarLevelDetailAdapter(ArrayList<LevelDetailResponse> data) {
            super(R.layout.item_star_level_detail, data);

            this.dataList = data;
      }
}
