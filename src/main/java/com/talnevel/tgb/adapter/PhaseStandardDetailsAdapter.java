/*
 * Binds SelectReachDetailsResponse rows to item_phase_standard_details, giving each row a status
 * label, a device icon, a shop name and a PSAM number. The five status codes (stages one to four
 * and a continuous status) are fixed at construction and shared by every row, so all rows show the
 * same status text and colour. fillItem checks them in the order stage 1, 2, 3, 4, continuous.
 * Each recognised code overwrites tvStandard, so the last non-null code equal to "0", "1" or "2"
 * decides what is shown. Only the icon and the two texts come from the item itself.
 */
package com.talnevel.tgb.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.response.SelectReachDetailsResponse;
import com.talnevel.tgb.util.view.ImageViewExtKt;

import java.util.ArrayList;

public final class PhaseStandardDetailsAdapter extends BaseQuickAdapter {
      /**
       * References the list given to the constructor, the same object BaseQuickAdapter renders
       * rows from.
       */
      private final ArrayList<SelectReachDetailsResponse> dataList;

      /**
       * Each stage code works the same way: "0" shows a reached text in color_05C29A, "1" an
       * in-progress text in color_FFAB21, and "2" an expired text in color_A4A5A7. Null or any
       * other string writes nothing for that stage.
       */
      private String stage1Status;
      private String stage2Status;
      private String stage3Status;
      private String stage4Status;
      private String continuousStatus;

      @Override
      public void convert(BaseViewHolder helper, Object item) {
            fillItem(helper, (SelectReachDetailsResponse) item);
      }

      protected void fillItem(BaseViewHolder helper, SelectReachDetailsResponse item) {
            // Example: with stage1 "0" and stage2 "1", one bind first sets the label to stage one
            // reached and then overwrites it with stage two in progress. Only the second label
            // stays visible.
            String status = this.stage1Status;
            if(status != null) {
                  // 48, 49 and 50 are the String.hashCode values of "0", "1" and "2". The equals
                  // check in each case rejects any other string that happens to share the hash.
                  switch(status.hashCode()) {
                  case 48:
                        if(status.equals("0")) {
                              if(helper != null) {
                                    // Code "0" for stage one: the text reads stage one reached.
                                    helper.setText(R.id.tvStandard, "一阶段已达标");
                              }

                              if(helper != null) {
                                    // mContext comes from BaseQuickAdapter. getColorCompat
                                    // resolves the colour resource against it, and the colour is
                                    // set together with the text so a recycled row never mixes one
                                    // stage's text with another's colour.
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_05C29A));
                              }
                        }
                        break;
                  // Code "1" means in progress and pairs with color_FFAB21.
                  case 49:
                        if(status.equals("1")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "一阶段达标中");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_FFAB21));
                              }
                        }
                        break;
                  // Code "2" means expired and pairs with color_A4A5A7.
                  case 50:
                        if(status.equals("2")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "一阶段已失效");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_A4A5A7));
                              }
                        }
                  }
            }

            // Stage two reuses the same variable and the same view, so a recognised code here
            // replaces whatever stage one wrote.
            status = this.stage2Status;
            if(status != null) {
                  switch(status.hashCode()) {
                  case 48:
                        if(status.equals("0")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "二阶段已达标");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_05C29A));
                              }
                        }
                        break;
                  case 49:
                        if(status.equals("1")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "二阶段达标中");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_FFAB21));
                              }
                        }
                        break;
                  case 50:
                        if(status.equals("2")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "二阶段已失效");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_A4A5A7));
                              }
                        }
                  }
            }

            // A recognised stage three code overrides anything stages one and two wrote.
            status = this.stage3Status;
            if(status != null) {
                  switch(status.hashCode()) {
                  case 48:
                        if(status.equals("0")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "三阶段已达标");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_05C29A));
                              }
                        }
                        break;
                  case 49:
                        if(status.equals("1")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "三阶段达标中");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_FFAB21));
                              }
                        }
                        break;
                  case 50:
                        if(status.equals("2")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "三阶段已失效");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_A4A5A7));
                              }
                        }
                  }
            }

            // A recognised stage four code overrides all earlier stages; only the continuous
            // status can still replace it.
            status = this.stage4Status;
            if(status != null) {
                  switch(status.hashCode()) {
                  case 48:
                        if(status.equals("0")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "四阶段已达标");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_05C29A));
                              }
                        }
                        break;
                  case 49:
                        if(status.equals("1")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "四阶段达标中");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_FFAB21));
                              }
                        }
                        break;
                  case 50:
                        if(status.equals("2")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "四阶段已失效");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_A4A5A7));
                              }
                        }
                  }
            }

            // The continuous status is checked last, so any recognised value here wins over all
            // four stages. Its texts differ from the stage texts: "0" shows continuous reached,
            // "1" continuous in progress, and "2" continuous expired.
            status = this.continuousStatus;
            if(status != null) {
                  switch(status.hashCode()) {
                  case 48:
                        if(status.equals("0")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "连续达标");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_05C29A));
                              }
                        }
                        break;
                  case 49:
                        if(status.equals("1")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "连续达标中");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_FFAB21));
                              }
                        }
                        break;
                  case 50:
                        if(status.equals("2")) {
                              if(helper != null) {
                                    helper.setText(R.id.tvStandard, "连续达标已失效");
                              }

                              if(helper != null) {
                                    Context context = this.mContext;
                                    helper.setTextColor(R.id.tvStandard, ImageViewExtKt.getColorCompat(context, R.color.color_A4A5A7));
                              }
                        }
                  }
            }

            // relation type "01" is shown with the MPOS icon, anything else with the large POS icon
            boolean isMPos = "01".equals(item != null?item.getRelationType():null);
            // Both branches set an image, so a recycled row never keeps the icon from a row of the
            // other relation type.
            if(isMPos) {
                  if(helper != null) {
                        helper.setImageResource(R.id.img, R.drawable.iv_m_pos);
                  }
            } else if(helper != null) {
                  helper.setImageResource(R.id.img, R.drawable.iv_d_pos);
            }

            if(helper != null) {
                  // Shop name and PSAM number are read from the item. A null item writes null,
                  // which clears both texts instead of leaving old values.
                  helper.setText(R.id.tvName, item != null?item.getShopName():null);
            }

            if(helper != null) {
                  helper.setText(R.id.tvMachineNum, item != null?item.getPsamNo():null);
            }

      }

      /**
       * The statuses are only stored here and are read on every bind, so they apply to every row.
       * This class has no setters for them, so showing different statuses takes a new adapter.
       */
      public PhaseStandardDetailsAdapter(ArrayList<SelectReachDetailsResponse> data, String stage1Status, String stage2Status, String stage3Status, String stage4Status, String continuousStatus) {
            super(R.layout.item_phase_standard_details, data);

            this.stage1Status = stage1Status;
            this.stage2Status = stage2Status;
            this.stage3Status = stage3Status;
            this.stage4Status = stage4Status;
            this.continuousStatus = continuousStatus;
            this.dataList = data;
      }
}
