/*
 * Shows one promotion's courses under a banner image, lets the user tick courses, and forwards the
 * selection with its discounted total to PayActivity. initViews loads the banner and requests the
 * course data with a PromotionDetailsCallback, and the reset button repeats this. onChecked, the
 * adapter's checkbox listener, recomputes the original and discounted totals and updates the price
 * labels. It enables submit only when the total is positive. The submit click sends the rewritten
 * promotion bean and the due amount as PayActivity extras.
 */
package com.kj2100.xhkjtk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.PromotionDetailsAdapter;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.app.GlideUtils;
import com.kj2100.xhkjtk.bean.PromotionDetailsBean;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.KefuFabHelper;
import com.kj2100.xhkjtk.view.StatusLayout;

import java.util.List;

public class PromotionDetailsActivity extends BaseActivity implements View.OnClickListener, StatusLayout.OnResetClickListener, PromotionDetailsAdapter.OnCheckBoxCheckedListener {
    /**
     * Multiplier applied to every price in onChecked. As a double field it is 0 until assigned,
     * which makes every discounted price and the due 0.
     */
    double discountRate;
    StatusLayout statusLayout;
    private TextView dueText;
    private ImageView bannerImage;
    ListView listView;
    PromotionDetailsAdapter adapter;
    private TextView originalPriceText;
    private Button submitButton;
    //应付价格
    private int due;
    private PromotionDetailsBean promotion;

    @Override
    protected void initViews() {
        // the promotion center sends its promotion's pool and image; the other ways in use the stored ones
        String url = getIntent().getStringExtra("url"), qpid = getIntent().getStringExtra("QPID");
        // skipMemoryCache(false) keeps the memory cache on, while DiskCacheStrategy.NONE stores
        // nothing on disk, so the image is fetched again once the in-memory copy is gone.
        GlideUtils.with(this).load(url != null ? url : SharedPreferencesUtil.getShopImageUrl()).skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).into(bannerImage);
        ApiClient.getCourseActivity(qpid != null ? qpid : SharedPreferencesUtil.getQPID(),createCallback());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        FrameLayout layout=findViewById(Window.ID_ANDROID_CONTENT);
        KefuFabHelper fabHelper = new KefuFabHelper(this);
        // Adds the view built by KefuFabHelper directly onto the window's content frame, on top of
        // the inflated layout, with 50 passed to the helper's layout-params builder.
        layout.addView(fabHelper.createView(),fabHelper.createLayoutParams( 50));
        statusLayout = findViewById(R.id.statuslayout);
        statusLayout.setOnClickReset(this);
        listView = findViewById(R.id.lv_promotiondetails_list);
        bannerImage = new ImageView(this);
        // The transition name lets the banner take part in a shared-element transition keyed
        // "banner".
        ViewCompat.setTransitionName(bannerImage,"banner");
        // As a ListView header, the banner takes position 0 and scrolls with the rows.
        listView.addHeaderView(bannerImage);
        dueText = findViewById(R.id.tv_promotiondetails_due);
        dueText.setText("应付：¥0");

        originalPriceText = findViewById(R.id.tv_promotiondetails_original_price);
        TextPaint paint = originalPriceText.getPaint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        originalPriceText.setText("原价：¥0");

        submitButton= findViewById(R.id.btn_promotiondetals_submit);
        // Starts disabled. onChecked enables it only once the original total of the selection is
        // above 0.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
    }

    public Callback createCallback() {
        return new PromotionDetailsCallback(this);
    }

    @Override
    public void onClick(View view) {
         if(view.getId()==R.id.btn_promotiondetals_submit){
             Intent intent=new Intent(this,PayActivity.class);
             intent. putExtra(PayActivity.EXTRA_PROMOTION_BEAN,promotion);
             intent.putExtra(PayActivity.EXTRA_DUE,due);
             startActivity(intent);
         }
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        helper.addCenterTitle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotiondetails;
    }

    @Override
    public void onReset() {
        initViews();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onChecked(PromotionDetailsBean promotion) {
        // Prices are rewritten on the bean returned by cloneBean, and that bean is what onClick
        // later sends. Example at discountRate 0.8 with prices "100" and "200": the items become
        // "折后价：¥80" and "折后价：¥160", originalPrice is 300 and due is 240.
        this.promotion=promotion.cloneBean();
        List<PromotionDetailsBean.CourseIntroductionListEntity> course_IntroductionList =
                this.promotion.getCourse_IntroductionList();
        int originalPrice=0;
        if (course_IntroductionList != null && course_IntroductionList.size() > 0) {
            for(PromotionDetailsBean.CourseIntroductionListEntity i : course_IntroductionList){
                // Each price must be a plain integer string, or parseInt throws
                // NumberFormatException.
                int activityPrice = Integer.parseInt(i.getActivityPrice());
                i.setActivityPrice("折后价：¥"+(int)(activityPrice*discountRate));
                originalPrice+=activityPrice;
            }
        }
        if (originalPrice>0){
            submitButton.setEnabled(true);
        }else {
            submitButton.setEnabled(false);
        }

        // due is truncated from the discounted sum, not added up from the truncated item prices,
        // so the two can differ. Two items priced 1 at a rate of 0.5 each show 0, while due is
        // (int)(2*0.5) = 1.
        due = (int) (originalPrice*discountRate);
        dueText.setText("应付：¥"+ due );
        originalPriceText.setText("原价：¥" + originalPrice);
        this.promotion.setAllPrice("¥"+due);
    }
}
