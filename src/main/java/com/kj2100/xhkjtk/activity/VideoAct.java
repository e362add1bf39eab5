/*
 * Plays course videos in a SurfaceView, either one URL from the intent or a chapter list requested
 * for a course, teacher and class. A PlayHandler drives a once-a-second progress loop and a
 * five-second auto-hide of two popups: bottom controls and, in fullscreen only, a title bar. Each
 * URL's position lives in an ObjectBox ProgressBean. loadProgress reads or creates it before
 * playback, the loop updates it in memory, and saveProgress writes it on clicks, pause, chapter
 * switches and destroy. When playback completes, the stop is either flagged as early or the next
 * chapter with a video path plays.
 */
package com.kj2100.xhkjtk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fy.okhttp.callback.Callback;
import com.google.android.material.tabs.TabLayout;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.PlayListAdapter;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.app.BaseApplication;
import com.kj2100.xhkjtk.bean.ChapterBean;
import com.kj2100.xhkjtk.bean.ProgressBean;
import com.kj2100.xhkjtk.bean.ProgressBean_;
import com.kj2100.xhkjtk.player.VideoPlayer;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.TDevice;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.lang.ref.WeakReference;
import java.util.List;

public class VideoAct extends BaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Intent extra with a direct video URL; when present, the activity plays that single video and
     * requests no chapters.
     */
    public static final String videoUrlKey = "weike_action_video_url";

    /**
     * Intent extra with the title shown for the direct-URL video.
     */
    public static final String titleKey = "weike_action_title";
    /**
     * Message codes of the play handler.
     */
    private static final int updateProgressMsg = 0;

    private static final int hideControlsMsg = 1;
    /**
     * Last duration in ms read by the progress loop; being static, it is shared by all instances
     * and read by onCompletion and the seek listener.
     */
    private static int duration;
    Handler handler;
    ToolbarHelper toolbar;
    public SurfaceView surfaceView;
    //定义播放器
    private VideoPlayer player;
    //格式化时间
    private TextView totalTimeText;
    //格式化当前时间
    private TextView currentTimeText;
    //标题文本
    private TextView titleText;
    //加载问好RelativeLayout
    private RelativeLayout loadingLayout;
    private TabLayout tabLayout;
    //动画指示条
    AVLoadingIndicatorView loadingIndicator;
    TextView loadingInfo;

    private boolean skipErrorOnce;
    private ImageButton playButton;

    private ImageButton fullscreenButton;
    //获取自定义的seekbar
    private SeekBar seekBar;

    /**
     * Height of the controls popup in px, used as a negative drop-down offset.
     */
    private int controlHeight = TDevice.dp2px(44);
    /**
     * Delay before the popups hide themselves after being shown.
     */
    private final int timeoutMs = 5 * 1000;
    //是否在显示controls
    private boolean controlsShowing = false;
    //默认屏幕方向为竖屏
    private int portraitState = 1;
    private RecyclerView playList;

    /**
     * initToolbar creates new popups for each activity instance.
     */
    private PopupWindow controlsPopup;
    private PopupWindow titlePopup;
    private PlayListAdapter playListAdapter;

    private String title;
    private String videoUrl;

    private String courseId;
    private String teacherId;
    private String classId;
    /**
     * L_ID of the chapter last played for this course and teacher, read from preferences;
     * findCurrentChapterIndex resumes from it.
     */
    private int lastClassId;
    /**
     * Index into chapters of the chapter playing; playCurrentChapter and onCompletion advance it
     * past skipped or finished chapters.
     */
    private int chapterIndex;
    private io.objectbox.Box<ProgressBean> progressBox;
    /**
     * Progress record for the URL now loaded; loadProgress replaces it on every playVideo, so it
     * must be saved before switching.
     */
    private ProgressBean progress;

    /**
     * Null and empty lists are checked in setupPlayList, playCurrentChapter and onCompletion, but
     * findCurrentChapterIndex expects it set.
     */
    List<ChapterBean.StudentCourseChapterCodeObjectlistEntity> chapters;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    public VideoAct() {
        // The handler reaches this activity only through a WeakReference, so queued delayed
        // messages hold no strong reference to it.
        handler = new PlayHandler(this);
    }

    /**
     * Removes every pending auto-hide, including ones stacked by repeated showControls calls.
     */
    private void cancelHideControls() {
        handler.removeMessages(hideControlsMsg);
    }

    private void scrollToCurrentChapter() {
        // Nothing to do until setupPlayList has built the list, which never happens in direct-URL
        // mode.
        if (playListAdapter == null || playList == null) {
            return;
        }
        playListAdapter.setSelectedPosition(chapterIndex);
        LinearLayoutManager layoutManager = (LinearLayoutManager) playList.getLayoutManager();
        if (layoutManager != null) {
            // Offset 0 puts the current chapter's row at the top of the list.
            layoutManager.scrollToPositionWithOffset(chapterIndex, 0);
        }
    }

    private static class PlayHandler extends Handler {
        WeakReference<VideoAct> activityRef;

        PlayHandler(VideoAct activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoAct activity = activityRef.get();
            int currentPosition;
            switch (msg.what) {
                // Re-posts itself every second while the duration is positive. A duration of zero
                // or less ends the polling loop.
                case updateProgressMsg:
                    currentPosition = activity.player.player.getCurrentPosition();
                    duration = activity.player.player.getDuration();
                    if (duration > 0) {
                        // Maps the position onto the bar's scale: with a max of 1000, 30 000 ms of
                        // a 120 000 ms video gives 250.
                        long pos = activity.seekBar.getMax() * currentPosition / duration;
                        activity.seekBar.setProgress((int) pos);

                        // Only the in-memory record changes here; saveProgress writes it to the
                        // box.
                        activity.progress.setSekbarProgress((int) pos);
                        activity.progress.setProgress(currentPosition);
                        activity.updateCurrentTime(currentPosition);
                        activity.updateTotalTime(duration);
                        sendEmptyMessageDelayed(updateProgressMsg, 1000);
                    }
                    break;
                case hideControlsMsg:
                    activity.hideControls();
                    break;
                default:
                    break;
            }
        }
    }

    private Callback createCourseCallback() {
        return new VideoChapterCallback(this);
    }

    /**
     * Dismisses whichever popups are showing and clears controlsShowing; does nothing when neither
     * is shown.
     */
    private void hideControls() {
        if (controlsPopup.isShowing()) {
            controlsPopup.dismiss();
            controlsShowing = false;
        }
        if (titlePopup.isShowing()) {
            titlePopup.dismiss();
            controlsShowing = false;
        }
    }

    /**
     * Queues a hide timeoutMs (5 s) from now without removing earlier ones, so the first queued
     * hide to fire closes the popups.
     */
    private void scheduleHideControls() {
        handler.sendEmptyMessageDelayed(hideControlsMsg, timeoutMs);
    }

    /**
     * Builds the playlist only for a non-empty chapter list; otherwise playListAdapter stays null
     * and scrollToCurrentChapter does nothing.
     */
    final void setupPlayList() {
        if (chapters != null && chapters.size() > 0) {
            playListAdapter = new PlayListAdapter(chapters);
            playListAdapter.setOnItemClickListener(this);
            playList.setAdapter(playListAdapter);
        }
    }

    /**
     * Checks every chapter against lastClassId, and the last match wins; with no match,
     * chapterIndex keeps its value (0 unless set earlier).
     */
    final void findCurrentChapterIndex() {
        for (int i = 0, length = chapters.size(); i < length; i++) {
            if (lastClassId == chapters.get(i).getL_ID()) {
                chapterIndex = i;
            }
        }
    }

    /**
     * Must run before any playVideo call, which returns early while player is null; the activity
     * takes completion callbacks to judge early stops and chain chapters.
     */
    private void initPlayer() {
        player = new VideoPlayer(handler, surfaceView, seekBar, loadingLayout, loadingIndicator, loadingInfo);
        player.player.setOnCompletionListener(this);
    }

    /**
     * Example: with video paths "", "" and "a.mp4" from index 0, recursion skips the two empty
     * ones and index 2 plays; if every remaining path is empty, nothing plays and chapterIndex
     * ends at chapters.size().
     */
    final void playCurrentChapter() {
        if (chapters != null && chapters.size() > 0) {
            ChapterBean.StudentCourseChapterCodeObjectlistEntity chapter = chapters.get(chapterIndex);
            String path = chapter.getVideo_Path();
            if (TextUtils.isEmpty(path)) {
                chapterIndex++;
                if (chapterIndex < chapters.size()){
                    playCurrentChapter();
                }
                return;
            }
            // Stores this chapter as the resume point that handleIntent reads next time.
            SharedPreferencesUtil.setLastClass(courseId, teacherId, chapter.getL_ID());
            titleText.setText(chapter.getL_Name());
            playVideo(path);
            scrollToCurrentChapter();
        }
    }

    private void enterFullscreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 0 marks fullscreen; showControls shows the title popup only in this state.
        portraitState = 0;
        toolbar.setToolbarVisibility(false);

        playList.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
    }

    private void exitFullscreen() {
        //exit fullscreen;
        toolbar.setToolbarVisibility(true);
        playList.setVisibility(View.VISIBLE);

        tabLayout.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        portraitState = 1;
    }


    private void showControls() {
        if (controlsPopup != null) {
            if (surfaceView.isShown()) {//可见
                // The negative offset lifts the controls by controlHeight so they overlay the
                // bottom of the video instead of sitting below it.
                controlsPopup.showAsDropDown(surfaceView, 0, -controlHeight);
                controlsShowing = true;
            }
        }
        if (titlePopup != null) {
            if (surfaceView.isShown() && portraitState == 0) {//可见
                // Offsetting by the surface height places the title popup over the top edge of the
                // video.
                titlePopup.showAsDropDown(surfaceView, 0, -surfaceView.getHeight());
                controlsShowing = true;
            }
        }
        // The auto-hide is armed on every call, even when neither popup could be shown.
        scheduleHideControls();
    }

    /**
     * progressBox stays null until the first loadProgress, so earlier calls write nothing; put
     * updates a record that already has an id.
     */
    private void saveProgress() {
        if (progressBox != null) {
            progressBox.put(progress);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fullscreen://全屏
                // Only the requested orientation changes here; onConfigurationChanged reads the
                // resulting orientation and switches the layout.
                saveProgress();
                if (portraitState == 1) {// portrait
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (portraitState == 0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.btn_playmp4:
                // The button's selected state stands for playing; starting also restarts the
                // once-a-second progress loop.
                if (playButton.isSelected()) {
                    player.pause();
                    playButton.setSelected(false);
                    saveProgress();
                } else {
                    player.start();
                    handler.sendEmptyMessage(updateProgressMsg);
                    playButton.setSelected(true);
                    saveProgress();
                }
                break;
            case R.id.ib_mp4title_back:
                saveProgress();
                onBackPressed();
                break;
            case R.id.sv_video:
                //判断选控制器是否显示，然后对应处理
                if (!controlsShowing) {
                    showControls();
                    saveProgress();
                } else {
                    hideControls();
                    // A manual hide also drops the pending auto-hide.
                    cancelHideControls();
                    saveProgress();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the progress loop and any pending hide before judging how playback ended.
        handler.removeMessages(updateProgressMsg);
        handler.removeMessages(hideControlsMsg);

        // A stop at or under 99% of the duration (the player's position against the duration the
        // progress handler last read) counts as an early stop. Right after a chapter switch one
        // such stop is ignored; otherwise the loading error shows. A later stop sets the progress
        // to 100 so loadProgress restarts it, and then the next chapter plays.
        if (mp.getCurrentPosition() * 100L <= duration * 99L) {
            if (skipErrorOnce) {
                skipErrorOnce = false;
                return;
            }
            loadingLayout.setVisibility(View.VISIBLE);
            loadingInfo.setText("加载异常");
        } else {
            progress.setProgress(100);
            saveProgress();
            playButton.setSelected(false);
            if (chapters != null && chapters.size() > 0) {
                chapterIndex++;
                if (chapterIndex < chapters.size()){
                    playCurrentChapter();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Orientation comes from the resources, not from newConfig; anything other than portrait
        // enters fullscreen.
        int ori = getResources().getConfiguration().orientation;     //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }
        //先移除弹出框
        if (controlsShowing) {
            // The title popup's offset used the old surface height, so both popups are dismissed;
            // they come back on the next tap on the video.
            hideControls();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingIndicator.hide();
        hideControls();
        // Saves the last position, then removes both message kinds so no queued message runs after
        // destroy, and finally releases the player.
        saveProgress();
        if (controlsPopup.isShowing()) {
            controlsPopup.dismiss();
        }
        handler.removeMessages(updateProgressMsg);
        handler.removeMessages(hideControlsMsg);
        playButton.setSelected(false);
        player.release();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows the adapter reports as unplayable are ignored.
        if (!playListAdapter.isPlayable(position)) {
            return;
        }
        handler.removeMessages(updateProgressMsg);
        handler.removeMessages(hideControlsMsg);
        // Must come before playCurrentChapter: playVideo swaps progress for the new URL's record,
        // and the old chapter's position would otherwise be lost.
        saveProgress();
        skipErrorOnce = true;
        this.chapterIndex = position;
        playListAdapter.setSelectedPosition(chapterIndex);
        playCurrentChapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveProgress();
        // Pauses but keeps the button selected, so onResume knows to restart playback.
        if (playButton.isSelected()) {
            player.pause();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playButton.isSelected()) {
            player.start();
        }
        // Brings the controls back on return; showControls also arms the 5 s auto-hide.
        if (!controlsShowing) {
            showControls();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Only minutes and seconds are shown, and minutes go past 59. Example: 3725000 ms is 3725 s,
     * which is 62 min 5 s, shown as 62:05.
     */
    @SuppressLint("DefaultLocale")
    public void updateTotalTime(int duration) {
        duration /= 1000;//总秒数
        int m = duration / 60;
        int s = duration % 60;
        totalTimeText.setText(String.format("%02d:%02d", m, s));
    }

    @SuppressLint("DefaultLocale")
    private void updateCurrentTime(int time) {
        time /= 1000;//总秒数
        int m = time / 60;
        int s = time % 60;
        currentTimeText.setText(String.format("%02d:%02d", m, s));
    }


    @Override
    protected void initViews() {
        initPlayer();
        // With no direct URL, the activity runs in course mode, and the chapter list is requested
        // with a VideoChapterCallback for this activity.
        if (TextUtils.isEmpty(videoUrl)) {
            loadingInfo.setText("获取课程列表...");
            ApiClient.getStudentCourseChapters(courseId, teacherId, classId, createCourseCallback());
        } else {
            toolbar.addCenterTitle(title);
            titleText.setText(title);
            fullscreenButton.setVisibility(View.GONE);
            // Direct-URL mode locks to landscape and hides the fullscreen button, so no portrait
            // toggle is offered.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            playVideo(videoUrl);
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        surfaceView = findViewById(R.id.sv_video);
        tabLayout = findViewById(R.id.tl_video);
        loadingLayout = findViewById(R.id.video_start);
        loadingIndicator = findViewById(R.id.video_anim);
        loadingInfo = findViewById(R.id.video_start_info);
        // The play, seek, time and title views live in these inflated popup layouts, so they are
        // looked up on those views, not on the activity.
        View view = getLayoutInflater().inflate(R.layout.mp4player_controler, null);
        View viewTop = getLayoutInflater().inflate(R.layout.mp4player_title, null);
        // 创建PopupWindow对象
        controlsPopup = new PopupWindow(view);
        titlePopup = new PopupWindow(viewTop);
        controlsPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        controlsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        titlePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        titlePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        controlsPopup.setAnimationStyle(R.style.popwin_anim_style);

        totalTimeText = view.findViewById(R.id.tv_palymp4_totletime);
        currentTimeText = view.findViewById(R.id.tv_palymp4_currenttime);
        playButton = view.findViewById(R.id.btn_playmp4);
        fullscreenButton = view.findViewById(R.id.btn_fullscreen);
        seekBar = view.findViewById(R.id.sb_playmp4progress);

        titlePopup.setAnimationStyle(R.style.popwin_anim_style);
        titleText = viewTop.findViewById(R.id.tv_mp4title);
        ImageButton backButton = viewTop.findViewById(R.id.ib_mp4title_back);

        backButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener());
        playList = findViewById(R.id.rv_mp4list);
    }

    private void playVideo(String videoUrl) {
        if (player == null) {
            return;
        }
        // Order matters: loadProgress sets progress before it is read below; the stored position
        // in ms becomes the player's seekPosition, and the saved bar value restores the seek bar.
        loadProgress(videoUrl);
        player.load(videoUrl);
        //初始化进度
        player.seekPosition = progress.getProgress();
        seekBar.setProgress(progress.getSekbarProgress());
        //默认播放
        playButton.setSelected(true);
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper toolbarHelper) {
        toolbar = toolbarHelper.addCenterTitle();
    }

    @Override
    protected void handleIntent(Intent intent) {
        title = intent.getStringExtra(titleKey);
        videoUrl = intent.getStringExtra(videoUrlKey);
        if (TextUtils.isEmpty(videoUrl)) {
            // In course mode, the IDs come from extras and lastClassId comes from preferences,
            // keyed by course and teacher.
            courseId = intent.getStringExtra("intent_action_courseId");
            teacherId = intent.getStringExtra("intent_action_teacherId");
            classId = intent.getStringExtra("intent_action_classId");
            lastClassId = SharedPreferencesUtil.getLastClass(courseId, teacherId);
        }
    }

    private class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (duration != 0) {
                // Turns a bar value into ms: with a max of 1000 and a 120 000 ms duration, 250
                // gives 30 000; skipped while duration is still 0.
                seekTarget = progress * duration / seekBar.getMax();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Keeps the controls up while the thumb is dragged.
            handler.removeMessages(hideControlsMsg);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seeks only on release, then arms the auto-hide again.
            player.player.seekTo(seekTarget);
            handler.sendEmptyMessageDelayed(hideControlsMsg, timeoutMs);
        }
    }

    /**
     * Last position in ms computed from the bar, applied when the drag ends.
     */
    private int seekTarget;

    private void loadProgress(String url) {
        if (progressBox == null) {
            progressBox = BaseApplication.getInstance().getBoxStore().boxFor(ProgressBean.class);
        }
        // Takes the first record whose url equals the given URL; when none exists, one is created
        // at 0 and stored at once.
        progress = progressBox.query().equal(ProgressBean_.url,
                url).build().findFirst();
        if (progress == null) {
            progress = new ProgressBean();
            progress.setUrl(url);
            progress.setProgress(0);
            progress.setSekbarProgress(0);
            progressBox.put(progress);
        }
        // 100 is the finished marker set by onCompletion; the reset to 0 stays in memory until the
        // next saveProgress.
        if (progress.getProgress() == 100) {
            progress.setProgress(0);//这里开始刷新为初始位置
            progress.setSekbarProgress(0);
        }
    }
}
