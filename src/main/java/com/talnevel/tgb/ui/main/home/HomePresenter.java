/*
 * Presents the home screen by starting one request per entry point on a lazily created model.
 * onQueryChanged loads banner adverts for a name, onLoadStart loads terminal shops, and
 * onLoadFinish loads logistics trajectories. Each request gets a fresh callback object that wires
 * the request dispatcher's subscribe, success and error events to the view. Both models are built
 * on first use, with the host from getActivity as their lifecycle provider. Every view call goes
 * through getView and a null check, so a null view simply skips that update.
 */
package com.talnevel.tgb.ui.main.home;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import io.reactivex.disposables.Disposable;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.service.api.HomeRepositoryImpl;
import com.talnevel.tgb.service.api.DocumentService;
import com.talnevel.tgb.service.api.TerminalServiceImpl;

import java.util.List;

public final class HomePresenter extends BasePresenter<HomeContract.HomeView, RxFragment> implements HomeContract.HomePresenter {
    /**
     * Model for banner and trajectory requests; built by the first getIImageModel call and reused
     * after that.
     */
    private final Lazy iImageModel;
    /**
     * Model for terminal shop requests; built by the first getTerminalModel call and reused after
     * that.
     */
    private final Lazy terminalModel;

    @Override
    public void onQueryChanged(String odName) {
        // A new BannerLoadCallback per query, so each request's dispatcher is configured
        // independently.
        getIImageModel().getBannerAdvertisingDetail(odName, 
				new HomePresenter.BannerLoadCallback());
    }

    @Override
    public void onLoadStart() {
        getTerminalModel().getHomeTerminalShops(
        	new TerminalShopLoadCallback());
    }

    @Override
    public void onLoadFinish() {
        getIImageModel().getLogisticsTrajectory(
        		new LogisticsLoadCallback());
    }

    /**
     * Reading the lazy's value builds the model on the first call and returns the same instance
     * afterward; the value is cast to the type the banner and trajectory requests are issued on.
     */
    private final DocumentService getIImageModel() {
        Lazy lazyModel = this.iImageModel;
        KProperty property = delegatedProperties[0];
        return (DocumentService)lazyModel.getValue();
    }

	private final TerminalServiceImpl getTerminalModel() {
        Lazy lazyModel = this.terminalModel;
        KProperty property = delegatedProperties[1];
        return (TerminalServiceImpl)lazyModel.getValue();
    }

    /**
     * Property descriptors indexed the same way as the getters: 0 for iImageModel, 1 for
     * terminalModel.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomePresenter.class), "iImageModel", "getIImageModel()Lcom/talnevel/tgb/service/model/IImageModel;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomePresenter.class), "terminalModel", "getTerminalModel()Lcom/talnevel/tgb/service/model/TerminalModel;"))};

    /**
     * The base presenter receives view and fragment first; the lazies only capture this presenter,
     * so no model exists yet and getActivity is read only when a model is first needed.
     */
    public HomePresenter(HomeContract.HomeView view, RxFragment fragment) {
        super(view, fragment);
        this.iImageModel = LazyKt.lazy((Function0)(new LazyLambda() {
            public Object invoke() {
                return this.createImageModel();
            }

             HomeRepositoryImpl createImageModel() {
                // The host from getActivity is passed as the lifecycle provider the repository
                // ties its requests to.
                return new HomeRepositoryImpl((LifecycleProvider)HomePresenter.this.getActivity());
            }
        }));
        this.terminalModel = LazyKt.lazy((Function0)(new LazyLambda() {
            public Object invoke() {
                return this.createTerminalModel();
            }

             TerminalServiceImpl createTerminalModel() {
                // Same pattern as the image model: the terminal service is bound to the host's
                // lifecycle when first used.
                return new TerminalServiceImpl((LifecycleProvider)HomePresenter.this.getActivity());
            }

        }));
    }


	/**
	 * Configures the dispatcher handed over by getLogisticsTrajectory: loading appears on
	 * subscribe and closes on success or error. The invoke(Object) overload is the Function1 entry
	 * point; it casts the argument and returns Unit, as Kotlin function types expect.
	 */
	private final class LogisticsLoadCallback extends Lambda implements Function1 {
        public Object invoke(Object arg) {
            this.invoke((CallbackDispatcher)arg);
            return Unit.INSTANCE;
        }

        public final void invoke(CallbackDispatcher callback) {
        	callback.setOnSubscribeListener((Function1)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((Disposable)arg);
        			return Unit.INSTANCE;
        		}

        		public final void invoke(Disposable disposable) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.showLoading();
        			}
        		}
        	}));
        	callback.onSubscribe((Function1)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((CommonResponse)arg);
        			return Unit.INSTANCE;
        		}

        		// Unlike the other two callbacks, success closes loading before showing data;
        		// getView is read again before each view call rather than reusing the first
        		// result.
        		public final void invoke(CommonResponse it) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.closeLoading();
        			}

        			view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				// The result is cast unchecked to List; null passes through, but a
        				// non-list result would throw ClassCastException here.
        				view.showTrajectories((List)it.getResult());
        			}

        		}
        	}));
        	callback.setOnErrorListener((Function1)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((ApiException)arg);
        			return Unit.INSTANCE;
        		}

        		public final void invoke(ApiException error) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.closeLoading();
        			}

        			view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				// The toast text is the exception's toString, and a null error passes null
        				// to showToast.
        				view.showToast(error != null?error.toString():null);
        			}

        		}
        	}));
        }

        LogisticsLoadCallback() {
            // Arity 1 matches the single dispatcher argument.
            super(1);
        }

	}

	/**
	 * Same wiring as the logistics callback for the terminal shop request: loading on subscribe,
	 * shops shown and then loading closed on success, a toast and then loading closed on error.
	 */
	private final class TerminalShopLoadCallback extends Lambda implements Function1{

		 @Override
		public Object invoke(Object arg) {
		            this.invoke((CallbackDispatcher)arg);
		            return Unit.INSTANCE;
		        }

		public final void invoke(CallbackDispatcher callback) {
		        	callback.setOnSubscribeListener((Function1)(new CallbackLambda() {
		        		public Object invoke(Object arg) {
		        			this.invoke((Disposable)arg);
		        			return Unit.INSTANCE;
		        		}

		        		public final void invoke(Disposable disposable) {
		        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
		        			if(view != null) {
		        				view.showLoading();
		        			}

		        		}
		        	}));
		    callback.onSubscribe((Function1)(new CallbackLambda() {
		        		public Object invoke(Object arg) {
		        			this.invoke((CommonResponse)arg);
		        			return Unit.INSTANCE;
		        		}

		        		public final void invoke(CommonResponse it) {
		        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
		        			if(view != null) {
		        				view.showShops((List)it.getResult());
		        			}

		        			view = (HomeContract.HomeView)HomePresenter.this.getView();
		        			if(view != null) {
		        				view.closeLoading();
		        			}

		        		}
		        	}));
		 callback.setOnErrorListener((Function1)(new CallbackLambda() {
		        		public Object invoke(Object arg) {
		        			this.invoke((ApiException)arg);
		        			return Unit.INSTANCE;
		        		}

		        		public final void invoke(ApiException error) {
		        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
		        			if(view != null) {
		        				view.showToast(error != null?error.toString():null);
		        			}

		        			view = (HomeContract.HomeView)HomePresenter.this.getView();
		        			if(view != null) {
		        				view.closeLoading();
		        			}

		        		}
		        	}));
		}

		TerminalShopLoadCallback() {
            super(1);
        }
	}

    private final class BannerLoadCallback extends Lambda implements Function1 {
        public Object invoke(Object arg) {
            this.invoke((CallbackDispatcher)arg);
            return Unit.INSTANCE;
        }

        /**
         * Unlike the other two callbacks, a banner error shows no toast.
         */
        public final void invoke(CallbackDispatcher callback) {
        	callback.setOnSubscribeListener((Function1)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((Disposable)arg);
        			return Unit.INSTANCE;
        		}

        		public final void invoke(Disposable disposable) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.showLoading();
        			}

        		}
        	}));
        	callback.onSubscribe((Function1)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((CommonResponse)arg);
        			return Unit.INSTANCE;
        		}

        		public final void invoke(CommonResponse it) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.showBanners((List)it.getResult());
        			}

        			view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.closeLoading();
        			}

        		}
        	}));
        	callback.setOnErrorListener((Function1)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((ApiException)arg);
        			return Unit.INSTANCE;
        		}

        		public final void invoke(ApiException error) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				// On error the view gets a null banner list instead of a message, so
        				// showBanners must accept null.
        				view.showBanners((List)null);
        			}

        			view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.closeLoading();
        			}

        		}
        	}));
        }

        BannerLoadCallback() {
            super(1);
        }

	}

    // Lambda bases that also implement the no-argument function interface, for the lazy initializers.
    private abstract static class LazyLambda extends Lambda implements Function0 {
        /**
         * Arity 0 matches Function0, which the lazy initializer calls with no argument.
         */
        LazyLambda() {
            super(0);
        }
    }

    // Lambda bases that also implement the one-argument function interface, for the request callbacks.
    private abstract static class CallbackLambda extends Lambda implements Function1 {
        /**
         * Arity 1 matches Function1, whose single argument is a Disposable, a CommonResponse or an
         * ApiException, depending on the listener.
         */
        CallbackLambda() {
            super(1);
        }
    }

}
