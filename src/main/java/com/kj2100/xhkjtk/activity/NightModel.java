/*
 * Test screen that switches between the day and night themes. Tapping the second image takes a
 * screenshot of the window first and lays it over the window. Then it flips the night flag kept in
 * SharedPreferencesUtil, calls setTheme and repaints the layout, label, toolbar and status bar.
 * The overlay fades out over 1000 ms and is then removed, so the old look fades into the new one.
 * Screenshot, toggle and repaint must run in that order, or the overlay would show the new look.
 */
package com.kj2100.xhkjtk.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.test.TestActivity;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.utils.StatusBarTintManager;

/**
 * 夜间：
 */

public class NightModel extends BaseActivity{
    private ImageView testImage1,testImage2;
    private TextView themeLabel;
    private LinearLayout mainLayout;
    private Toolbar toolbar;

    /**
     * 截图方法
     */
    private Bitmap captureView(View view) {
        // The drawing cache must be on and built before getDrawingCache returns a bitmap; it can
        // still return null, and then the caller adds no overlay.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        // 获取缓存bitmap
        Bitmap bitmap = view.getDrawingCache();
        if (null != bitmap) {
            // 拷贝bitmap
            bitmap = Bitmap.createBitmap(bitmap);
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    /**
     * Tints the status bar with the colorPrimaryDark of the current theme and passes the flag on
     * to the tint manager.
     */
    private void applyStatusBar(boolean isNightModel) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue, true);
        StatusBarTintManager tintManager = new StatusBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(typedValue.resourceId, isNightModel);
    }

    private void switchTheme() {
        fadeOutScreenshot();
        toggleNightMode();
        applyThemeColors();
    }

    /**
     * setTheme does not restyle views that already exist, so this resolves the new theme's
     * attributes and applies them to each view by hand.
     */
    private void applyThemeColors() {
        TypedValue backgroundValue = new TypedValue();
        TypedValue textValue = new TypedValue();
        TypedValue colorPrimary = new TypedValue();

        Resources.Theme theme = this.getTheme();
        // attr 主题属性指定的资源
        theme.resolveAttribute(R.attr.myBackground, backgroundValue, true);
        theme.resolveAttribute(R.attr.myTextColor, textValue, true);
        theme.resolveAttribute(R.attr.colorPrimary, colorPrimary, true);
        // R.xxx.id 中的资源
        mainLayout.setBackgroundResource(backgroundValue.resourceId);
        Resources resources = this.getResources();
        // The text attribute holds a color resource, so it goes through getColor; the background
        // attributes are set as resources.
        themeLabel.setTextColor(resources.getColor(textValue.resourceId));
        toolbar.setBackgroundResource(colorPrimary.resourceId);
        applyStatusBar(true);
    }

    /**
     * Flips the saved flag and sets the matching style, so the next attribute lookups in
     * applyThemeColors use the new theme.
     */
    private void toggleNightMode() {
        if (!SharedPreferencesUtil.getNightModel()) {
            SharedPreferencesUtil.setNightModel(true);
            this.setTheme(R.style.AppNightTheme);
            themeLabel.setText("夜间模式");
        } else {
            SharedPreferencesUtil.setNightModel(false);
            this.setTheme(R.style.AppTheme);
            themeLabel.setText("常规模式");
        }
    }

    private void fadeOutScreenshot() {
        // activity的根视图
        final View decor = this.getWindow().getDecorView();
        // 当前界面的截图
        Bitmap bitmap = captureView(decor);
        // The overlay needs a ViewGroup root to attach to and a bitmap to show; without either,
        // the theme switches at once with no fade.
        if (decor instanceof ViewGroup && null != bitmap) {
            // 截图覆盖层
            final View view = new View(this);
            // 主题切换时截图作为背景
            view.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // 加入根视图
            ((ViewGroup) decor).addView(view, layoutParams);
            // 作渐隐消失动画
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            // 动画周期1000ms
            objectAnimator.setDuration(1000);
            // 动画结束时，进行销毁处理
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    ((ViewGroup) decor).removeView(view);
                }
            });
            objectAnimator.start();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.test;
    }

    @Override
    protected void initViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Test");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        // 可实现单独修改Navigationicon，Logo的图标
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);
        toolbar.setLogo(R.mipmap.ic_launcher);
        // getSupportActionBar is non-null only after setSupportActionBar, so the home and up
        // settings come after it.
        setSupportActionBar(toolbar);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        testImage1 = findViewById(R.id.iv_test1);
        testImage2 = findViewById(R.id.iv_test2);
        mainLayout = findViewById(R.id.activity_main);
        themeLabel = findViewById(R.id.tv_textview);
        testImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first image opens TestActivity; the second switches the theme.
                startActivity(new Intent(NightModel.this,TestActivity.class));
            }
        });
        testImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimplexToast.show("切换");
                switchTheme();
            }
        });
        initData();
    }

    /**
     * Loads two remote images into the test views; the second is cropped to a circle.
     */
    protected void initData() {
        com.fy.ImageLoader.with(this).load("http://www.7ymm.com/uploads/allimg/c101123/12Z4Qc33UZ-245B2.jpg")
                .defaultOptions()
                .into(testImage1);
        com.fy.ImageLoader.with(this).load("http://www.51modo.cc/upload/20141204013445779.jpg")
                .defaultOptions()
                .apply(RequestOptions.bitmapTransform( new CircleCrop()))
                .into(testImage2);

    }




}
