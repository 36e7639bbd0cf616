/*
 * Connects a shop registration view to the region and merchant services. Region lookups, shop
 * submission and shop-name lookups each send one request and register start, success and error
 * handlers on the returned receiver. Each handler shows loading on start and closes it on success
 * or error. It then passes the result or the error text back to the view. Both services are built
 * lazily from the fragment on first use. The view is fetched again and null-checked in every
 * handler, because it may be gone when a response arrives.
 */
package com.talnevel.tgb.ui.business.money.register.register;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.service.api.AccountModel;
import com.talnevel.tgb.service.api.MerchantService;
import com.talnevel.tgb.service.api.RegionApi;
import com.talnevel.tgb.service.api.RegionService;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ShopInfoFirstPresenter extends BasePresenter<ShopRegisterContract.ShopRegisterView, ShopInfoFirstFragment> implements ShopRegisterContract.ShopRegisterPresenter {

    /**
     * Property references for the two lazy services, indexed 0 for regionModel and 1 for
     * accountModel; the getters pick them by these indexes, so the order must stay as is.
     */
    static final KProperty delegatedProperties[] = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShopInfoFirstPresenter.class), "regionModel", "getRegionModel()Lcom/talnevel/tgb/service/model/IRegionModel;")),
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShopInfoFirstPresenter.class), "accountModel", "getAccountModel()Lcom/talnevel/tgb/service/model/IAccountModel;"))};
    public static final Companion Companion = new Companion(null);
    private static final String TAG = "ShopInfoFirstPresenter";
    /**
     * Created in the constructor; each service object is built on the first getValue call and
     * reused after that.
     */
    private final Lazy regionModel$delegate;
    private final Lazy accountModel$delegate;

    public ShopInfoFirstPresenter(ShopRegisterContract.ShopRegisterView view, ShopInfoFirstFragment activity) {
        super(view, activity);
        // Null view or fragment arguments throw here; these checks can only follow super, so the
        // base class has already received them.
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // The fragment must also be a LifecycleProvider; because the cast sits inside the lazy
        // lambda, a wrong type fails on first service use rather than at construction.
        this.regionModel$delegate = LazyKt.lazy(() -> new RegionApi((LifecycleProvider) activity));
        this.accountModel$delegate = LazyKt.lazy(() -> new AccountModel((LifecycleProvider) activity));
    }

    @Override
    public void loadRegions(String parentCode, final int level) {
        Intrinsics.checkParameterIsNotNull(parentCode, "parentCode");
        this.getRegionModel().queryRegionInfo(parentCode, receiver -> {
            receiver.onStart(disposable -> {
                ShopRegisterContract.ShopRegisterView view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return Unit.INSTANCE;
            });
            receiver.onSuccess(it -> {
                ShopRegisterContract.ShopRegisterView view = getView();
                if (view != null) {
                    view.showRegion(level, it.getResult());
                }
                ShopRegisterContract.ShopRegisterView view1 = getView();
                if (view1 != null) {
                    view1.closeLoading();
                }
                return Unit.INSTANCE;
            });
            // A null error leads to showToast(null) rather than an exception.
            receiver.onError(error -> {
                ShopRegisterContract.ShopRegisterView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopRegisterContract.ShopRegisterView view1 = getView();
                if (view1 != null) {
                    view1.showToast(error != null ? error.toString() : null);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void submitShop(String phoneNum,
                           String shopName,
                           String proCode,
                           String cityCode,
                           String countyCode,
                           String townCode) {
        // The six arguments are forwarded in the same order, so callers must pass the codes from
        // province down to town.
        this.getAccountModel().saveMerchantDetail(phoneNum, shopName, proCode, cityCode, countyCode, townCode, receiver -> {
            receiver.onStart(disposable -> {
                ShopRegisterContract.ShopRegisterView view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return Unit.INSTANCE;
            });
            receiver.onSuccess(it -> {
                // Loading is closed before showShopEmpty, so the view is not left with a spinner
                // if it navigates away.
                ShopRegisterContract.ShopRegisterView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopRegisterContract.ShopRegisterView view1 = getView();
                if (view1 != null) {
                    view1.showShopEmpty();
                }
                return Unit.INSTANCE;
            });
            // Unlike the other error handlers, this one shows the toast before closing loading.
            receiver.onError(error -> {
                ShopRegisterContract.ShopRegisterView view = getView();
                if (view != null) {
                    view.showToast(error != null ? error.toString() : null);
                }
                ShopRegisterContract.ShopRegisterView view1 = getView();
                if (view1 != null) {
                    view1.closeLoading();
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    @Override
    public void loadShopNames(String odName) {
        this.getAccountModel().getShopName("shop_name_check", "1", receiver -> {
            receiver.onStart(disposable -> {
                ShopRegisterContract.ShopRegisterView view = getView();
                if (view != null) {
                    view.showLoading();
                }
                return Unit.INSTANCE;
            });
            // The server result goes straight to showShopNames without any checks here.
            receiver.onSuccess(t -> {
                ShopRegisterContract.ShopRegisterView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopRegisterContract.ShopRegisterView view1 = getView();
                if (view1 != null) {
                    view1.showShopNames(t.getResult());
                }
                return Unit.INSTANCE;
            });
            receiver.onError(error -> {
                ShopRegisterContract.ShopRegisterView view = getView();
                if (view != null) {
                    view.closeLoading();
                }
                ShopRegisterContract.ShopRegisterView view1 = getView();
                if (view1 != null) {
                    view1.showToast(error != null ? error.toString() : null);
                }
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
    }

    /**
     * The accountModel delegate builds an AccountModel, which must be a MerchantService or this
     * cast throws on first use.
     */
    private final MerchantService getAccountModel() {
        Lazy lazy = this.accountModel$delegate;
        KProperty property = delegatedProperties[1];
        return (MerchantService) lazy.getValue();
    }

    /**
     * Built on the first call from the fragment; later calls return the same RegionApi instance.
     */
    private final RegionService getRegionModel() {
        Lazy lazy = this.regionModel$delegate;
        KProperty property = delegatedProperties[0];
        return (RegionService) lazy.getValue();
    }

    /**
     * Holds no members; the public constructor that takes the marker just delegates to the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
