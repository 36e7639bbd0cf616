package com.talnevel.tgb.ui.main.home;

import b.c.b.k;
import b.c.b.n;
import b.c.b.p;
import b.l;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.talnevel.tgb.core.base.BasePresenter;
import com.talnevel.tgb.core.callback.CallbackDispatcher;
import com.talnevel.tgb.core.error.ApiException;
import com.talnevel.tgb.entity.common.CommonResponse;
import com.talnevel.tgb.service.api.HomeRepositoryImpl;
import com.talnevel.tgb.service.model.IImageModel;
import com.talnevel.tgb.service.model.TerminalModel;

import java.util.List;

/**
 * Presenter for the home screen. Each public entry point starts one request and sends its
 * subscribe, success and error events to the view. The view may be detached by the time a result
 * arrives.
 */
public final class HomePresenter extends BasePresenter<HomeContract.HomeView, RxFragment> implements HomeContract.HomePresenter {
    /**
     * Held as delegates built in the constructor. The getters below obtain the model through
     * getValue() instead of reading a field.
     */
    private final b.c_2 iImageModel;
    private final b.c_2 terminalModel;

    @Override
    public void onQueryChanged(String odName) {
        // The banner request is keyed by odName, and its result or failure is handled by
        // BannerLoadCallback.
        getIImageModel().getBannerAdvertisingDetail(odName, 
				new HomePresenter.BannerLoadCallback());
    }

    @Override
    public void onLoadStart() {
        // Terminal shop info comes from the TerminalModel, not from the image model used by the
        // other two requests.
        getTerminalModel().getTerminalShopInfo(
        	new TerminalShopLoadCallback());
    }

    @Override
    public void onLoadFinish() {
        getIImageModel().getLogisticsTrajectory(
        		new LogisticsLoadCallback());
    }

    private final IImageModel getIImageModel() {
        // The cast assumes the constructor's factory yields an IImageModel; that factory returns a
        // HomeRepositoryImpl.
        b.c_2 lazyModel = this.iImageModel;
        b.e.e property = delegatedProperties[0];
        return (IImageModel)lazyModel.getValue();
    }

	private final TerminalModel getTerminalModel() {
        b.c_2 lazyModel = this.terminalModel;
        b.e.e property = delegatedProperties[1];
        return (TerminalModel)lazyModel.getValue();
    }

    /**
     * Entry order matches the getters: index 0 describes iImageModel and index 1 describes
     * terminalModel.
     */
    static final b.e.e[] delegatedProperties = new b.e.e[]{(b.e.e)p.a(new n(p.D(HomePresenter.class), "iImageModel", "getIImageModel()Lcom/talnevel/tgb/service/model/IImageModel;")), (b.e.e)p.a(new n(p.D(HomePresenter.class), "terminalModel", "getTerminalModel()Lcom/talnevel/tgb/service/model/TerminalModel;"))};

    public HomePresenter(HomeContract.HomeView view, RxFragment fragment) {
        super(view, fragment);
        // getActivity() is read inside the factory body, so each model is bound to whatever
        // activity is attached when the factory runs. That activity must implement
        // LifecycleProvider or the cast throws.
        this.iImageModel = b.d_2.c((b.c.a.a_2)(new LazyLambda() {
            public Object invoke() {
                return this.createImageModel();
            }

             HomeRepositoryImpl createImageModel() {
                return new HomeRepositoryImpl((LifecycleProvider)HomePresenter.this.getActivity());
            }
        }));
        this.terminalModel = b.d_2.c((b.c.a.a_2)(new LazyLambda() {
            public Object invoke() {
                return this.createTerminalModel();
            }

             TerminalModel createTerminalModel() {
                return new TerminalModel((LifecycleProvider)HomePresenter.this.getActivity());
            }

        }));
    }


	/**
	 * Callback for the logistics trajectory request. It registers a subscribe, a success and an
	 * error listener on the dispatcher it is handed.
	 */
	private final class LogisticsLoadCallback extends k implements b.c.a.b_2 {
        public Object invoke(Object arg) {
            this.invoke((CallbackDispatcher)arg);
            return l.aAB;
        }

        public final void invoke(CallbackDispatcher callback) {
        	callback.setOnSubscribeListener((b.c.a.b_2)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((a.a.b.b_2)arg);
        			return l.aAB;
        		}

        		// The loading indicator appears when the request subscribes, so both the success
        		// and the error listener below close it again.
        		public final void invoke(a.a.b.b_2 disposable) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.showLoading();
        			}
        		}
        	}));
        	callback.onSubscribe((b.c.a.b_2)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((CommonResponse)arg);
        			return l.aAB;
        		}

        		public final void invoke(CommonResponse it) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.closeLoading();
        			}

        			// The view is read again before every call, and each call is skipped when it
        			// is null.
        			view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				// The result is cast to a raw List, so the element type is left to the
        				// view.
        				view.showTrajectories((List)it.getResult());
        			}

        		}
        	}));
        	callback.setOnErrorListener((b.c.a.b_2)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((ApiException)arg);
        			return l.aAB;
        		}

        		public final void invoke(ApiException error) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.closeLoading();
        			}

        			view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				// If error is null, the toast receives null text.
        				view.showToast(error != null?error.toString():null);
        			}

        		}
        	}));
        }

        LogisticsLoadCallback() {
            super(1);
        }

	}

	/**
	 * Same shape as LogisticsLoadCallback. The shops are shown before the loading indicator is
	 * closed, and on error the toast comes before the close.
	 */
	private final class TerminalShopLoadCallback extends k implements b.c.a.b_2{

		 @Override
		public Object invoke(Object arg) {
		            this.invoke((CallbackDispatcher)arg);
		            return l.aAB;
		        }

		public final void invoke(CallbackDispatcher callback) {
		        	callback.setOnSubscribeListener((b.c.a.b_2)(new CallbackLambda() {
		        		public Object invoke(Object arg) {
		        			this.invoke((a.a.b.b_2)arg);
		        			return l.aAB;
		        		}

		        		public final void invoke(a.a.b.b_2 disposable) {
		        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
		        			if(view != null) {
		        				view.showLoading();
		        			}

		        		}
		        	}));
		    callback.onSubscribe((b.c.a.b_2)(new CallbackLambda() {
		        		public Object invoke(Object arg) {
		        			this.invoke((CommonResponse)arg);
		        			return l.aAB;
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
		 callback.setOnErrorListener((b.c.a.b_2)(new CallbackLambda() {
		        		public Object invoke(Object arg) {
		        			this.invoke((ApiException)arg);
		        			return l.aAB;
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

    /**
     * On error, no message is shown. The banner list is set to null instead, so the view has to
     * accept a null list.
     */
    private final class BannerLoadCallback extends k implements b.c.a.b_2 {
        public Object invoke(Object arg) {
            this.invoke((CallbackDispatcher)arg);
            return l.aAB;
        }

        public final void invoke(CallbackDispatcher callback) {
        	callback.setOnSubscribeListener((b.c.a.b_2)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((a.a.b.b_2)arg);
        			return l.aAB;
        		}

        		public final void invoke(a.a.b.b_2 disposable) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
        				view.showLoading();
        			}

        		}
        	}));
        	callback.onSubscribe((b.c.a.b_2)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((CommonResponse)arg);
        			return l.aAB;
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
        	callback.setOnErrorListener((b.c.a.b_2)(new CallbackLambda() {
        		public Object invoke(Object arg) {
        			this.invoke((ApiException)arg);
        			return l.aAB;
        		}

        		public final void invoke(ApiException error) {
        			HomeContract.HomeView view = (HomeContract.HomeView)HomePresenter.this.getView();
        			if(view != null) {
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
    private abstract static class LazyLambda extends k implements b.c.a.a_2 {
        LazyLambda() {
            super(0);
        }
    }

    // Lambda bases that also implement the one-argument function interface, for the request callbacks.
    private abstract static class CallbackLambda extends k implements b.c.a.b_2 {
        CallbackLambda() {
            super(1);
        }
    }

}
