/*
 * A status panel that switches between a loading state (spinner plus text) and a failure state
 * (image plus text). A tap in the failure state becomes a retry request. The enabled flag marks
 * the state: showLoading disables the panel, setLoadFail enables it, and onTouchEvent acts only
 * when it is enabled. Every state setter ends in setLoadText, which also makes the panel visible;
 * nothing in this class hides it.
 */
package com.kj2100.xhkjtk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kj2100.xhkjtk.R;

/**
 * <p>
 * 用于页面加载各种状态显示(loading,加载失败等)
 */
public class StatusLayout extends LinearLayout {
    private ProgressBar progressBar;
    private ImageView failImage;
    private TextView loadingText;
    private OnResetClickListener resetListener;

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating against this layout with attachToRoot false builds LinearLayout params for the
        // content's root; the content is then added explicitly below.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.view_loading, this, false);
        progressBar = contentView.findViewById(R.id.pv_loading);
        failImage = contentView.findViewById(R.id.iv_loadfail);
        loadingText = contentView.findViewById(R.id.tv_loadingtext);
        setBackgroundResource(R.color.grey);
        // It starts showing loading, so taps wait for a failure as after showLoading.
        setEnabled(false);
        this.addView(contentView);
    }

    public StatusLayout(Context context) {
        this(context,null);
    }

    /**显示默认的加载中*/
    public void showLoading(){
        failImage.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        setLoadText("正在加载...");
        setEnabled(false);
    }

    /**显示加载中,指定显示文字*/
    public void setLoadText(String text) {
        loadingText.setText(text);
        // Because every state change passes through here, calling any of them re-shows a hidden
        // panel.
        this.setVisibility(VISIBLE);
    }

    /**显示加载失败*/
    public void setLoadFail(String info){
        progressBar.setVisibility(View.GONE);
        failImage.setVisibility(View.VISIBLE);
        this.setEnabled(true);
        setLoadText(info);
    }

    /**显示默认的加载失败*/
    public void setDefaultLoadFail() {
        setLoadFail("加载失败,点击重新加载");
    }

    /**
     * The image resource stays on failImage afterwards, since neither showLoading nor
     * setDefaultLoadFail resets it. Later default failures therefore show this image too.
     */
    public void setLoadFailWithImage(String info, int image) {
        failImage.setImageResource(image);
        setLoadFail(info);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only on release, only with a listener set and not while loading (showLoading disables
        // the layout): loading shows before onReset runs, so the listener can switch straight to
        // a failure state.
        if(event.getAction()==MotionEvent.ACTION_UP && resetListener!=null && isEnabled()){
            showLoading();
            resetListener.onReset();
        }
        // Consumes every event that reaches this layout, even while loading or with no listener.
        // Returning true for ACTION_DOWN is also what lets the ACTION_UP arrive.
        return true;
    }

    /**
     * Passing null removes the retry action, so taps in the failure state then do nothing.
     */
    public void setOnClickReset(OnResetClickListener resetListener) {
        this.resetListener = resetListener;
    }

    /**
     * onReset is called on the UI thread after the panel has already switched to loading.
     */
    public interface OnResetClickListener {
        void onReset();
    }
}
