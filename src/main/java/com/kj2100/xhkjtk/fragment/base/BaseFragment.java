/*
 * Base for the app's fragments. It keeps the attached context, tracks the pager's visibility hint,
 * and builds the view in one fixed sequence, leaving the layout and setup to subclasses.
 */
package com.kj2100.xhkjtk.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.kj2100.xhkjtk.utils.ToolbarHelper;

/**
 * onCreateView inflates getLayoutId(), then runs the hooks in this order: initView, toolbar,
 * initData. Subclasses fill in those hooks; loadDataIfReady runs whenever the pager shows the page.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The host activity, set in onAttach.
     */
    protected Context context;
    /**
     * Last visibility hint from the pager; false until the pager makes this page current.
     */
    protected boolean isVisibleToUser;

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected void initData() {
    }

    protected void initToolbar(ToolbarHelper helper) {
    }

    protected void loadDataIfReady() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The field is updated before loadDataIfReady runs, so the hook sees the new value; the
        // hook fires for both true and false.
        this.isVisibleToUser = isVisibleToUser;
        // A pager can call this before onCreateView, so an override should check that its views
        // exist first.
        loadDataIfReady();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // initData reads the views that initView looks up, so the views come first.
        initView(view, savedInstanceState);
        initToolbar(new ToolbarHelper(view));
        initData();
        return view;
    }
}
