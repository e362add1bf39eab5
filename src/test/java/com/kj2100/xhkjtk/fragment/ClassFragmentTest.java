/*
 * Tests the 课堂 tab and the video and audio screens it opens, with Robolectric's ShadowMediaPlayer
 * playing the server's media. classTab registers a 60-second media entry for every file URL and
 * records each player as it is created. It then opens MainActivity on the class tab. openCard taps
 * a segment and the first card, checks the started intent and builds that activity from it. Media
 * time moves only when play advances the main looper's clock, so seek bar values, lesson ends and
 * scheduled errors follow from those steps. Tests cover pool switching, video and audio controls,
 * a mid-stream error, a course without chapters and restored progress.
 */
package com.kj2100.xhkjtk.fragment;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.loggedIn;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hwangjr.rxbus.RxBus;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.AudioAct;
import com.kj2100.xhkjtk.activity.MainActivity;
import com.kj2100.xhkjtk.activity.VideoAct;
import com.kj2100.xhkjtk.app.BaseApplication;
import com.kj2100.xhkjtk.bean.ProgressBean;
import com.kj2100.xhkjtk.bean.ProgressBean_;
import com.kj2100.xhkjtk.utils.SharedPreferencesUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest {
    /**
     * Every MediaPlayer created during the test, in creation order. player() takes the last one,
     * so the player of a reopened screen replaces the earlier one there.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * The server's base URL, set by classTab and used to build the expected data sources and note
     * URLs.
     */
    private String base;

    /** The 课堂 tab of the main screen, for the exam pick, with the server's media as Robolectric's player plays them. */
    private ClassFragment classTab() {
        base = server().baseUrl();
        examPicked();
        for (String name : new String[] {"l1.mp4", "l2.mp4", "l1.mp3", "l2.mp3", "w11.mp4", "w11.mp3"}) {
            // ShadowMediaPlayer looks media up by the exact data source, so the URL must match the
            // one the app sets. MediaInfo(60_000, 0) gives a 60-second duration and no preparation
            // delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/media/" + name), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        // The listener is set before the activity is built, so players created while the screen is
        // set up are caught too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640); // a picture, as a video file reports it
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
            players.add(player);
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bnv_main)).setSelectedItemId(R.id.menu_main_class);
        ClassFragment[] tab = new ClassFragment[1];
        // The fragment is found by type, and the wait also needs its adapter, which is still null
        // when the fragment is first added.
        waitFor(() -> (tab[0] = (ClassFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ClassFragment).findFirst().orElse(null)) != null && tab[0].adapter != null);
        return tab[0];
    }

    /** Taps the classroom card under the segment tab (0 看视频, 1 听音频) and starts the screen it opens. */
    private static <T extends Activity> ActivityController<T> openCard(ClassFragment tab, int segment, Class<T> type) {
        // Both trial classrooms must be loaded before a card is tapped.
        waitFor(() -> tab.adapter.getData().size() == 2);
        ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.tl_class)).getChildAt(0)).getChildAt(segment).performClick();
        RecyclerView cards = tab.getView().findViewById(R.id.rv_class);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent but does not create the activity. The test builds
        // the activity from that same intent so that its extras arrive, and then idles the looper
        // to run the work the activity posted.
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private MediaPlayer player() {
        return players.get(players.size() - 1);
    }

    /**
     * Advancing the main looper's clock is what lets ShadowMediaPlayer's position, completion and
     * scheduled errors move forward; a duration of zero runs only what is already due.
     */
    private static void play(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    @Test
    public void trialClassroomsOfThePool() {
        ClassFragment tab = classTab();
        waitFor(() -> tab.adapter.getData().size() == 2);
        assertEquals("302", tab.adapter.getData().get(1).getCourseClassRoomTeacherID());
        assertTrue(texts(tab.getView()), texts(tab.getView()).contains("看视频\n听音频"));

        // Switching the pool to 102 and posting the switch event makes the tab reload. Pool 102
        // has no trial classes, so the status layout shows the empty message.
        SharedPreferencesUtil.setQPID("102");
        RxBus.get().post("切换职称");
        waitFor(() -> tab.statusLayout.getVisibility() == View.VISIBLE && texts(tab.statusLayout).contains("该科目暂时没有试听课程，先去做题吧"));
    }

    @Test
    public void courseVideo() {
        ClassFragment tab = classTab();
        loggedIn();
        SharedPreferencesUtil.setLastClass("201", "301", 2); // lesson 2 was played last
        // Because of the saved last class, the screen opens at lesson 2, which is why the title
        // and l2.mp4 are expected.
        ActivityController<VideoAct> controller = openCard(tab, 0, VideoAct.class);
        VideoAct video = controller.get();
        RecyclerView playlist = video.findViewById(R.id.rv_mp4list);
        waitFor(() -> playlist.getAdapter() != null && playlist.getAdapter().getItemCount() == 2);
        assertTrue(texts(video.getWindow().getDecorView()), texts(video.getWindow().getDecorView()).contains("初级会计实务精讲班"));
        TextView title = ReflectionHelpers.getField(video, "titleText");
        assertEquals("第二讲 货币资金", title.getText().toString());
        waitFor(() -> player().isPlaying());
        assertEquals(DataSource.toDataSource(base + "/media/l2.mp4"), shadowOf(player()).getDataSource());

        ImageButton playButton = ReflectionHelpers.getField(video, "playButton");
        playButton.performClick();
        assertFalse(player().isPlaying());
        playButton.performClick();
        assertTrue(player().isPlaying());
        play(Duration.ofSeconds(3));
        // Three seconds into a 60-second file gives 3000 / 60000 × 100 = 5 on a seek bar that runs
        // from 0 to 100.
        assertEquals(5, ((SeekBar) ReflectionHelpers.getField(video, "seekBar")).getProgress());

        SeekBar seekBar = ReflectionHelpers.getField(video, "seekBar");
        seekBar.setProgress(50);
        // setProgress does not call onStopTrackingTouch, so the listener is fetched by reflection
        // and called to make the screen seek. A progress of 50 out of 100 on a 60 000 ms file
        // seeks to 30 000 ms.
        ReflectionHelpers.<SeekBar.OnSeekBarChangeListener>getField(seekBar, "mOnSeekBarChangeListener").onStopTrackingTouch(seekBar);
        play(Duration.ZERO);
        assertEquals(30_000, player().getCurrentPosition());

        playlist.findViewHolderForAdapterPosition(0).itemView.performClick(); // lesson 1, played to its end
        assertEquals("第一讲 会计概述", title.getText().toString());
        waitFor(() -> player().isPlaying());
        // Sixty-one seconds run past the 60-second end of lesson 1, so completion fires and the
        // screen moves on to lesson 2 by itself.
        play(Duration.ofSeconds(61));
        assertEquals("第二讲 货币资金", title.getText().toString());
        assertEquals(DataSource.toDataSource(base + "/media/l2.mp4"), shadowOf(player()).getDataSource());

        ImageButton fullscreen = ReflectionHelpers.getField(video, "fullscreenButton");
        // Robolectric does not rotate on its own after the landscape request. The test switches
        // the qualifier to land and delivers the configuration change so that the screen applies
        // its landscape state: the playlist is hidden and the window is full screen.
        fullscreen.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, playlist.getVisibility());
        assertTrue((video.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void courseAudio() {
        ClassFragment tab = classTab();
        loggedIn();
        ActivityController<AudioAct> controller = openCard(tab, 1, AudioAct.class);
        AudioAct audio = controller.get();
        ViewPager pages = audio.findViewById(R.id.vp_chapter_list);
        waitFor(() -> pages.getAdapter() != null);
        View screen = audio.getWindow().getDecorView();
        assertTrue(texts(screen), texts(screen).contains("课程目录\n讲义"));
        waitFor(() -> player().isPlaying());
        assertEquals(DataSource.toDataSource(base + "/media/l1.mp3"), shadowOf(player()).getDataSource());
        assertTrue(texts(screen), texts(screen).contains("第一讲 会计概述"));
        // The notes WebView has no id used here, so it is found by type anywhere in the window.
        WebView notes = find(screen, WebView.class);
        assertEquals(base + "/web/notes1.html", shadowOf(notes).getLastLoadedUrl());

        audio.findViewById(R.id.ib_mp3play_next).performClick();
        waitFor(() -> player().isPlaying());
        assertEquals(DataSource.toDataSource(base + "/media/l2.mp3"), shadowOf(player()).getDataSource());
        assertEquals(base + "/web/notes2.html", shadowOf(notes).getLastLoadedUrl());
        audio.findViewById(R.id.ib_mp3play_pre).performClick();
        waitFor(() -> player().isPlaying());
        assertEquals(DataSource.toDataSource(base + "/media/l1.mp3"), shadowOf(player()).getDataSource());

        play(Duration.ofSeconds(2));
        SeekBar seekBar = audio.findViewById(R.id.pb_mp3playprogress);
        seekBar.setProgress(50);
        // Here the activity itself takes the seek callback, so it is called directly. The 50 of
        // 100 maps to 30 000 ms, as in the video test.
        audio.onStopTrackingTouch(seekBar);
        play(Duration.ZERO);
        assertEquals(30_000, player().getCurrentPosition());

        View panel = audio.findViewById(R.id.cl_mp3play_control);
        assertTrue(panel.getHeight() > 0);
        audio.findViewById(R.id.ib_mp3play_collapse).performClick();
        // The test expects the collapse to be finished within one second, with the panel at height
        // 0 and the button at full scale, and the button rotating half a second later.
        play(Duration.ofSeconds(1));
        FloatingActionButton fab = find(screen, FloatingActionButton.class);
        assertEquals(0, panel.getLayoutParams().height);
        assertEquals(1f, fab.getScaleX(), 0.01f);
        play(Duration.ofMillis(500));
        assertTrue(fab.getRotation() > 0);
    }

    @Test
    public void courseVideoStoppedEarly() {
        ClassFragment tab = classTab();
        loggedIn();
        ShadowMediaPlayer.MediaInfo cut = new ShadowMediaPlayer.MediaInfo(60_000, 0);
        cut.scheduleErrorAtOffset(30_000, MediaPlayer.MEDIA_ERROR_IO, 0); // the network fails midway
        // Adding a second entry for the same data source replaces the plain one that classTab
        // registered, so lesson 1 now fails with an I/O error 30 s into playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/media/l1.mp4"), cut);
        VideoAct video = openCard(tab, 0, VideoAct.class).get();
        // The check for an empty list comes first, because player() on an empty list would throw.
        waitFor(() -> !players.isEmpty() && player().isPlaying());
        // Thirty-one seconds pass the error offset. The data source stays l1.mp4, which shows that
        // the error does not advance to the next lesson, and the video area shows the load-error
        // text.
        play(Duration.ofSeconds(31));
        assertEquals(DataSource.toDataSource(base + "/media/l1.mp4"), shadowOf(player()).getDataSource());
        assertTrue(texts(video.findViewById(R.id.video_start)).contains("加载异常"));
    }

    @Test
    public void courseWithoutChapters() { // 403 is on sale, its chapters are not up yet
        server();
        examPicked();
        loggedIn();
        // The intent is built by hand with the course ids rather than from a card, and the same
        // intent is given to both the video screen and the audio screen.
        Intent course = new Intent().putExtra(ClassFragment.EXTRA_COURSE_ID, "403").putExtra(ClassFragment.EXTRA_TEACHER_ID, "")
                .putExtra(ClassFragment.EXTRA_CLASS_ID, "1011");
        VideoAct video = Robolectric.buildActivity(VideoAct.class, course).setup().get();
        waitFor(() -> texts(video.findViewById(R.id.video_start)).contains("暂无课程章节"));
        AudioAct audio = Robolectric.buildActivity(AudioAct.class, course).setup().get();
        waitFor(() -> audio.findViewById(R.id.lol_mp3_lectureNotes).getVisibility() == View.GONE);
    }

    @Test
    public void savedProgress() {
        ClassFragment tab = classTab();
        loggedIn();
        ActivityController<VideoAct> controller = openCard(tab, 0, VideoAct.class);
        waitFor(() -> !players.isEmpty() && player().isPlaying());
        play(Duration.ofSeconds(20));
        // Pausing, stopping and destroying the screen is what the test relies on to store the
        // progress in the ObjectBox store, keyed by the media URL.
        controller.pause().stop().destroy();
        ProgressBean saved = BaseApplication.getInstance().getBoxStore().boxFor(ProgressBean.class).query()
                .equal(ProgressBean_.url, base + "/media/l1.mp4").build().findFirst();
        // After 20 s of the 60 s file, the bounds leave room for timing: 19 000 ms gives 19000 /
        // 60000 × 100 = 31.6, which truncates to a seek value of 31.
        assertTrue(String.valueOf(saved.getProgress()), saved.getProgress() >= 19_000 && saved.getSekbarProgress() >= 31);

        VideoAct again = openCard(tab, 0, VideoAct.class).get();
        // Reopening creates a second player, so a size of 2 ensures that player() is the new one
        // before its restored position is read.
        waitFor(() -> players.size() == 2 && player().isPlaying());
        assertEquals(saved.getProgress(), player().getCurrentPosition());
        assertEquals(saved.getSekbarProgress(), ((SeekBar) ReflectionHelpers.getField(again, "seekBar")).getProgress());
    }

    /**
     * Searches depth first in pre-order and returns the first view of the type, which can be the
     * view itself, or null if there is none. The loop condition checks for ViewGroup on every
     * pass, so a leaf view skips the loop.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
