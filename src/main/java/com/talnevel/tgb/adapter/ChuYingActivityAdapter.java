/*
 * Binds each ChuYingInfo to one row of an activity list. The title part of the item sets the stage
 * date range, the countdown text, the status icon and whether the detail button shows. When the
 * row is expanded, the detail part fills score, trade-amount, activation and profit fields, and
 * each missing number falls back to a default. A history block appears for every stage except the
 * first. Each view is set in both branches of every condition because BaseQuickAdapter reuses row
 * holders, and a branch that set nothing would leave the previous row's state in place.
 */
package com.talnevel.tgb.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.ChuYingActivityResponse;
import com.talnevel.tgb.entity.response.ChuYingInfo;
import com.talnevel.tgb.entity.response.ChuYingStageInfoResponse;

import java.util.ArrayList;

public final class ChuYingActivityAdapter extends BaseQuickAdapter<ChuYingInfo, BaseViewHolder> {
    /**
     * Holds the same list reference that is handed to the base adapter.
     */
    private final ArrayList<ChuYingInfo> dataList;

    public ChuYingActivityAdapter(ArrayList<ChuYingInfo> data) {
        super(R.layout.item_chuying_activity, data);
        dataList = data;
    }

    /**
     * BaseQuickAdapter calls this for each row it binds.
     */
    @Override protected void convert(BaseViewHolder helper, final ChuYingInfo item) {
        ChuYingActivityResponse title = item != null ? item.getTitle(): null;
        ChuYingStageInfoResponse detail = item != null ? item.getDetail() : null;

        if (title != null) {
            String stageWord = "";
            // Stages 1 to 3 map to 一, 二 and 三. Any other stage leaves the word empty, so the date
            // line ends in "(第期)".
            switch (title.getStage()) {
                case 1:
                    stageWord = "一";
                    break;
                case 2:
                    stageWord = "二";
                    break;
                case 3:
                    stageWord = "三";
                    break;
            }
            if (helper != null) {
                // For example, start "A", end "B" and stage 2 produce "A~B(第二期)".
                helper.setText(R.id.tvDate, title.getStartTimeStr()+"~"+title.getEndTimeStr()+"(第"+stageWord+"期)");
            }
            if ("02".equals(title.getTargetStatus())) {
                // This applies only to status "02". A positive day count shows the days left,
                // while 0 or a negative value shows the tonight-at-23:59:59 message instead. Every
                // other status clears the text.
                if (title.getDays() > 0) {
                    if (helper != null) {
                        helper.setText(R.id.tvDays, "距离本阶段结束时间还有" + title.getDays() + "天，加油哦！");
                    }
                } else {
                    if (helper != null) {
                        helper.setText(R.id.tvDays, "今天晚上23:59:59活动将结束，加油哦！");
                    }
                }
            } else {
                if (helper != null) {
                    helper.setText(R.id.tvDays, "");
                }
            }

            // Status "04" has no case of its own, so it gets the invalid icon.
            int iconLevel;
            switch (title.getTargetStatus()) {
                case "00":
                    iconLevel = R.drawable.ic_chuying_status_complete;
                    break;
                case "01":
                    iconLevel = R.drawable.ic_chuying_status_waiting;
                    break;
                case "02":
                    iconLevel = R.drawable.ic_chuying_status_processing;
                    break;
                case "03":
                    iconLevel = R.drawable.ic_chuying_status_failed;
                    break;
                case "05":
                    iconLevel = R.drawable.ic_chuying_status_pre_standard;
                    break;
                default: iconLevel = R.drawable.ic_chuying_status_invalid;
            }
            if (helper != null) {
                helper.setImageResource(R.id.ivStatus, iconLevel);
            }

            // Registering these ids lets the adapter's child-click listener receive taps on the
            // detail button and the terminal-info link.
            if (helper != null) {
                helper.addOnClickListener(R.id.btnDetail);
            }
            if (helper != null) {
                helper.addOnClickListener(R.id.tvShowTerminalInfo);
            }
            // In BaseViewHolder, setGone(id, false) hides the view and takes it out of layout, and
            // setVisible(id, true) shows it again. Both calls are needed so that a recycled row
            // does not keep the button hidden.
            if ("01".equals(title.getTargetStatus()) || "04".equals(title.getTargetStatus())) {
                if (helper != null) {
                    helper.setGone(R.id.btnDetail, false);
                }
            } else {
                if (helper != null) {
                    helper.setVisible(R.id.btnDetail, true);
                }

            }
        }

        // The detail block opens only when the row is flagged to show details and has detail data.
        // Otherwise llDetail is hidden.
        if (item != null && item.getShowDetail() && item.getDetail() != null) {
            if (helper != null) {
                helper.setVisible(R.id.llDetail, true);
            }
            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // For example, a total score of 85 gives "85 分", and a missing score gives "0 分".
                if (detail == null || detail.getTotalScore() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getTotalScore());
                }
                sb.append(" 分");
                helper.setText(R.id.tvTotalPoints, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getMposScore() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getMposScore());
                }
                sb.append(" 分");
                helper.setText(R.id.tvMposPoints, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getEposClassicScore() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getEposClassicScore());
                }
                sb.append(" 分");
                helper.setText(R.id.tvBigPosPoints, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getMposElectronScore() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getMposElectronScore());
                }
                sb.append(" 分");
                helper.setText(R.id.tvTelegraphPosPoints, sb.toString());
            }


            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // A missing average amount replaces the whole text with the not-bound message and
                // adds no 元 unit. A value such as 1200 gives "1200 元".
                if (detail == null || detail.getMposDayAmt() == null) {
                    sb.append("未绑定过，无交易记录");
                } else {
                    sb.append(detail.getMposDayAmt());
                    sb.append(" 元");
                }
                helper.setText(R.id.tvMposAverageTradeAmount, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getEposClassicDayAmt() == null) {
                    sb.append("未绑定过，无交易记录");
                } else {
                    sb.append(detail.getEposClassicDayAmt());
                    sb.append(" 元");
                }
                helper.setText(R.id.tvBigPosAverageTradeAmount, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getMposElectronDayAmt() == null) {
                    sb.append("未绑定过，无交易记录");
                } else {
                    sb.append(detail.getMposElectronDayAmt());
                    sb.append(" 元");
                }
                helper.setText(R.id.tvTelegraphPosAverageTradeAmount, sb.toString());
            }

            // The activation, zero-trade and bound-device counts all use the unit 台 and default to
            // 0.
            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getMposOpen() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getMposOpen());
                }
                sb.append(" 台");
                helper.setText(R.id.tvMposActivate, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getEposClassicOpen() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getEposClassicOpen());
                }
                sb.append(" 台");
                helper.setText(R.id.tvBigPosActivate, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getMposElectronOpen() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getMposElectronOpen());
                }
                sb.append(" 台");
                helper.setText(R.id.tvTelegraphPosActivate, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getZeroTransTerm() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getZeroTransTerm());
                }
                sb.append(" 台");
                helper.setText(R.id.tvNoTradeAmount, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getAllBindDevice() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getAllBindDevice());
                }
                sb.append(" 台");
                helper.setText(R.id.tvAllBindCount, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                // Profit defaults to "0.00", which keeps the money format, so a missing profit
                // reads "0.00 元".
                if (detail == null || detail.getProfitAmount() == null) {
                    sb.append("0.00");
                } else {
                    sb.append(detail.getProfitAmount());
                }
                sb.append(" 元");
                helper.setText(R.id.tvProfit, sb.toString());
            }
        } else {
            if (helper != null) {
                helper.setGone(R.id.llDetail, false);
            }
        }

        // The first stage has no previous stage to show history for
        if (item != null && item.getTitle() != null && item.getTitle().getStage() == 1) {
            if (helper != null) {
                helper.setGone(R.id.tvHistoryTerActive, false);
            }
            if (helper != null) {
                helper.setGone(R.id.rlHistoryTerActive, false);
            }
        } else {
            if (helper != null) {
                helper.setVisible(R.id.tvHistoryTerActive, true);
            }
            if (helper != null) {
                helper.setVisible(R.id.rlHistoryTerActive, true);
            }


            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getPreStageBindDevice() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getPreStageBindDevice());
                }
                sb.append(" 台");
                helper.setText(R.id.tvPreStageBindDevice, sb.toString());
            }

            if (helper != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("");
                if (detail == null || detail.getPreTradeBindDevice() == null) {
                    sb.append("0");
                } else {
                    sb.append(detail.getPreTradeBindDevice());
                }
                sb.append(" 台");
                helper.setText(R.id.tvPreTradeBindDevice, sb.toString());
            }

            double preStageZeroRate = 0.0;
            if (detail != null) {
                String preStageZeroRateStr = detail.getPreStageZeroRate();
                if (preStageZeroRateStr != null) {
                    // Double.parseDouble throws NumberFormatException on text that is not a
                    // number.
                    preStageZeroRate = Double.parseDouble(preStageZeroRateStr);
                }
            }
            if (helper != null) {
                // Concatenating a double always shows a decimal part: "12" becomes "12.0%", "12.5"
                // stays "12.5%", and a missing rate shows "0.0%".
                helper.setText(R.id.tvPreStageZeroRate, preStageZeroRate + "%");
            }
        }
    }
}
