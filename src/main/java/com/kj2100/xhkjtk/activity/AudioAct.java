/*
 * Plays course audio with a collapsible control panel, and a tabbed pager that holds a play list
 * and a lecture-notes web page. There are two modes: a single audio URL from the intent, or, when
 * none is given, a chapter list fetched for the course and played one chapter at a time. In the
 * second mode the last chapter stored in shared preferences is restored. PlaybackHandler polls the
 * player once a second to move the seek bar and timers and to record the position in a
 * ProgressBean. These records sit in an ObjectBox box keyed by audio URL and are saved on pause,
 * chapter switch, completion and destroy. The floating button and the control panel swap places
 * through paired scale and height animations.
 */
package com.kj2100.xhkjtk.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fy.okhttp.callback.Callback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.just.agentweb.AgentWeb;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.Mp3ViewPagerAdapter;
import com.kj2100.xhkjtk.adapter.PlayListAdapter;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.app.BaseApplication;
import com.kj2100.xhkjtk.bean.ChapterBean;
import com.kj2100.xhkjtk.bean.ProgressBean;
import com.kj2100.xhkjtk.bean.ProgressBean_;
import com.kj2100.xhkjtk.player.AudioPlayer;
import com.kj2100.xhkjtk.utils.LogUtils;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;
import com.kj2100.xhkjtk.utils.TDevice;
import com.kj2100.xhkjtk.utils.ToolbarHelper;
import com.kj2100.xhkjtk.view.StatusLayout;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * desc:音频播放页面
 */

public class AudioAct extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {
    /**
     * Static, so every instance shares it. PlaybackHandler sets it from the current track, and
     * onProgressChanged reads it to turn a seek bar value into milliseconds.
     */
    private static int duration;
    /**
     * Handed to AudioPlayer. Message 0 is the one-second progress tick, and it is removed before
     * chapter switches so ticks for the old track stop.
     */
    Handler handler = new PlaybackHandler(this);
    /**
     * 动态添加的播放/隐藏悬浮按钮，始终居于屏幕右下角
     */
    private FloatingActionButton fab;
    private ConstraintLayout controlLayout;
    private AudioPlayer player;
    private ImageButton playButton;
    private ImageButton nextButton;
    private ImageButton prevButton;
    private SeekBar seekBar;
    private TextView chapterNameText;
    private TextView playedText;
    private TextView durationText;
    private String title;
    private String courseId;
    private String teacherId;
    private String classId;
    private String audioUrl;
    private String lectureUrl;
    ToolbarHelper toolbar;
    private int chapterIndex;
    private int lastClassId;
    private LinearLayout pageContainer;
    private ViewPager chapterPager; // 章节列表和讲义ViewPager
    private RecyclerView recyclerView;
    private PlayListAdapter playListAdapter;
    private int seekPosition;
    private AgentWeb agentWeb;
    private ObjectAnimator rotateAnimator;
    /**
     * Panel height in pixels, captured when collapsing and reused as the target height when
     * expanding.
     */
    private int collapsedHeight;
    /**
     * Opened lazily in loadProgress for the first played URL; saveProgress does nothing until
     * then.
     */
    private io.objectbox.Box<ProgressBean> progressBox;
    /**
     * Progress record for the track now loaded. It is replaced on each playAudio call and written
     * back by saveProgress.
     */
    private ProgressBean progress;
    List<ChapterBean.StudentCourseChapterCodeObjectlistEntity> chapters;
    StatusLayout statusLayout;

    /**
     * 在播放列表中选中当前播放的章节，并滚动到该位置
     */
    private void updatePlaylistSelection() {
        if (playListAdapter != null && recyclerView != null) {
            playListAdapter.setSelectedPosition(chapterIndex);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Offset 0 places the current chapter at the top of the visible list.
                layoutManager.scrollToPositionWithOffset(chapterIndex, 0);
            }
        }
    }

    /**
     * 收缩控制面板并记录其高度，显示悬浮按钮
     */
    private void collapseControlPanel() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controlLayout.getLayoutParams();
        // Read before animating so expandControlPanel can restore the same height later. Over the
        // same 600 ms the panel shrinks to 0 while the button grows from scale 0 to 1.
        collapsedHeight = controlLayout.getHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsedHeight, 0);
        valueAnimator.addUpdateListener(animation ->{
                layoutParams.height = (int) animation.getAnimatedValue();
                controlLayout.setLayoutParams(layoutParams);
        });

        ObjectAnimator fabAnimatorX = ObjectAnimator.ofFloat(fab, "scaleX", 0f, 1f);
        ObjectAnimator fabAnimatorY = ObjectAnimator.ofFloat(fab, "scaleY", 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, fabAnimatorX, fabAnimatorY);
        animatorSet.setDuration(600L);
        animatorSet.start();
        //悬浮按钮的旋转动画
        if (rotateAnimator == null) {
            // Built once and reused. The two-second turn repeats until expandControlPanel pauses
            // it, and each collapse calls start again, which begins from 0 degrees.
            rotateAnimator = ObjectAnimator.ofFloat(fab, "rotation", 0f, 360f).setDuration(2000);
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }
        rotateAnimator.start();
    }

    /**
     * 展开控制面板，隐藏悬浮按钮
     */
    private void expandControlPanel() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) controlLayout.getLayoutParams();
        // Grows back to the height saved by the last collapse while the button shrinks to scale 0,
        // hiding it again.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, collapsedHeight);
        valueAnimator.addUpdateListener(animation ->{
                layoutParams.height = (int) animation.getAnimatedValue();
                controlLayout.setLayoutParams(layoutParams);
        });

        ObjectAnimator fabAnimatorX = ObjectAnimator.ofFloat(fab, "scaleX", 1f, 0);
        ObjectAnimator fabAnimatorY = ObjectAnimator.ofFloat(fab, "scaleY", 1f, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(valueAnimator, fabAnimatorX, fabAnimatorY);
        animatorSet.setDuration(600L);
        animatorSet.start();
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.pause();
        }
    }

    private Callback createPlaylistCallback(){
        return new AudioChapterCallback(this);
    }

    /**
     * 在播放列表中查找上次播放的课程，初始化其位置。
     */
    final void findChapterIndex() {
        // Scans the whole list without breaking, so if several chapters share lastClassId the last
        // match wins. With no match, chapterIndex keeps its current value.
        for (int i = 0; i < chapters.size(); i++) {
            if (lastClassId == chapters.get(i).getL_ID()) {
                chapterIndex = i;
            }
        }
    }

    /**
     * 动态添加一个悬浮按钮，点击时展开控制面板，初始时缩放为不可见
     */
    private void addFloatingButton(){
        fab = new FloatingActionButton(this);
        fab.setBackgroundTintList(ColorStateList.valueOf(Color.BLACK));
        fab.setAlpha(0.8f);
        fab.setCompatElevation(0);
        fab.setImageResource(R.drawable.ic_album);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchored bottom-right with 16 dp margins inside the window's content frame, so it floats
        // over the layout instead of taking space in it.
        layoutParams.gravity = Gravity.END| Gravity.BOTTOM;
        layoutParams.bottomMargin = TDevice.dp2px(16.0F);
        layoutParams.rightMargin = TDevice.dp2px(16.0F);

        FrameLayout layoutContainer = findViewById(android.R.id.content);
        layoutContainer.addView(fab, layoutParams);

        fab.setOnClickListener(view -> expandControlPanel());
        // Starts at full size and shrinks to 0 straight away, so the button stays hidden until the
        // panel is collapsed.
        ObjectAnimator fabAnimatorX = ObjectAnimator.ofFloat(fab, "scaleX", 1f, 0f);
        ObjectAnimator fabAnimatorY = ObjectAnimator.ofFloat(fab, "scaleY", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fabAnimatorX, fabAnimatorY);
        animatorSet.setDuration(600L);
        animatorSet.start();
    }

    /**
     * 创建recyclerView的rv列表
     */
    private void initPlaylist(){
        // With no chapters, as in single-audio mode, recyclerView stays null and initPager passes
        // that null to the pager adapter.
        if (chapters != null && chapters.size() > 0) {
            recyclerView = new RecyclerView(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            playListAdapter = new PlayListAdapter(chapters);
            recyclerView.setAdapter(playListAdapter);

            playListAdapter.setOnItemClickListener((adapter, view, position) -> {
                // Taps on chapters the adapter marks as unplayable are ignored. Otherwise the tick
                // is stopped and the old track's progress is saved before the new index plays in
                // the forward direction, so an empty chapter is skipped toward later ones.
                if (!playListAdapter.isPlayable(position)) return;
                handler.removeMessages(0);
                saveProgress();
                chapterIndex = position;
                playChapter(false);
            });
        }
    }

    private void initPlayer(){
        // The status layout's retry runs initViews again: the earlier player is released first.
        if (player != null) player.release();
        player = new AudioPlayer(handler, seekBar);
        player.player.setOnCompletionListener(this);
    }

    /**
     * 讲义和课程章节列表ViewPager初始化
     */
    final void initPager(){
        // Both helpers must run first, because the adapter receives the list view and the notes
        // container that they create.
        initPlaylist();
        initWebView();
        chapterPager.setAdapter(new Mp3ViewPagerAdapter(recyclerView, pageContainer));
    }

    /**
     *  讲义页面初始化
     */
    private void initWebView(){
        pageContainer = new LinearLayout(this);
        // Builds the notes web view inside a new container and starts loading lectureUrl at once;
        // later tracks reuse this instance through loadLectureUrl.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(pageContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(lectureUrl);
        // A wide viewport together with overview mode fits the page to the screen width when it
        // first loads.
        agentWeb.getAgentWebSettings().getWebSettings().setUseWideViewPort(true);
        agentWeb.getAgentWebSettings().getWebSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        agentWeb.getAgentWebSettings().getWebSettings().setLoadWithOverviewMode(true);
        //支持页面缩放
        agentWeb.getAgentWebSettings().getWebSettings().setSupportZoom(true);
    }

    private void saveProgress(){
        // Skipped until loadProgress has opened the box, for example when the screen is paused
        // before any track has played.
        if (progressBox != null) {
            progressBox.put(progress);
        }
    }

    /**
     * 控制播放
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_mp3play:
                // The play button's selected state is the activity's record of whether playback
                // should be running; onPause and onResume both read it.
                if (playButton.isSelected()) {
                    player.pause();
                    playButton.setSelected(false);
                    saveProgress();
                } else {
                    player.start();
                    playButton.setSelected(true);
                    saveProgress();
                }
                break;
            case R.id.ib_mp3play_collapse:
                collapseControlPanel();
                break;
            case R.id.ib_mp3play_pre:
                // Stops at index 0. Moving backward passes true, so empty chapters are skipped
                // toward the start.
                if (chapterIndex <= 0 || chapters == null || chapters.size() <= 0) return;
                chapterIndex--;
                playChapter(true);
                break;
            case R.id.ib_mp3play_next:
                // Stops at the last index. Moving forward passes false, so empty chapters are
                // skipped toward the end.
                if (chapters == null || chapters.size() <= 0 || chapterIndex >= chapters.size() - 1) return;
                chapterIndex++;
                playChapter(false);
                break;
        }
    }

    /**
     * 播放结束，自动播放下一章
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Only a prepared track counts as finished; a completion without preparation releases the
        // player instead.
        if (player.prepared) {
            //播放结束，播放下一集
            handler.removeMessages(0);
            // The value 100 marks the track as finished, and loadProgress treats it as a reason to
            // restart from 0 next time.
            progress.setProgress(100);
            saveProgress();
            playButton.setSelected(false);
            if (chapters == null || chapters.size() <= 0) return;
            // Advances once. Past the last chapter it returns with the button already unselected,
            // so playback stays stopped.
            chapterIndex++;
            if (chapterIndex >= chapters.size()) {
                // 如果是最后一集，则不自动跳转
                return;
            }
            playChapter(false);
        } else {
            player.release();
        }
    }

    /**
     * 销毁播放器
     */
    @Override
    protected void onDestroy() {
        if (agentWeb != null) agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();

        // Stops the tick and saves progress before the player is released.
        handler.removeMessages(0);
        saveProgress();
        playButton.setSelected(false);
        player.release();
    }

    @Override
    protected void onPause() {
        if (agentWeb != null) agentWeb.getWebLifeCycle().onPause();
        super.onPause();

        // Pauses without clearing the button's selected state, so onResume can restart playback.
        if (playButton.isSelected()) {
            player.pause();
        }
        // 上次播放时间记录
        saveProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts the bar value into a millisecond position for onStopTrackingTouch. For example,
        // progress 50 of max 100 on a 200000 ms track gives 100000. Until the first tick sets
        // duration, the position is not updated.
        if (duration != 0) seekPosition = progress * duration / seekBar.getMax();
    }

    @Override
    protected void onResume() {
        if (agentWeb != null) agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        if (player != null && player.player != null && playButton.isSelected()) {
            player.start();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek happens only when the user lets go, using the position last computed in
        // onProgressChanged.
        player.player.seekTo(seekPosition);
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed activity in
     * memory.
     */
    private static class PlaybackHandler extends Handler {
        WeakReference<AudioAct> activityRef;

        PlaybackHandler(AudioAct act){
            super();
            activityRef = new WeakReference<>(act);
        }
        @Override
        public void handleMessage(Message msg) {
            AudioAct act = activityRef.get();
            if (msg.what == 0) {
                if (act.player.player != null) {
                    int playedTime = act.player.player.getCurrentPosition();
                    duration = act.player.player.getDuration();
                    if (duration > 0) {
                        // For example, 30000 ms played of 120000 with a bar max of 100 gives 25.
                        // Both the bar value and the millisecond position go into the progress
                        // record.
                        int progress = playedTime * act.seekBar.getMax() / duration;
                        act.seekBar.setProgress(progress);
                        act.progress.setSekbarProgress(progress);
                        act.progress.setProgress(playedTime);
                        act.updatePlayedTime(playedTime);
                        act.updateDurationTime(duration);
                        // The next tick is queued only while duration is positive. The activity's
                        // own methods never send the first message 0; they only remove it.
                        sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
        }
    }

    private void loadLectureUrl(String lectureUrl) {
        if (agentWeb == null) return ;
        agentWeb.getUrlLoader().loadUrl(lectureUrl);
    }

    @SuppressLint("DefaultLocale")
    private void updatePlayedTime(int playedTime) {
        // For example, 125000 ms gives 125 s and "02:05". Minutes are not capped at 60, so a
        // 70-minute track shows "70:00".
        int pass = playedTime / 1000;
        int second = pass % 60;
        int minute = pass / 60;
        String played = String.format("%02d:%02d", minute, second);
        playedText.setText(played);
    }

    /**
     * Intent keys. A non-empty URL under KEY_AUDIO_URL selects single-audio mode.
     */
    public static final String KEY_AUDIO_URL = "weike_action_audio_url";
    public static final String KEY_LECTURE_URL = "weike_action_lecture_url";
    public static final String KEY_TITLE = "weike_action_title";
    @Override
    protected void initViews() {
        // The player is created before either branch because both paths lead to playAudio, which
        // returns early when there is no player.
        initPlayer();
        if (TextUtils.isEmpty(audioUrl)) {
            statusLayout.setLoadText("获取课程列表...");
            statusLayout.setVisibility(View.VISIBLE);
            // The status page stays visible while the course's chapter list is requested; the
            // AudioChapterCallback from createPlaylistCallback receives the result.
            ApiClient.getStudentCourseChapters(courseId, teacherId, classId, createPlaylistCallback());
        } else {
            toolbar.addCenterTitle(title);
            // Only one track is played in this mode, so the previous and next buttons are hidden.
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            initPager();
            playAudio(audioUrl, lectureUrl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio;
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();

        // Added before the panel views are looked up; the button's listener expands the panel.
        addFloatingButton();
        controlLayout = findViewById(R.id.cl_mp3play_control);
        playButton = findViewById(R.id.ib_mp3play);
        prevButton = findViewById(R.id.ib_mp3play_pre);
        nextButton = findViewById(R.id.ib_mp3play_next);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.ib_mp3play_collapse).setOnClickListener(this);
        seekBar = findViewById(R.id.pb_mp3playprogress);
        playedText = findViewById(R.id.tv_mp3_palyedtime);
        durationText = findViewById(R.id.tv_mp3duration);
        chapterNameText = findViewById(R.id.tv_mp3_chaptername);

        chapterPager = findViewById(R.id.vp_chapter_list);
        TabLayout mp3Tab = findViewById(R.id.tl_mp3play);
        mp3Tab.setupWithViewPager(chapterPager);

        statusLayout = findViewById(R.id.lol_mp3_lectureNotes);
        // Retry reruns initViews, which also replaces the player.
        statusLayout.setOnClickReset(this::initViews);
        playButton.setOnClickListener(this);
        // The status layout gets this listener too, but its id matches no case in onClick, so its
        // taps do nothing there.
        statusLayout.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @SuppressLint("DefaultLocale")
    public void updateDurationTime(int duration) {
        int pass = duration / 1000;
        int second = pass % 60;
        int minute = pass / 60;
        String played = String.format("%02d:%02d", minute, second);
        durationText.setText(played);
    }

    @Override
    protected void onToolbarCreated(ToolbarHelper toolbarHelper) {
        toolbar = toolbarHelper.addCenterTitle();
    }

    @Override
    protected void handleIntent(Intent intent) {
        title = intent.getStringExtra(KEY_TITLE);
        audioUrl = intent.getStringExtra(KEY_AUDIO_URL);
        lectureUrl = intent.getStringExtra(KEY_LECTURE_URL);
        //未传入音频地址时，获取课程的章节列表
        if (TextUtils.isEmpty(audioUrl)) {
            courseId = intent.getStringExtra("intent_action_courseId");
            teacherId = intent.getStringExtra("intent_action_teacherId");
            classId = intent.getStringExtra("intent_action_classId");
            //获取上次播放位置
            lastClassId = SharedPreferencesUtil.getLastClass(courseId, teacherId);
        }
    }

    /**
     * Plays the chapter at chapterIndex; the flag only sets the direction used to skip chapters
     * that have no audio path.
     */
    void playChapter(boolean isPrevious) {
        if (chapters == null || chapters.size() <= 0) return;
        ChapterBean.StudentCourseChapterCodeObjectlistEntity chapter = chapters.get(chapterIndex);
        String newUrl = chapter.getAuto_Path();
        LogUtils.i(newUrl);
        // Steps one chapter in the given direction and tries again. For example, going forward
        // from index 3 with chapters 3 and 4 empty plays chapter 5. When a step leaves the list,
        // nothing plays.
        if (TextUtils.isEmpty(newUrl)) {
            if (isPrevious) {
                chapterIndex--;
            } else {
                chapterIndex++;
            }
            if (chapterIndex < chapters.size() && chapterIndex >= 0) {
                playChapter(isPrevious);
            }
            return;
        }
        // 记录本次播放的课程
        SharedPreferencesUtil.setLastClass(courseId, teacherId, chapter.getL_ID());
        // The chapter is recorded before it plays, so reopening the course resumes here through
        // lastClassId.
        playAudio(newUrl, chapter.getLectureNotes());
        chapterNameText.setText(chapter.getL_Name());
        updatePlaylistSelection();
    }

    /**
     * 播放音频，恢复其播放进度，并加载讲义
     *
     * @param audioUrl    音频URL
     * @param lectureUrl 讲义的URL
     */
    private void playAudio(String audioUrl, String lectureUrl) {
        if (player == null) return;
        // Must run before the player and the bar are set, since both read the record it fills.
        loadProgress(audioUrl);
        player.load(audioUrl);
        // Hands the stored millisecond position to the player and restores the bar from the stored
        // bar value.
        player.seekPosition = progress.getProgress();
        seekBar.setProgress(progress.getSekbarProgress());
        // Marks playback as running, so onPause and onResume treat the track as playing.
        playButton.setSelected(true);
        loadLectureUrl(lectureUrl);
    }

    private void loadProgress(String audioUrl) {
        if (progressBox == null) {
            progressBox = BaseApplication.getInstance().getBoxStore().boxFor(ProgressBean.class);
        }

        // Looks up by exact URL and uses the first match. When there is none, a zeroed record is
        // stored at once so later saves update it.
        progress = progressBox.query()
                .equal(ProgressBean_.url, audioUrl)
                .build()
                .findFirst();
        if (progress == null) {
            progress = new ProgressBean();
            progress.setUrl(audioUrl);
            progress.setProgress(0);
            progress.setSekbarProgress(0);
            progressBox.put(progress);
        }
        // A stored 100 is the finished mark from onCompletion; it is reset in memory so the track
        // plays from the start.
        if (progress.getProgress() == 100) {
            progress.setProgress(0);
            progress.setSekbarProgress(0);
        }
    }
}
