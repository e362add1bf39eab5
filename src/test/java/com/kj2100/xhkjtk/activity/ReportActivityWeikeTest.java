/*
 * Drives the report screen's micro-lesson list under Robolectric against the test server. report()
 * submits an empty practice for site 101111 through ApiClient.saveExamRecord and waits for the
 * returned ReportBean. It can put extra lesson entries in front of the server's ones, then starts
 * ReportActivity with the bean. Every MediaPlayer created after that is kept in players in
 * creation order. A test that opens video before audio therefore finds the video player at index 0
 * and the audio player at index 1.
 */
package com.kj2100.xhkjtk.activity;

import static com.kj2100.xhkjtk.TestSupport.examPicked;
import static com.kj2100.xhkjtk.TestSupport.loggedIn;
import static com.kj2100.xhkjtk.TestSupport.next;
import static com.kj2100.xhkjtk.TestSupport.server;
import static com.kj2100.xhkjtk.TestSupport.texts;
import static com.kj2100.xhkjtk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fy.okhttp.utils.Result;
import com.just.agentweb.AgentWeb;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.AnswerBean;
import com.kj2100.xhkjtk.bean.ReportBean;
import com.kj2100.xhkjtk.net.callback.ObjectResultCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityWeikeTest {
    /**
     * Filled by the ShadowMediaPlayer create listener; tests read it by creation order, so the
     * index of a player depends on which screen was opened first.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Set by the saveExamRecord callback and polled by waitFor until it is non-null.
     */
    private ReportBean report;

    /** The report of a practice of site 101111 (会计基本假设) as the server answers the submit, on the report screen. */
    private ReportActivity report(String base, ReportBean.AnswerAnalyticalTestCenterCourseLessonListEntity... listedFirst) {
        examPicked();
        loggedIn();
        for (String name : new String[] {"w11.mp4", "w11.mp3"}) {
            // ShadowMediaPlayer plays only data sources that have a MediaInfo registered. Each
            // file here gets a duration of 480_000 ms, which is eight minutes, and a preparation
            // delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/media/" + name), new ShadowMediaPlayer.MediaInfo(480_000, 0));
        }
        // Gives every shadow player a 640 by 360 video size and keeps the player, so a test can
        // later check what it was given to play.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
            players.add(player);
        });
        AnswerBean answers = new AnswerBean();
        answers.setUserID("10001");
        answers.setKSSC("30");
        answers.setPaperID("0");
        answers.setExamClassID("1011");
        answers.setDirectory_SitesID("101111");
        answers.setChapterID("10111");
        // No answers are sent; these tests only use the lesson list of the report that comes back.
        answers.setAnswerResults(new ArrayList<>());
        // A failed call turns into an AssertionError instead of quietly leaving report null.
        ApiClient.saveExamRecord(answers, new ObjectResultCallback<ReportBean>() {
            @Override
            public void onResponse(Result<ReportBean> response, int id) {
                report = response.Data;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> report != null);
        // Inserting at index 0 puts the given entries ahead of the server's lessons, so position 0
        // is the first argument when there is one; with no arguments the list is unchanged.
        report.getAnswerAnalyticalTestCenter_Course_LessonList().addAll(0, Arrays.asList(listedFirst));
        Intent intent = new Intent().putExtra("report_action", report).putExtra("examClassID", "1011")
                .putExtra("directory_sitesID", "101111").putExtra("chapterID", "10111");
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    @Test
    public void microLessonVideoAndAudio() {
        String base = server().baseUrl();
        ReportActivity screen = report(base);
        ListView lessons = screen.findViewById(R.id.lv_report_wk);
        // Asks the adapter directly for row 0 rather than relying on laid-out children of the
        // ListView.
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertTrue(texts(row), texts(row).contains("会计基本假设\n8分钟\n"));

        row.findViewById(R.id.tv_item_weike_mp4).performClick();
        VideoAct video = next(screen, VideoAct.class);
        // The video screen creates the first player; waiting until it plays covers the
        // asynchronous prepare.
        waitFor(() -> !players.isEmpty() && players.get(0).isPlaying());
        assertEquals(DataSource.toDataSource(base + "/media/w11.mp4"), shadowOf(players.get(0)).getDataSource());
        assertTrue(texts(video.getWindow().getDecorView()).contains("会计基本假设"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());

        // The same row's audio label opens AudioAct, whose player is the second one created.
        row.findViewById(R.id.tv_item_weike_mp3).performClick();
        AudioAct audio = next(screen, AudioAct.class);
        waitFor(() -> players.size() == 2 && players.get(1).isPlaying());
        assertEquals(DataSource.toDataSource(base + "/media/w11.mp3"), shadowOf(players.get(1)).getDataSource());
        // The notes WebView is reached through AgentWeb's private field agentWeb.
        WebView notes = ReflectionHelpers.<AgentWeb>getField(audio, "agentWeb").getWebView();
        assertEquals(base + "/web/notes11.html", shadowOf(notes).getLastLoadedUrl());
    }

    @Test
    public void reusedRowShowsItsLessonsMedia() {
        // A lesson entry with only a name, put at position 0 ahead of lesson 11.
        ReportBean.AnswerAnalyticalTestCenterCourseLessonListEntity bare = new ReportBean.AnswerAnalyticalTestCenterCourseLessonListEntity();
        bare.setTestCenter_Course_Lesson_Name("会计要素"); // no video or audio yet
        ReportActivity screen = report(server().baseUrl(), bare);
        ListView lessons = screen.findViewById(R.id.lv_report_wk);
        View row = lessons.getAdapter().getView(0, null, lessons);
        assertEquals("会计要素\n", texts(row));
        // Row 0's text is only the name, so the bare lesson shows no media labels. Passing that
        // row as convertView for position 1 must return the same view, and both media labels must
        // then be visible again for lesson 11.
        assertEquals(row, lessons.getAdapter().getView(1, row, lessons)); // lesson 11, in the row recycled on a scroll
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_weike_mp4).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_item_weike_mp3).getVisibility());
    }
}
