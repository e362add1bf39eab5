/*
 * Shows a fixed payment-success layout with a centered toolbar title, adding no logic beyond the
 * base activity's setup hooks.
 */
package com.kj2100.xhkjtk.activity;

import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.utils.ToolbarHelper;

public class PaySucceedActivity extends BaseActivity {



    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        helper.addCenterTitle();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_paysucceed;
    }
}
