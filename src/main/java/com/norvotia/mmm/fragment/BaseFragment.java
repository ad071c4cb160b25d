package com.norvotia.mmm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The base of the tab and page fragments: it inflates getLayoutResId(), then calls initView and
 * initData. context is the hosting activity.
 */
public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected String tag = getClass().getSimpleName();
    protected boolean userVisibleFlag;
    private View rootView;

    public abstract int getLayoutResId();

    public void initView() {
    }

    public void initData() {
    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }
}
