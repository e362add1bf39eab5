/*
 * Builds the profile tab: a user row with avatar and login-dependent text, plus rows for support
 * chat, sharing, update check, about, promotion center and cache clearing. All of these rows go
 * through one click handler. initView registers for RxBus events, loads the avatar and wires the
 * rows, and initData fills the user text and requests the answer state. The avatar is reloaded
 * when an "Avatar" bus event arrives, and the user text is refreshed when login returns success.
 * Activity results and destruction are also forwarded to the Umeng share API.
 */
package com.kj2100.xhkjtk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.allen.library.SuperTextView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.PromotionCenterActivity;
import com.kj2100.xhkjtk.activity.UserInfoActivity;
import com.kj2100.xhkjtk.api.AccountApi;
import com.kj2100.xhkjtk.api2.UpdateChecker;
import com.kj2100.xhkjtk.fragment.base.BaseFragment;
import com.kj2100.xhkjtk.utils.AppInfo;
import com.kj2100.xhkjtk.utils.FileUtil;
import com.kj2100.xhkjtk.utils.LoginDialog;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.SimplexToast;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    private SuperTextView userView;
    SuperTextView countView;

    /**
     * Looks for avatar_<userId>.jpg in the app's pictures directory; for a user id of 42 that is
     * avatar_42.jpg. If no such regular file exists, the bundled default head image is used.
     */
    private void loadAvatar() {
        File dir = FileUtil.getFileDirectory(getContext(), Environment.DIRECTORY_PICTURES);
        File file = new File(dir.getAbsolutePath() + File.separator + "avatar_" + SharedPreferencesUtil.getUserId() + ".jpg");
        Drawable drawable;
        if (file.isFile() && file.exists()) {
            drawable = Drawable.createFromPath(file.getAbsolutePath());
        } else {
            drawable = getResources().getDrawable(R.mipmap.head_default);
        }
        userView.setLeftIcon(drawable);
    }

    /**
     * Shown through the host activity's fragment manager under a fixed tag.
     */
    private void showAboutDialog() {
        AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
        aboutDialogFragment.show(getActivity().getSupportFragmentManager(), "AboutDialogFragment");
    }

    /**
     * Opens the share panel limited to the six listed platforms, with shareListener receiving the
     * outcome.
     */
    private void share() {
        UMWeb web = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.kj2100.xhkjtk");
        UMImage image = new UMImage(getContext(), "http://www.edu-app.example/app/images/tk_icon.png");
        web.setTitle("来这里做题听课，考试轻松过！");
        web.setThumb(image);
        web.setDescription("会计职称考试考点全覆盖，名师高清视频课件免费学");
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setCallback(shareListener).open();
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Override
    protected void initData() {
        // When not logged in, the row shows a login prompt. When logged in, it shows the stored
        // user name and an edit hint. The answer-state request runs in both cases, and
        // MeStateObserver handles the reply.
        if (AppInfo.isNotLogin()) {
            userView.setLeftTopString("点击登录").setLeftBottomString("登录享受更多服务");
        } else {
            userView.setLeftBottomString("查看或编辑个人信息").setLeftTopString(SharedPreferencesUtil.getUserName());
        }
        AccountApi.INSTANCE.getAnswerState().subscribe(new MeStateObserver(this));
    }

    /**
     * Created once with the fragment and passed to every share call.
     */
    private UMShareListener shareListener = new MeShareListener(this);

    public static final int REQUEST_CODE_LOGIN = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful login result reruns initData so the user row switches to the logged-in
        // text.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            initData();
        }
        // Forwarded for every request code so the share library can complete its own result
        // handling.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stv_kefu_online:
                try {
                    // Opens a chat through a custom URI scheme. If no installed app handles it,
                    // startActivity throws and the catch shows a toast instead of crashing.
                    String url = "mqqwpa://im/chat?chat_type=crm&uin=123456789&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    SimplexToast.show(getContext(), "请先安装QQ/TIM");
                }
                break;
            case R.id.stv_clear:
                SimplexToast.show(getContext(), "已清理");
                break;
            case R.id.stv_about:
                showAboutDialog();
                break;
            case R.id.stv_update:
                UpdateChecker.check(getActivity(), UpdateChecker.MODE_MANUAL);
                break;
            case R.id.stv_user:
                // Logged-in users go to the profile screen, and everyone else gets the login
                // dialog.
                if (AppInfo.isNotLogin()) {
                    LoginDialog.show(getActivity());
                } else {
                    startActivity(new Intent(getContext(), UserInfoActivity.class));
                }
                break;
            case R.id.stv_promotion_center:
                startActivity(new Intent(getContext(), PromotionCenterActivity.class));
                break;
            case R.id.stv_share:
                share();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share API and drops the bus registration made in initView.
        UMShareAPI.get(getContext()).release();
        RxBus.get().unregister(this);
    }

    @Subscribe
    public void setAvatar(String tag) {
        if (TextUtils.equals(tag, "Avatar")) {
            loadAvatar();
        }
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here so setAvatar events can arrive while the view exists. Unregistration
        // happens in onDestroy.
        RxBus.get().register(this);
        userView = view.findViewById(R.id.stv_user);
        countView = view.findViewById(R.id.stv_count);
        loadAvatar();
        userView.setOnClickListener(this);
        view.findViewById(R.id.stv_promotion_center).setOnClickListener(this);
        view.findViewById(R.id.stv_kefu_online).setOnClickListener(this);
        view.findViewById(R.id.stv_share).setOnClickListener(this);
        view.findViewById(R.id.stv_update).setOnClickListener(this);
        view.findViewById(R.id.stv_clear).setOnClickListener(this);
        view.findViewById(R.id.stv_about).setOnClickListener(this);


    }

    @Override
    protected void initToolbar(ToolbarHelper helper) {
        helper.addCenterTitle("我的").addNavigationListener(null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }
}
