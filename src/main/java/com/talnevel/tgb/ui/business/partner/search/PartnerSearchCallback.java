/*
 * Configures the CallbackDispatcher of one partner search request. On subscribe it hides the empty
 * hint, and on success it keeps only partners whose isAuth equals "1". It hands those to the
 * activity's adapter and shows the empty hint when nothing is left; on error it shows a toast. It
 * holds the activity, keyword and user info captured when the search was fired.
 */
package com.talnevel.tgb.ui.business.partner.search;

import io.reactivex.disposables.Disposable;

import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.tgb.R;
import com.talnevel.tgb.adapter.PartnerSortAdapter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.request.UserInfo;
import com.talnevel.tgb.entity.response.PartnerListInfo;
import com.talnevel.tgb.util.view.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PartnerSearchCallback extends Lambda<Unit> implements Function1<CallbackDispatcher<CommonResponse<List<PartnerListInfo>>>, Unit> {
    final UserInfo $info;
    final String $keyword;
    final PartnerSearchActivity this$0;

    PartnerSearchCallback(UserInfo info, PartnerSearchActivity activity, String keyword) {
        super(1);
        this.$info = info;
        this.this$0 = activity;
        this.$keyword = keyword;
    }

    @Override
    public Unit invoke(CallbackDispatcher<CommonResponse<List<PartnerListInfo>>> $receiver) {
        // Hide the empty hint when the request starts
        $receiver.setOnSubscribeListener(new Function1<Disposable, Unit>() {
            @Override
            public Unit invoke(Disposable disposable) {
                TextView emptyView = (TextView) PartnerSearchCallback.this.this$0.findViewById(R.id.tvEmpty);
                if (emptyView != null) {
                    ViewUtilsKt.hide(emptyView);
                }
                return Unit.INSTANCE;
            }
        });
        $receiver.onSuccess(new Function1<CommonResponse<? extends List<PartnerListInfo>>, Unit>() {
            @Override
            public Unit invoke(CommonResponse<? extends List<PartnerListInfo>> data) {
                // A null result yields a null list, which setNewData receives as is and which also
                // counts as empty for the hint below.
                List<PartnerListInfo> result = data.getResult();
                List<PartnerListInfo> list;
                if (result != null) {
                    // Keep only partners whose auth flag is "1"
                    Collection<PartnerListInfo> collection = new ArrayList<>();
                    // Example: three partners with isAuth "1", "0" and null leave one row, because
                    // areEqual treats null as unequal to "1".
                    for (PartnerListInfo item : result) {
                        if (Intrinsics.areEqual(item.isAuth(), "1")) {
                            collection.add(item);
                        }
                    }
                    list = (List<PartnerListInfo>) collection;
                } else {
                    list = null;
                }
                PartnerSortAdapter adapter = PartnerSearchActivity.getPartnerSortAdapter(PartnerSearchCallback.this.this$0);
                if (adapter != null) {
                    // Replaces the whole list, so rows from a previous keyword do not remain after
                    // a new response.
                    adapter.setNewData(list);
                }
                if (list == null || list.isEmpty()) {
                    TextView emptyView = (TextView) PartnerSearchCallback.this.this$0.findViewById(R.id.tvEmpty);
                    if (emptyView != null) {
                        ViewUtilsKt.show(emptyView);
                    }
                }
                return Unit.INSTANCE;
            }
        });
        $receiver.setOnErrorListener(new Function1<ApiException, Unit>() {
            @Override
            public Unit invoke(ApiException error) {
                PartnerSearchActivity activity = PartnerSearchCallback.this.this$0;
                String message;
                // The message is error.toString(); a null error or a null string falls back to a
                // fixed text.
                if (error == null || (message = error.toString()) == null) {
                    message = "\u672a\u77e5\u9519\u8bef";
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return Unit.INSTANCE;
            }
        });
        return Unit.INSTANCE;
    }
}
