/*
 * Gives every page the same setup order: onCreateView inflates the subclass layout and keeps its
 * root, then onViewCreated runs initView before initData, so data callbacks can use views found in
 * initView. It also ties an optional EventBus subscription to the lifetime of the view.
 */
package com.norvotia.mmm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * The base of the tab and page fragments: it inflates getLayoutResId(), then calls initView and
 * initData. context is the hosting activity.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    /**
     * Simple name of the concrete subclass, e.g. "MyFragment" for that page.
     */
    protected String tag = getClass().getSimpleName();
    protected boolean userVisibleFlag;
    private View rootView;
    private boolean eventBusRegistered;

    public abstract int getLayoutResId();

    public void initView() {
    }

    public void initData() {
    }

    /** Subscribes this page to EventBus until its view is destroyed. */
    public void registerEventBus() {
        // The flag lets onDestroyView unregister only what was registered. EventBus rejects a
        // second register of the same object, so this should run once per view, as it does when
        // called from initView.
        eventBusRegistered = true;
        EventBus.getDefault().register(this);
    }

    /**
     * Works only once onCreateView has run; before that rootView is still null.
     */
    public View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // The root is not attached here; the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the register in initView, so a view created again later
        // can register again without an error.
        if (eventBusRegistered) {
            eventBusRegistered = false;
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
}
