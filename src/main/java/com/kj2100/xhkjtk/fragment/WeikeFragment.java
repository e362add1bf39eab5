/*
 * Shows a dialog for one lesson. It reads a lesson id and a type from its arguments and, when an
 * id is present, shows a loading state and requests the lesson through ApiClient with a
 * WeikeLoadCallback. The loading state lasts until showTitleOnly or showLoaded is called. The
 * audio and video buttons open AudioAct or VideoAct with the title and media URLs of the weike
 * field, which nothing in this class assigns, so it must be set before those buttons are shown.
 */
package com.kj2100.xhkjtk.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.fy.okhttp.callback.Callback;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.AudioAct;
import com.kj2100.xhkjtk.activity.VideoAct;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.ChapterBean;
import com.kj2100.xhkjtk.bean.WeikeBean;

/**
 * 微课
 */
public class WeikeFragment extends AppCompatDialogFragment implements View.OnClickListener {

    /**
     * Bundle keys read in onCreateDialog: ARGUMENT_ID holds the lesson id and ARGUMENT_IS the type
     * string passed to getCourseLessons.
     */
    public static final String ARGUMENT_ID = "ARGUMENT_ID";
    public static final String ARGUMENT_IS = "ARGUMENT_IS";

    /**
     * Audio opens AudioAct with title, audio URL and lecture notes; video opens VideoAct with
     * title and video URL. Both read weike, so they rely on it having been set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weike_audio:
                Intent intentAudio = new Intent(getActivity(), AudioAct.class);
                intentAudio.putExtra("weike_action_title", weike.getL_Name());
                intentAudio.putExtra("weike_action_audio_url", weike.getAuto_Path());
                intentAudio.putExtra("weike_action_lecture_url", weike.getLectureNotes());
                getActivity().startActivity(intentAudio);
                break;
            case R.id.tv_weike_video:
                Intent intentVideo = new Intent(getActivity(), VideoAct.class);
                intentVideo.putExtra("weike_action_title", weike.getL_Name());
                intentVideo.putExtra("weike_action_video_url", weike.getVideo_Path());
                getActivity().startActivity(intentVideo);
                break;
        }
    }

    /**
     * Package-visible, unlike the two buttons, so classes in this package can reach it.
     */
    TextView titleView;
    private TextView audioButton;
    private TextView videoButton;
    ProgressBar progressBar;
    private String weikeId;
    private String type;

    WeikeBean weike;

    ChapterBean chapter;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            weikeId = arguments.getString(ARGUMENT_ID);
            type = arguments.getString(ARGUMENT_IS);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because AlertDialog.Builder supplies the container through
        // setView.
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_weike, null);
        titleView = inflate.findViewById(R.id.tv_weike_title);
        progressBar = inflate.findViewById(R.id.pb_weike);
        audioButton = inflate.findViewById(R.id.tv_weike_audio);
        videoButton = inflate.findViewById(R.id.tv_weike_video);
        audioButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        // With no lesson id the request is skipped and the views keep their layout visibility.
        if (!TextUtils.isEmpty(weikeId)) {
            showLoading();
            loadWeike();
        }
        builder.setView(inflate);
        return builder.create();
    }

    /**
     * A new WeikeLoadCallback bound to this fragment is made for each load.
     */
    private Callback createCallback() {
        return new WeikeLoadCallback(this);
    }

    private void loadWeike() {
        ApiClient.getCourseLessons(type, weikeId, createCallback());
    }

    /**
     * Ends the loading state with the title shown and both media buttons hidden, so no playback
     * can be started.
     */
    final void showTitleOnly() {
        progressBar.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        audioButton.setVisibility(View.GONE);
        videoButton.setVisibility(View.GONE);
    }

    /**
     * Ends the loading state with the title and both buttons visible; the buttons read weike, so
     * it should be set before this runs.
     */
    final void showLoaded() {
        progressBar.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        audioButton.setVisibility(View.VISIBLE);
        videoButton.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        // Only the progress bar shows while the request runs; the buttons stay hidden until
        // showLoaded.
        progressBar.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.GONE);
        audioButton.setVisibility(View.GONE);
        videoButton.setVisibility(View.GONE);
    }

    /**
     * args may be null; onCreateDialog then reads no id and makes no request.
     */
    public static WeikeFragment newInstance(@Nullable Bundle args) {
        WeikeFragment fragment = new WeikeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
