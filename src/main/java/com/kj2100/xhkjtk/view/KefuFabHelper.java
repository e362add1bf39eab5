/*
 * Builds a floating customer-service button group. createView inflates the layout, finds the chat,
 * phone and messaging buttons and binds their listeners. createLayoutParams places the group at
 * the bottom end of a FrameLayout. Tapping the chat button expands or collapses the other two by
 * animating translationY and alpha. Only the animation-end listeners flip the expanded flag. The
 * phone and messaging buttons first collapse the group and then start a dial or view intent.
 */
package com.kj2100.xhkjtk.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.utils.TDevice;

/**
 * <p> 作用:客服按钮
 */
public class KefuFabHelper {
    /**
     * Expanded buttons settle at half opacity, not full; the collapse animations start from this
     * same value.
     */
    private static final float HALF_ALPHA = 0.5f;
    private Context context;

    /**
     * Package-private so the show and hide listeners can set it. It changes only when an animation
     * ends, so a tap during a running animation still reads the old value and starts the same
     * direction again.
     */
    boolean expanded;
    private FloatingActionButton chatButton;
    private FloatingActionButton phoneButton;
    private FloatingActionButton qqButton;

    public KefuFabHelper(Context context) {
        this.context = context;
    }

    /**
     * Must run after createView has found the three buttons, because the buttons must be non-null
     * before listeners can be set on them.
     */
    private void bindClickListeners() {
        phoneButton.setOnClickListener(v -> {
            collapseButtons();
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
        });
        qqButton.setOnClickListener(v -> {
            collapseButtons();
            // startActivity throws when no installed app handles this URI scheme; the catch turns
            // that into a toast asking the user to install the messaging app.
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=crm&uin=100000000&version=1&src_type=web&web_src=http:://wpa.b.qq.com")));
            } catch (Exception e) {
                SimplexToast.show(context, "请先安装QQ/TIM");
            }
        });
        chatButton.setOnClickListener(v -> {
            if (expanded) {
                collapseButtons();
            } else {
                expandButtons();
            }
        });
    }

    private void expandButtons() {
        // The messaging button rises from 0 to -70dp while fading in. Then the phone button,
        // starting at -70dp, rises to -140dp. This stacks them one 70dp step apart above the chat
        // button.
        ObjectAnimator animPhone = ObjectAnimator.ofFloat(phoneButton, "translationY", -TDevice.dp2px(70.0F), -TDevice.dp2px(140.0F));
        ObjectAnimator alphaPhone = ObjectAnimator.ofFloat(phoneButton, "alpha", 0f, HALF_ALPHA);
        ObjectAnimator animQQ = ObjectAnimator.ofFloat(qqButton, "translationY", 0f, -TDevice.dp2px(70.0F));
        ObjectAnimator alphaQQ = ObjectAnimator.ofFloat(qqButton, "alpha", 0f, HALF_ALPHA);
        AnimatorSet animatorSet = new AnimatorSet();
        // alphaQQ and animQQ run together, and both phone animators start after alphaQQ ends. With
        // 100 ms each, the whole expansion takes 200 ms.
        animatorSet.play(alphaQQ).with(animQQ).before(animPhone).before(alphaPhone);
        animatorSet.setDuration(100);
        animatorSet.addListener(new ShowAnimatorListener(this));
        animatorSet.start();
    }

    /**
     * 生成悬浮按钮
     */
    public View createView(){
        // Inflating with a null root ignores the layout's own root layout_ attributes, so callers
        // should add the view with the params from createLayoutParams.
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_kefu_btn, null, false);
        phoneButton = itemView.findViewById(R.id.fab_phone_kfview);
        qqButton = itemView.findViewById(R.id.fab_qq_kfview);
        chatButton = itemView.findViewById(R.id.fab_kf_kfview);
        bindClickListeners();
        return itemView;
    }

    private void collapseButtons() {
        // This reverses the expansion: the phone button first drops from -140dp to -70dp. Then
        // both buttons return to 0 together.
        ObjectAnimator animPhone = ObjectAnimator.ofFloat(phoneButton, "translationY", -TDevice.dp2px(140.0F), -TDevice.dp2px(70.0F));
        ObjectAnimator animPhoneHome = ObjectAnimator.ofFloat(phoneButton, "translationY", -TDevice.dp2px(70.0F), 0f);
        ObjectAnimator alphaPhone = ObjectAnimator.ofFloat(phoneButton, "alpha", HALF_ALPHA, 0f);
        ObjectAnimator animQQ = ObjectAnimator.ofFloat(qqButton, "translationY", -TDevice.dp2px(70.0F), 0f);
        ObjectAnimator alphaQQ = ObjectAnimator.ofFloat(qqButton, "alpha", HALF_ALPHA, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        // animPhone and alphaPhone run first. Then alphaQQ, animQQ and animPhoneHome start
        // together. The phone button is already fully transparent for its second step, and the
        // total is again 200 ms.
        animatorSet.play(alphaQQ).with(animQQ).with(animPhoneHome).after(animPhone).after(alphaPhone);
        animatorSet.setDuration(100);
        animatorSet.addListener(new HideAnimatorListener(this));
        animatorSet.start();
    }

    /**
     * @param bottomMargin dp
     */
    public FrameLayout.LayoutParams createLayoutParams(int bottomMargin) {
        // Wraps width and fills height, anchored bottom and end. The caller's bottomMargin is
        // converted from dp like the fixed 16dp right margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.bottomMargin = TDevice.dp2px(bottomMargin);
        params.rightMargin = TDevice.dp2px(16.0F);
        return params;
    }
}
