package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.TransactionNumberResponse;

import java.util.ArrayList;

/**
 * The trading ranking below the top three (the screen shows those itself): each cell shows its
 * rank (4 for the first row), the name's first character, the name and the amount.
 */
public final class TradingRankingAdapter extends BaseQuickAdapter<TransactionNumberResponse, BaseViewHolder> {

    public TradingRankingAdapter(ArrayList<TransactionNumberResponse> data) {
        super(R.layout.item_trading_ranking, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionNumberResponse item) {
        String name = item.getUserName();
        helper.setText(R.id.tvRankingNum, String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 4))
                .setText(R.id.tvRankingSurname, name == null || name.isEmpty() ? "" : name.substring(0, 1))
                .setText(R.id.tvRankingName, name)
                .setText(R.id.tvRankingAmount, item.getTradeAmount());
    }
}
