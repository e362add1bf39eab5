/*
 * Supplies R.layout.test as the layout id that BaseActivity asks for, and overrides nothing else.
 */
package com.kj2100.xhkjtk.test;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;

/**
 * Demo screen that NightModel opens from its first image: the test layout on its own.
 */
public class TestActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.test;
    }
}
