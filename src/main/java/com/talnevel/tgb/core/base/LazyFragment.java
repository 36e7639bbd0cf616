package com.talnevel.tgb.core.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A fragment that builds its view only when it first becomes visible to the user (as a page of a
 * ViewPager). Until then its view is an empty placeholder. Lazy loading is on unless the
 * arguments hold {@link #INTENT_BOOLEAN_LAZYLOAD} = false. Subclasses use the *Lazy hooks in place
 * of the usual ones; they run only once the real view exists.
 */
public class LazyFragment extends BaseFragment {
    public static final String INTENT_BOOLEAN_LAZYLOAD = "intent_boolean_lazyLoad";

    private boolean isInit;
    private boolean isLazyLoad = true;
    private boolean isStarted;
    private Bundle savedInstanceState;
    private FrameLayout placeholder;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            isLazyLoad = args.getBoolean(INTENT_BOOLEAN_LAZYLOAD, isLazyLoad);
        }
        if (!isLazyLoad || getUserVisibleHint()) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
        } else {
            this.savedInstanceState = savedInstanceState;
            placeholder = new FrameLayout(getActivity());
            super.setContentView(placeholder);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isInit && placeholder != null) {
            isInit = true;
            onCreateViewLazy(savedInstanceState);
            onResumeLazy();
        }
        if (isInit && getContentView() != null) {
            if (isVisibleToUser) {
                isStarted = true;
                onFragmentStartLazy();
            } else {
                isStarted = false;
            }
        }
    }

    /** Inside the placeholder once the fragment is shown lazily, else the fragment's view. */
    @Override
    public void setContentView(int layoutResID) {
        if (placeholder != null) {
            setContentView(inflater.inflate(layoutResID, placeholder, false));
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void setContentView(View view) {
        if (placeholder != null) {
            placeholder.removeAllViews();
            if (view != null) {
                placeholder.addView(view);
            }
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInit && !isStarted && getUserVisibleHint()) {
            isStarted = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        isStarted = false;
        placeholder = null;
        savedInstanceState = null;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onFragmentStartLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
