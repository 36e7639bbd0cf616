/*
 * Supplies child regions to an address picker by querying a region service and turning each
 * returned Region into an AddressItem. The service is built lazily from the lifecycle provider on
 * first lookup and reused by later calls. loadChildRegions rejects a missing or empty parent code
 * and otherwise passes a RegionResponseHandler to queryRegionInfo. That handler registers
 * subscribe, success and error listeners on the dispatcher it receives, and those listeners report
 * to the picker's AddressCallback.
 */
package com.talnevel.tgb.service.api;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.entity.response.Region;
import com.talnevel.tgb.entity.response.RegionInfo;
import com.talnevel.utilslib.widget.selAddress.data.AddressCallback;
import com.talnevel.utilslib.widget.selAddress.data.AddressItem;
import com.talnevel.utilslib.widget.selAddress.data.AddressProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import io.reactivex.disposables.Disposable;

public final class RegionSelector implements AddressProvider {

    /**
     * Holds Kotlin reflection metadata for the lazily delegated addressModel property, indexed at
     * 0 by getAddressModel2.
     */
    static final KProperty[] $$delegatedProperties =
            {
                    Reflection.property1(new PropertyReference1Impl(
                            Reflection.getOrCreateKotlinClass(RegionSelector.class), "addressModel",
                            "getAddressModel()Lcom/talnevel/tgb/service/model/IRegionModel;"))
            };

    // Region model is created lazily on first use
    private final Lazy addressModelLazy;

    public RegionSelector(LifecycleProvider<?> lifecycleProvider) {
        this.addressModelLazy = LazyKt.lazy(new AddressModelFactory(lifecycleProvider));
    }

    /**
     * The first call runs AddressModelFactory to build the service; later calls return the same
     * cached instance.
     */
    private final RegionService getAddressModel2() {
        Lazy lazy = this.addressModelLazy;
        KProperty property = $$delegatedProperties[0];
        return (RegionService) lazy.getValue();
    }

    @Override
    public void loadChildRegions(int level, AddressItem parent, AddressCallback callback) {
        // A null parent or an empty code goes to onError instead of starting a request; a null
        // callback makes this a silent return.
        String code = parent != null ? parent.getCode() : null;
        if (code == null || code.length() == 0) {
            if (callback != null) {
                callback.onError(new Exception("parentCode must be not null!"));
            }
            return;
        }

        RegionService regionService = this.getAddressModel2();
        // The code is read from the parent a second time; with the check above it is non-null
        // unless getCode returns a different value on this call.
        String parentCode = parent != null ? parent.getCode() : null;
        if (parentCode == null) {
            Intrinsics.throwNpe();
        }

        regionService.queryRegionInfo((String) parentCode, (Function1) (new RegionResponseHandler(callback)));
    }

    /**
     * Lazy initializer that captures the lifecycle provider and creates a RegionApi when the lazy
     * value is first read.
     */
    static final class AddressModelFactory extends Lambda implements Function0 {

        final LifecycleProvider<?> lifecycleProvider;

        public final RegionApi createAddressModel() {
            return new RegionApi(lifecycleProvider);
        }

        AddressModelFactory(LifecycleProvider<?> lifecycleProvider) {
            super(0);
            this.lifecycleProvider = lifecycleProvider;
        }

        @Override
        public Object invoke() {
            return this.createAddressModel();
        }
    }

    /**
     * Sets up the dispatcher for one queryRegionInfo call so that every result or failure reaches
     * the captured callback, which may be null.
     */
    static final class RegionResponseHandler extends Lambda implements Function1 {
        final AddressCallback callback;

        RegionResponseHandler(AddressCallback callback) {
            super(1);
            this.callback = callback;
        }

        @Override
        public Object invoke(Object value) {
            this.invoke((CallbackDispatcher) value);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackDispatcher $receiver) {
            Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
            // Registers a no-op subscribe listener, so the Disposable is not kept.
            $receiver.setOnSubscribeListener((Function1) (new Function1() {
                @Override
                public Object invoke(Object value) {
                    this.invoke((Disposable) value);
                    return Unit.INSTANCE;
                }

                public final void invoke(Disposable it) {
                }
            }));
            final class SuccessCallback extends Lambda implements Function1 {
                SuccessCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((CommonResponse) value);
                    return Unit.INSTANCE;
                }

                /**
                 * A null result, a null city list and an empty city list all report an empty list
                 * to onResult, not an error. Otherwise each Region maps in order to an AddressItem
                 * of its code and name. For example, two regions in listCity give a two-item list.
                 */
                public final void invoke(CommonResponse it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    RegionInfo result = (RegionInfo) it.getResult();
                    List listCity = result != null ? result.getListCity() : null;
                    if (listCity != null && !listCity.isEmpty()) {
                        ArrayList items = new ArrayList();
                        Iterator iterator = listCity.iterator();

                        while (iterator.hasNext()) {
                            Region region = (Region) iterator.next();
                            items.add(new AddressItem(region.getCode(), region.getName()));
                        }

                        List regions = (List) items;
                        AddressCallback resultCallback = callback;
                        if (resultCallback != null) {
                            resultCallback.onResult(regions);
                        }
                    } else {
                        AddressCallback emptyCallback = callback;
                        if (emptyCallback != null) {
                            emptyCallback.onResult((List) (new ArrayList()));
                        }
                    }

                }
            }

            $receiver.setOnSuccessListener((Function1) (new SuccessCallback()));
            final class ErrorCallback extends Lambda implements Function1 {
                ErrorCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((ApiException) value);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiException e) {
                    // Failures reach the picker only when a callback was given; with no callback
                    // they are dropped.
                    if (callback != null) {
                        AddressCallback errorCallback = callback;
                        errorCallback.onError((Exception) e);
                    }

                }
            }
            $receiver.setOnErrorListener((Function1) (new ErrorCallback()));
        }
    }
}
