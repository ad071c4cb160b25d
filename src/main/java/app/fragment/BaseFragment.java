/*
 * Gives fragments a view binding without per-class inflate code. onCreateView reads the VB type
 * argument from the subclass's generic superclass, calls that class's static
 * inflate(LayoutInflater, ViewGroup, boolean) by reflection and returns the binding's root.
 * onViewCreated then runs initData before loadData. onDestroy unregisters from the default
 * EventBus only if registerEventBus was called.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;

/**
 * The base of the list fragments with a view binding: binding is inflated from the VB type
 * argument, then initData and loadData run. context is the hosting activity.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;
    protected Context context;
    /**
     * Records registration, so onDestroy never unregisters a fragment that was never registered.
     */
    private boolean eventBusRegistered;

    public void initData() {
    }

    public void loadData() {
    }

    public void registerEventBus() {
        eventBusRegistered = true;
        EventBus.getDefault().register(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // Reads the type argument of the direct generic superclass, so the concrete fragment must
        // itself extend BaseFragment with its binding class named as VB.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            binding = (VB) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        loadData();
    }

    @Override
    public void onDestroy() {
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
