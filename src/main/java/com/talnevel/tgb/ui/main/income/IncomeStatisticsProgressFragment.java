/*
 * Shows one statistics tab as a list of progress-bar rows, with a seven-day line chart under them
 * that can be expanded. The tab index is saved in flag and the relation type in relationType; both
 * are read in onCreate from the arguments that Companion.newInstance writes. onCreateView binds
 * the views and creates the presenter, then calls initViews. initViews sets the captions for the
 * tab and asks the presenter for data, using the org id from the cached user info. The presenter
 * replies through showProgressList. A click on the header calls showChart, which adds an
 * IncomeLineChartFragment as a child the first time. A click on the detail button opens a web
 * page.
 */
package com.talnevel.tgb.ui.main.income;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.log.Logger;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.talnevel.tgb.R;
import com.talnevel.tgb.entity.bean.StaticProgressBean;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.service.account.UserInfoCache;
import com.talnevel.tgb.ui.webview.CommonWebActivity;
import com.talnevel.tgb.ui.webview.H5UrlProvider;
import com.talnevel.tgb.ui.webview.WebViewFunction;
import com.talnevel.tgb.util.view.PermissionHelper;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Acts as the presenter's view and as the click listener for both of its clickable views. Being an
 * RxFragment, it is also passed to the presenter as its lifecycle provider.
 */
public final class IncomeStatisticsProgressFragment extends RxFragment implements View.OnClickListener, StatisticProgressContract.View {
   public static final IncomeStatisticsProgressFragment.Companion Companion = new IncomeStatisticsProgressFragment.Companion((DefaultConstructorMarker)null);
   public static final String TAB_INDEX = "index";
   public static final String RELATION_TYPE = "relation_type";
   /**
    * Tab index taken from the "index" argument, or 0 when there are no arguments. It chooses the
    * captions in initViews and the chart type in showChart.
    */
   private int flag;
   private View contentView;
   private LinearLayout llProgress;
   private RelativeLayout rlShowChart;
   private TextView btnCheckTradeDetail;
   private TextView tvLineChartDesc;
   private View line;
   private FrameLayout flLineChart;
   private ImageView ivIndicator;
   /**
    * Whether the chart container is expanded. Only showChart writes it, after it has updated the
    * views.
    */
   private boolean isShowChart;
   private StatisticProgressContract.Presenter presenter;
   /**
    * Created on the first expand and then kept, so later toggles only change the container's
    * visibility.
    */
   private IncomeLineChartFragment chartFragment;
   /**
    * Used when the "relation_type" argument is missing. It is sent to the presenter and added to
    * the detail URL.
    */
   private String relationType = "01";
   /**
    * Refreshed on every initViews call from the cached user info, and null when there is no cached
    * result.
    */
   private String orgId;
   public static final String TAG = "StatisticsProgress";

   /**
    * The presenter's loading and toast requests have no effect in this fragment.
    */
   @Override
   public void showLoading() {
   }

   @Override
   public void closeLoading() {
   }

   @Override
   public void showToast(String message) {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      // Missing arguments give tab 0; a missing "index" key also reads as 0 through Bundle.getInt.
      this.flag = arguments != null?arguments.getInt("index"):0;
      Bundle typeArguments = this.getArguments();
      String type;
      if(typeArguments != null) {
         String value = typeArguments.getString("relation_type");
         if(value != null) {
            type = value;
            this.relationType = type;
            // Returning here skips the default assignment below.
            return;
         }
      }

      // Reached when there are no arguments or no "relation_type" string in them.
      type = "01";
      this.relationType = type;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      View view = inflater.inflate(R.layout.main_fragment_income_statistic_progress, container, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…ogress, container, false)");
      this.contentView = view;
      View root = this.contentView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentView");
      }

      View found = root.findViewById(R.id.llProgress);
      Intrinsics.checkExpressionValueIsNotNull(found, "contentView.findViewById(R.id.llProgress)");
      this.llProgress = (LinearLayout)found;
      root = this.contentView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentView");
      }

      found = root.findViewById(R.id.rlShowChart);
      Intrinsics.checkExpressionValueIsNotNull(found, "contentView.findViewById(R.id.rlShowChart)");
      this.rlShowChart = (RelativeLayout)found;
      root = this.contentView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentView");
      }

      found = root.findViewById(R.id.btnCheckTradeDetail);
      Intrinsics.checkExpressionValueIsNotNull(found, "contentView.findViewById(R.id.btnCheckTradeDetail)");
      this.btnCheckTradeDetail = (TextView)found;
      root = this.contentView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentView");
      }

      found = root.findViewById(R.id.tvLineChartDesc);
      Intrinsics.checkExpressionValueIsNotNull(found, "contentView.findViewById(R.id.tvLineChartDesc)");
      this.tvLineChartDesc = (TextView)found;
      root = this.contentView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentView");
      }

      found = root.findViewById(R.id.lineChart);
      Intrinsics.checkExpressionValueIsNotNull(found, "contentView.findViewById(R.id.lineChart)");
      this.line = found;
      root = this.contentView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentView");
      }

      found = root.findViewById(R.id.flLineChart);
      Intrinsics.checkExpressionValueIsNotNull(found, "contentView.findViewById(R.id.flLineChart)");
      this.flLineChart = (FrameLayout)found;
      root = this.contentView;
      if(root == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentView");
      }

      found = root.findViewById(R.id.ivIndicator);
      Intrinsics.checkExpressionValueIsNotNull(found, "contentView.findViewById(R.id.ivIndicator)");
      this.ivIndicator = (ImageView)found;
      TextView checkButton = this.btnCheckTradeDetail;
      if(checkButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnCheckTradeDetail");
      }

      // Both listeners point at this fragment, and onClick tells the two views apart by identity.
      checkButton.setOnClickListener((View.OnClickListener)this);
      RelativeLayout showChartLayout = this.rlShowChart;
      if(showChartLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rlShowChart");
      }

      showChartLayout.setOnClickListener((View.OnClickListener)this);
      // The presenter has to exist before initViews runs, because initViews calls getProgressData
      // on it. The fragment is passed both as the view and as the lifecycle provider.
      this.presenter = (StatisticProgressContract.Presenter)(new StatisticsProgressPresenter((StatisticProgressContract.View)this, this));
      this.initViews();
      View result = this.contentView;
      if(result == null) {
         Intrinsics.throwUninitializedPropertyAccessException("contentView");
      }

      return result;
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      Logger.debug("IncomeStatisticsProgressFragment", "onHiddenChanged = " + this.flag + " --> " + hidden);
      // When the fragment is shown again, captions and data are reloaded, and the org id is read
      // again from the cache.
      if(!hidden) {
         this.initViews();
      }

   }

   /**
    * Applies the captions for the tab, then starts a data fetch. This runs on every onCreateView
    * and every unhide. Tab 0 also shows the detail button. Tab 2 hides the chart header and its
    * divider, so its chart cannot be opened. Other flag values change no views.
    */
   private final void initViews() {
      switch(this.flag) {
      case 0:
         TextView textView = this.btnCheckTradeDetail;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnCheckTradeDetail");
         }

         textView.setVisibility(View.VISIBLE);
         textView = this.tvLineChartDesc;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLineChartDesc");
         }

         textView.setText("近七天交易走势");
         break;
      case 1:
         textView = this.tvLineChartDesc;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLineChartDesc");
         }

         textView.setText("近七天新增伙伴走势");
         break;
      case 2:
         RelativeLayout showChartLayout = this.rlShowChart;
         if(showChartLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlShowChart");
         }

         showChartLayout.setVisibility(View.GONE);
         View lineView = this.line;
         if(lineView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("line");
         }

         lineView.setVisibility(View.GONE);
         break;
      case 3:
         textView = this.tvLineChartDesc;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvLineChartDesc");
         }

         textView.setText("近七天新增商户走势");
      }

      CommonResponse<UserInfo> response = UserInfoCache.INSTANCE.getCachedUserInfo();
      UserInfo userInfo;
      String currentOrgId;
      // The org id comes out null if there is no cached response or the response has no result.
      if(response != null && (userInfo = response.getResult()) != null) {
         currentOrgId = userInfo.getOrgId();
      } else {
         currentOrgId = null;
      }

      this.orgId = currentOrgId;
      StatisticProgressContract.Presenter progressPresenter = this.presenter;
      if(progressPresenter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("presenter");
      }

      // Every call sends a new request, so repeated unhides fetch again.
      progressPresenter.getProgressData(this.orgId, this.flag, this.relationType);
   }

   @Override
   public void showProgressList(List<StaticProgressBean> list) {
      Intrinsics.checkParameterIsNotNull(list, "list");
      LinearLayout progressLayout = this.llProgress;
      if(progressLayout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("llProgress");
      }

      // Old rows are cleared first, so each load replaces the list instead of adding to it.
      progressLayout.removeAllViews();
      int itemHeight;
      Resources resources;
      RelativeLayout.LayoutParams params;
      label43: {
         Context context = this.getContext();
         if(context != null) {
            resources = context.getResources();
            if(resources != null) {
               // Row height is the 36dp dimension in pixels. When the fragment has no context it
               // is -2 (WRAP_CONTENT). The width is -1 (MATCH_PARENT).
               itemHeight = resources.getDimensionPixelSize(R.dimen.dp_36);
               break label43;
            }
         }

         itemHeight = -2;
      }

      // A single params object is shared by every row.
      params = new RelativeLayout.LayoutParams(-1, itemHeight);

      for(StaticProgressBean bean : list) {
         // Inflated without a parent, so the layout params are set explicitly on the next step.
         View layout = LayoutInflater.from((Context)this.getActivity()).inflate(R.layout.include_income_statistics_progress, null, false);
         Intrinsics.checkExpressionValueIsNotNull(layout, "layout");
         layout.setLayoutParams((ViewGroup.LayoutParams)params);
         TextView tvLabel = (TextView)layout.findViewById(R.id.tvLabel);
         ProgressBar progress = (ProgressBar)layout.findViewById(R.id.progress);
         TextView tvProgressAddValue = (TextView)layout.findViewById(R.id.tvProgressAddValue);
         TextView tvProgressTotalValue = (TextView)layout.findViewById(R.id.tvProgressTotalValue);
         Intrinsics.checkExpressionValueIsNotNull(tvLabel, "tvLabel");
         tvLabel.setText(bean.getTitle());
         Intrinsics.checkExpressionValueIsNotNull(tvProgressAddValue, "tvProgressAddValue");
         tvProgressAddValue.setText(bean.getAddDesc());
         Intrinsics.checkExpressionValueIsNotNull(tvProgressTotalValue, "tvProgressTotalValue");
         tvProgressTotalValue.setText(bean.getTotalDesc());
         Intrinsics.checkExpressionValueIsNotNull(progress, "progress");
         // The maximum is set before both progress values because ProgressBar clamps progress to
         // the current max. For example, with the default max of 100, a progress of 250 set before
         // setMax(500) would stay at 100.
         progress.setMax(bean.getMaxProgress());
         progress.setSecondaryProgress(bean.getSecondProgress());
         progress.setProgress(bean.getProgress());
         LinearLayout container = this.llProgress;
         if(container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llProgress");
         }

         container.addView(layout);
      }

   }

   @Override
   public void onClick(View view) {
      TextView checkButton = this.btnCheckTradeDetail;
      if(checkButton == null) {
         Intrinsics.throwUninitializedPropertyAccessException("btnCheckTradeDetail");
      }

      String message;
      // The detail button opens the turnover web page. Any other view is checked against the chart
      // header.
      if(Intrinsics.areEqual(view, checkButton)) {
         FragmentActivity activity = this.getActivity();
         if(activity != null) {
            // The page is opened inside the callback given to PermissionHelper.checkAndRun.
            PermissionHelper.checkAndRun((Activity)activity, (Function0)(new Function0<Unit>() {
               @Override
               public Unit invoke() {
                  Fragment fragment = IncomeStatisticsProgressFragment.this;
                  // The URL is the SERVICE_TURNOVER base with orgId and rtype appended. With
                  // relationType "01" it ends in "?orgId=<org id>&rtype=01".
                  Pair[] params = new Pair[]{TuplesKt.to("url", H5UrlProvider.INSTANCE.getUrl(WebViewFunction.SERVICE_TURNOVER) + "?orgId=" + IncomeStatisticsProgressFragment.this.orgId + "&rtype=" + IncomeStatisticsProgressFragment.this.relationType)};
                  FragmentActivity hostActivity = fragment.getActivity();
                  Intrinsics.checkExpressionValueIsNotNull(hostActivity, "activity");
                  AnkoInternals.internalStartActivity((Context)hostActivity, CommonWebActivity.class, params);
                  return Unit.INSTANCE;
               }
            }));
         }

      } else {
         RelativeLayout showChartLayout = this.rlShowChart;
         if(showChartLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlShowChart");
         }

         if(Intrinsics.areEqual(view, showChartLayout)) {
            message = "rlShowChart -->" + this + ' ' + this.flag;
            Log.d(TAG, message);
            // XOR with true negates the current state, so every header click toggles the chart.
            this.showChart(this.isShowChart ^ true);
         }

      }
   }

   /**
    * Expanding creates and attaches the chart fragment only once. Both branches swap the indicator
    * arrow and set the container's visibility.
    */
   private final void showChart(boolean isShowChart) {
      if(isShowChart) {
         if(this.chartFragment == null) {
            int chartType;
            // Maps flag to the chart type: 0 gives 21, 1 gives 22, 3 gives 23, and 2 or any other
            // value gives -1.
            switch(this.flag) {
            case 0:
               chartType = 21;
               break;
            case 1:
               chartType = 22;
               break;
            case 2:
            default:
               chartType = -1;
               break;
            case 3:
               chartType = 23;
            }

            IncomeLineChartFragment.Companion chartCompanion = IncomeLineChartFragment.Companion;
            this.chartFragment = chartCompanion.newInstance(chartType, false);
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            FragmentTransaction replaced;
            if(transaction != null) {
               // The chart fragment replaces whatever is in flLineChart, using the child fragment
               // manager so it stays nested in this fragment.
               replaced = transaction.replace(R.id.flLineChart, (Fragment)this.chartFragment);
               if(replaced != null) {
                  replaced.commit();
               }
            }
         }

         FrameLayout chartContainer = this.flLineChart;
         if(chartContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flLineChart");
         }

         chartContainer.setVisibility(View.VISIBLE);
         ImageView indicator = this.ivIndicator;
         if(indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivIndicator");
         }

         indicator.setImageResource(R.drawable.ic_triangle_up);
      } else {
         FrameLayout chartContainer = this.flLineChart;
         if(chartContainer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flLineChart");
         }

         chartContainer.setVisibility(View.GONE);
         ImageView indicator = this.ivIndicator;
         if(indicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivIndicator");
         }

         indicator.setImageResource(R.drawable.ic_triangle_down);
      }

      this.isShowChart = isShowChart;
   }

   /**
    * Static entry point that forwards to Companion.newInstance.
    */
   public static final IncomeStatisticsProgressFragment newInstance(String relationType, int index) {
      return Companion.newInstance(relationType, index);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Stores the values under the same "index" and "relation_type" keys that onCreate reads.
       * relationType must not be null.
       */
      public final IncomeStatisticsProgressFragment newInstance(String relationType, int index) {
         Intrinsics.checkParameterIsNotNull(relationType, "relationType");
         IncomeStatisticsProgressFragment fragment = new IncomeStatisticsProgressFragment();
         Bundle bundle = new Bundle();
         bundle.putInt("index", index);
         bundle.putString("relation_type", relationType);
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
