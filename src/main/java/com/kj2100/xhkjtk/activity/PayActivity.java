/*
 * Shows the chosen promotion's courses and sends a payment order request through either the WeChat
 * or the Alipay channel. handleIntent takes the promotion bean and the amount due from the intent,
 * initToolbar finds the views, and initViews turns the bean into the visible list, a product-name
 * string and a comma-joined course ID string. A pay-button click reads the selected radio button
 * and calls ApiClient.requestPayment, formatting the amount for that channel and passing that
 * channel's callback. startWechatPay hands a WXOrder to the WeChat SDK, and payWithAlipay runs an
 * AlipayTask on a new thread. PayHandler turns an Alipay result map into the success screen or a
 * failure toast.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.api2.Codes;
import com.kj2100.xhkjtk.bean.PromotionDetailsBean;
import com.kj2100.xhkjtk.bean.WXOrder;
import com.kj2100.xhkjtk.utils.PayResult;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRA_PROMOTION_BEAN = "promotiondetailsbean";
    public static final String EXTRA_DUE = "due";
    /**
     * Static nested handler that holds the activity only through a weak reference, so a queued
     * message does not keep a finished activity reachable.
     */
    PayHandler handler=new PayHandler(this);
    int payRequestCode = 1001;
    private TextView productListText;
    private RadioGroup payWayGroup;
    private Button payButton;
    private PromotionDetailsBean promotion;
    private String productNames;
    //应付价格
    private int due;
    /**
     * Course IDs joined with commas, for example "3,7", sent along with the payment request.
     */
    private String courseIds;

    @Override
    protected void initViews() {
        // Reads promotion, which handleIntent fills, and writes to productListText, which
        // initToolbar finds. Example with flight name F and courses A (ID 3) and B (ID 7):
        // productList becomes "F\n\nA<spacing>priceA\nB<spacing>priceB\n", productNames becomes
        // "FAB" and courseIds becomes "3,7,".
        String productList = "";
        courseIds = "";
        productNames = "";
        List<PromotionDetailsBean.CourseIntroductionListEntity> course_IntroductionList = promotion.getCourse_IntroductionList();
        if (course_IntroductionList != null && course_IntroductionList.size() > 0) {
            productList = promotion.getFlightName() + "\n\n";
            productNames = productNames + promotion.getFlightName();

            for (PromotionDetailsBean.CourseIntroductionListEntity entity : course_IntroductionList) {
                // When launched from PromotionDetailsActivity, each price here is the text that
                // onChecked wrote into the bean, such as "折后价：¥80", not a bare number.
                productList += entity.getActivityName() + getString(R.string.spacing_line) + entity.getActivityPrice() + "\n";
                productNames += entity.getActivityName();
                courseIds += entity.getActivityID() + ",";
            }
        }
        // Drops the trailing comma. This is skipped when no course was listed, because
        // substring(0, -1) on an empty string would throw.
        if (!TextUtils.isEmpty(courseIds))
            courseIds = courseIds.substring(0, courseIds.length() - 1);

        // Drops the final newline so the shown list does not end with an empty line.
        if (!TextUtils.isEmpty(productList)) {
            productList = productList.substring(0, productList.length() - 1);
        }
        productListText.setText(productList);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        productListText = findViewById(R.id.tv_pay_productlist);
        productListText.setMovementMethod(ScrollingMovementMethod.getInstance());
        payWayGroup = findViewById(R.id.rg_pay_way);
        payButton = findViewById(R.id.btn_pay_allow);
        payButton.setOnClickListener(this);
    }

    public Callback createWxOrderCallback() {
        return new WxOrderCallback(this);
    }

    public Callback createZfbOrderCallback() {
        return new ZfbOrderCallback(this);
    }

    @Override
    public void onClick(View view) {
        // Returns -1 when no button is checked, which matches neither case in payByChannel, so the
        // click then sends nothing.
        int checkedRadioButtonId = payWayGroup.getCheckedRadioButtonId();
        payByChannel(checkedRadioButtonId);
    }

    @Override
    protected void handleIntent(Intent intent) {
        promotion = (PromotionDetailsBean) intent.getSerializableExtra(EXTRA_PROMOTION_BEAN);
        // Defaults to 0 when the extra is missing. The value is the whole amount that
        // PromotionDetailsActivity shows after "¥".
        due = intent.getIntExtra(EXTRA_DUE, 0);
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        helper.addCenterTitle();
    }

    private void payByChannel(int checkedRadioButtonId) {
        String amount;
        switch (checkedRadioButtonId) {
            //微信
            case R.id.rb_pay_wx: {
                // WeChat gets an integer count of hundredths: a due of 58 becomes "5800".
                amount = "" + due * 100;
                ApiClient.requestPayment(Codes.WEIXIN_PAY, productNames, amount, courseIds, createWxOrderCallback());
                break;
            }
            //支付宝
            case R.id.rb_pay_zfb: {
                // Alipay gets a decimal string with two places: 58 becomes "58.00" and 0 becomes
                // "0.00".
                DecimalFormat df = new DecimalFormat("##0.00");
                amount = df.format(due);
                ApiClient.requestPayment(Codes.ALIPAY_PAY, productNames, amount, courseIds, createZfbOrderCallback());
                break;
            }
        }
    }

    void startWechatPay(WXOrder wxOrder) {
        // The order's appid is registered with the SDK before sendReq. Every PayReq field,
        // including the signature, is copied unchanged from the server-built WXOrder.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, wxOrder.getAppid(), false);
        iwxapi.registerApp(wxOrder.getAppid());
        PayReq payReq = new PayReq();
        payReq.appId = wxOrder.getAppid();
        payReq.partnerId = wxOrder.getPartnerid();
        payReq.prepayId = wxOrder.getPrepayid();
        payReq.packageValue = wxOrder.getPackageX();
        payReq.nonceStr = wxOrder.getNoncestr();
        payReq.timeStamp = wxOrder.getTimestamp();
        payReq.sign = wxOrder.getSign();
        iwxapi.sendReq(payReq);
    }

    void payWithAlipay(String orderInfo) {
        final Runnable payRunnable = new AlipayTask(this, orderInfo);

        // 在后台线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.actvity_pay;
    }

    /**
     * The handler is created along with the activity, so the no-argument Handler constructor binds
     * it to the main thread's Looper. msg.obj must be the Map of Alipay result fields that
     * PayResult parses.
     */
    static class PayHandler extends Handler {
        WeakReference<PayActivity> activityRef;

        PayHandler(PayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PayActivity activity = activityRef.get();
            // Returns quietly when the activity has already been garbage-collected.
            if (activity == null) {
                return;
            }
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                // On status "9000" the success screen starts and this activity finishes. The toast
                // still uses the finishing activity as its context.
                activity.startActivity(new Intent(activity,PaySucceedActivity.class));
                activity.finish();
                SimplexToast.show(activity, "支付成功");
            } else {
                SimplexToast.show(activity, "支付失败", 0);
            }
        }
    }
}
