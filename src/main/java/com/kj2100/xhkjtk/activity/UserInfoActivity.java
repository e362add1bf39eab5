/*
 * Shows the signed-in user's avatar, name and mobile number from SharedPreferencesUtil, and lets
 * the user replace the avatar, rename, change password or log out. Tapping the avatar opens a
 * bottom popup whose camera or gallery button starts an external activity. onActivityResult then
 * passes the picture to a system crop activity, which writes a 150x150 JPEG to the per-user avatar
 * file. The crop result makes loadAvatar redraw it. The activity registers with RxBus so a rename
 * event reloads the views, and it posts events of its own when the avatar loads and on logout.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.utils.FileUtil;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.CircleBitmapDrawable;

import java.io.File;

/**
 * 头像保存的文件名只由 userId 决定
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener {

    @BindView(R.id.stv_avatar)
    SuperTextView stvAvatar;
    @BindView(R.id.stv_username)
    SuperTextView stvUsername;
    @BindView(R.id.stv_mobile)
    SuperTextView stvMobile;
    @BindView(R.id.stv_change_pw)
    SuperTextView stvChangePw;
    private PopupWindow popupWindow;
    /**
     * Request codes tell the three external activities apart in onActivityResult; camera and
     * gallery results both lead into crop.
     */
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_PICK = 2;
    private final int REQUEST_CROP = 3;

    public static final String CHANGE_USER_NAME_ACTION="change_user_name";

    /**
     * RxBus delivers every posted String here, but only the rename action refreshes the views, so
     * the "Avatar" string that loadAvatar posts from this same activity is ignored and cannot
     * cause a loop.
     */
    @Subscribe
    public void Function(String action) {
        if (TextUtils.equals(action, CHANGE_USER_NAME_ACTION)) {
            initViews();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper helper) {
        helper.addCenterTitle();
    }
    /**
     * Reads the bound fields, so the ButterKnife binding done in initToolbar must already have
     * run. The name row shows an arrow and is clickable only while isUpdateUserName allows a
     * rename; otherwise both icon and listener are cleared, so a later refresh can also turn
     * renaming off.
     */
    @Override
    protected void initViews() {
        loadAvatar();
        stvUsername.setRightString(SharedPreferencesUtil.getUserName());
        if (SharedPreferencesUtil.isUpdateUserName()) {
            stvUsername.setRightIcon(R.mipmap.ic_arrow_right);
            stvUsername.setOnClickListener(v -> startActivity(new Intent(UserInfoActivity.this, ChangeUserNameActivity.class)));
        } else {
            stvUsername.setRightIcon(0);
            stvUsername.setOnClickListener(null);
        }
        stvMobile.setRightString(SharedPreferencesUtil.getMobile());
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        RxBus.get().register(this);
        // Fills the @BindView fields and wires the @OnClick handler through
        // UserInfoActivity_ViewBinding.
        ButterKnife.bind(this);
        initPopupWindow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera wrote the photo straight into the avatar file, so crop reads that
                    // same file and overwrites it in place.
                    startCrop(getAvatarUri(), getAvatarFile());
                }
                break;
            case REQUEST_PICK:
                // A cancelled pick returns no data; returning here skips the dismiss below, so the
                // popup stays open.
                if (data == null) {
                    return;
                }
                startCrop(data.getData(), getAvatarFile());
                break;
            // Reloads whatever the avatar file now holds, whatever the result code.
            case REQUEST_CROP:
                loadAvatar();
                break;
        }
        // Reached after camera and crop results, whatever their outcome.
        popupWindow.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pop_avatar_camera:
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, getAvatarUri());
                // From Android N on, the URI is a FileProvider content URI, and the camera app
                // needs an explicit grant to use it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(intent, REQUEST_CAMERA);
                break;
            case R.id.btn_pop_avatar_pic:
                intent = new Intent(Intent.ACTION_PICK);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_PICK);
                break;
            case R.id.btn_pop_avatar_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Undoes the 0.4 dimming set in showPopupWindow, however the popup was closed.
     */
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    @OnClick({R.id.stv_avatar, R.id.stv_change_pw, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_avatar:
                showPopupWindow();
                break;
            case R.id.stv_change_pw:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.btn_logout:
                // Preferences are cleared before LoginActivity starts, so it finds no stored user;
                // the logout string is then broadcast, and this activity ignores it while still
                // registered until onDestroy.
                SharedPreferencesUtil.clear();
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                RxBus.get().post("退出登录");
                break;
        }
    }

    private void startCrop(Uri sourceUri, File targetFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with 150 by 150 output gives a square 150x150 avatar; return-data false has
        // the cropper write to EXTRA_OUTPUT instead of returning a bitmap in the result intent.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(targetFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);
    }

    private void showPopupWindow() {
        // Null only until initPopupWindow has run.
        if (popupWindow != null) {
            popupWindow.showAtLocation(stvAvatar, Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f;
            getWindow().setAttributes(lp);
        }
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_avatar, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(this);
        popupWindow.setAnimationStyle(R.style.avatarpopwindow_anim_style);
        // Fully transparent background; the dimmed look comes from the window alpha instead.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        view.findViewById(R.id.btn_pop_avatar_pic).setOnClickListener(this);
        view.findViewById(R.id.btn_pop_avatar_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_pop_avatar_cancel).setOnClickListener(this);
    }

    /**
     * The file name depends only on the user id, so each account keeps its own avatar. loadAvatar
     * builds the same path on its own, so the two must stay in sync.
     */
    private File getAvatarFile() {
        return new File(FileUtil.getFileDirectory(this, Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + File.separator + "avatar_" + SharedPreferencesUtil.getUserId() + ".jpg");
    }

    private Uri getAvatarUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getApplicationContext(),
                    "com.kj2100.xhkjtk.fileprovider", getAvatarFile());
        } else {
            return Uri.fromFile(getAvatarFile());
        }
    }

    private void loadAvatar() {
        File file = new File(FileUtil.getFileDirectory(this, Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + File.separator + "avatar_" + SharedPreferencesUtil.getUserId() + ".jpg");
        Drawable avatarDrawable;
        // Falls back to the default head image when no avatar file exists.
        if (file.isFile() && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            avatarDrawable = new CircleBitmapDrawable(bitmap);
        } else {
            avatarDrawable = getResources().getDrawable(R.mipmap.head_default);
        }
        stvAvatar.setRightIcon(avatarDrawable);
        // Posted on every load, including each call from initViews.
        RxBus.get().post("Avatar");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
