/*
 * Inflates each screen's view binding by reflection from the subclass's type argument and makes
 * its root the content view. It then runs initView and initData in that order, so both hooks can
 * use binding. Each instance joins ActivityStack on create and leaves it on destroy.
 */
package com.norvotia.mmm.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

import app.common.ActivityStack;
import base.AppBaseActivity;

/**
 * The base of the screens built on a view binding: binding is inflated from the VB type argument
 * and set as the content, then initView and initData run. context is null once destroyed.
 */
public abstract class BaseBindingActivity<VB extends ViewBinding> extends AppBaseActivity {
    protected VB binding;
    protected Context context;

    protected void initView() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        context = this;
        // Works only when the concrete class extends this one directly with a concrete type, e.g.
        // extends BaseBindingActivity<ActivityAboutUsBinding>. That type's static
        // inflate(LayoutInflater) is then called with a null receiver. Anything else throws here
        // or in the cast and aborts onCreate.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (VB) type.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setContentView(binding.getRoot());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
        context = null;
    }
}
