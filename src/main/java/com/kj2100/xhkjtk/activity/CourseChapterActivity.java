/*
 * Shows the chapters of one online course. A title pager has one page per chapter, and a content
 * pager has a video list and an audio list for the chapter chosen in it. initData requests the
 * chapters for the course, exam and teacher IDs taken from the intent. The callback stores them
 * and builds the title pages through populateTitles, and loadChapter then builds the two lists for
 * the current chapter. Swiping or tapping the arrows reloads the lists through loadChapter. The
 * content pager and the two tabs stay in step through selectTab. Tapping a list item opens the
 * video or audio player, and its result refreshes the matching adapter.
 */
package com.kj2100.xhkjtk.activity;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.okhttp.callback.Callback;
import com.fy.okhttp.utils.Result;
import com.kj2100.xhkjtk.R;
import com.kj2100.xhkjtk.activity.base.BaseActivity;
import com.kj2100.xhkjtk.adapter.ChapterAdapter;
import com.kj2100.xhkjtk.adapter.ComPagerAdapter;
import com.kj2100.xhkjtk.adapter.LoginViewAdapter;
import com.kj2100.xhkjtk.api2.ApiClient;
import com.kj2100.xhkjtk.bean.ChapterBean;
import com.kj2100.xhkjtk.bean.OnlineIDBean;
import com.kj2100.xhkjtk.net.callback.ListResultCallback;
import com.kj2100.xhkjtk.view.StatusLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CourseChapterActivity extends BaseActivity implements View.OnClickListener {
    private OnlineIDBean onlineId;
    private ViewPager titlePager;
    private ViewPager contentPager;
    private List<View> titleViews;
    private List<ChapterBean> chapters;
    private StatusLayout statusLayout;
    /**
     * Index of the selected title page, set in onPageSelected and starting at 0; the arrow taps
     * step from it by one.
     */
    private int currentPage;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private TextView mp3Tab;
    private TextView mp4Tab;
    private View mp3Indicator;
    private View mp4Indicator;
    private ListView videoList;
    private ListView audioList;
    /**
     * Both adapters are replaced on every loadChapter call, so onActivityResult refreshes the ones
     * for the chapter on screen.
     */
    private ChapterAdapter audioAdapter, videoAdapter;
    /**
     * Page views of the content pager, in order: index 0 is the video list and index 1 is the
     * audio list, as onClick and selectTab expect.
     */
    private List<View> contentViews;

    /**
     * Rebuilds both content lists for chapters[position]; called from populateTitles and on every
     * title page change, so position must lie within chapters.
     */
    private void loadChapter(int position) {
        // New lists start on the video page, so the video tab is highlighted to match.
        selectTab(0);
        final ChapterBean chapter=chapters.get(position);
        if (contentViews != null) {
            contentViews.clear();
        } else {
            contentViews = new ArrayList<>();
        }
        videoList = new ListView(this);
        audioList = new ListView(this);
        // Both adapters get the same item list of the chapter and differ only in their last
        // argument, 0 here and 1 for audio.
        videoAdapter=new ChapterAdapter(this, chapter.getStudentCourse_ChapterCodeObjectlist(), R.layout.item_coursechapter,0);
        audioAdapter=new ChapterAdapter(this, chapter.getStudentCourse_ChapterCodeObjectlist(), R.layout.item_coursechapter,1);
        videoList.setAdapter(videoAdapter);
        //视频
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(CourseChapterActivity.this, VideoAct.class);
                intent.putExtra(VideoAct.titleKey,onlineId.CourseName);
                // The clicked index picks the same item from the chapter's list, which backs the
                // adapter, so the path belongs to the tapped row.
                intent.putExtra(VideoAct.videoUrlKey,chapter.getStudentCourse_ChapterCodeObjectlist().get(position).getVideo_Path());
                // Request code 1 makes onActivityResult refresh videoAdapter once the player
                // returns.
                startActivityForResult(intent,1);
            }
        });
        audioList.setAdapter(audioAdapter);
        //音频
        audioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(CourseChapterActivity.this, AudioAct.class);
                intent.putExtra(AudioAct.KEY_TITLE,onlineId.CourseName);
                intent.putExtra(AudioAct.KEY_AUDIO_URL,chapter.getStudentCourse_ChapterCodeObjectlist().get(position).getAuto_Path());
                intent.putExtra(AudioAct.KEY_LECTURE_URL,chapter.getStudentCourse_ChapterCodeObjectlist().get(position).getLectureNotes());
                // Request code 2 makes onActivityResult refresh audioAdapter.
                startActivityForResult(intent,2);
            }
        });
        contentViews.add(videoList);
        contentViews.add(audioList);
        // A new adapter is set on each call so the content pager shows the new pair of lists.
        LoginViewAdapter adapter=new LoginViewAdapter(contentViews);
        contentPager.setAdapter(adapter);
    }

    /**
     * Index 0 highlights the video tab and dims the audio tab; any other index does the reverse.
     */
    private void selectTab(int currentItem) {
        if (currentItem == 0) {
            mp4Tab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            mp4Indicator.setBackgroundResource(R.color.colorPrimary);
            mp3Tab.setTextColor(ContextCompat.getColor(this, R.color.black));
            mp3Indicator.setBackgroundResource(R.color.grey);
        } else {
            mp3Tab.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            mp3Indicator.setBackgroundResource(R.color.colorPrimary);
            mp4Tab.setTextColor(ContextCompat.getColor(this, R.color.black));
            mp4Indicator.setBackgroundResource(R.color.grey);
        }

    }

    /**
     * Builds the callback for the chapter request made in initData.
     */
    private Callback createChapterCallback() {
        return new ListResultCallback<ChapterBean>() {
            @Override
            public void onResponse(Result<List<ChapterBean>> result, int id) {
                // populateTitles loads the chapter at the title pager's current item, if this list
                // holds any (a course without chapters yet has none).
                chapters = result.Data;
                populateTitles();
                statusLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Shows the error message in the status layout, whose reset click calls initData
                // again.
                statusLayout.setLoadFail(e.getMessage());
            }
        };
    }

    /**
     * Inflates one title page per chapter, so the title pager and chapters share indices. The list
     * is rebuilt on each response.
     */
    private void populateTitles() {
        titleViews = new ArrayList<>();
        for (ChapterBean chapterBean : chapters) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_vp_coursechapter_title, null);
            TextView tv = view.findViewById(R.id.tv_item_coursechapter_title);
            // Three lines, separated by blank lines: course name, class name and teacher name.
            tv.setText(chapterBean.getActivityCourseName() + "\n\n" + chapterBean.getShiftClassName() + "\n\n" + chapterBean.getTeacherName());
            titleViews.add(view);
        }
        ComPagerAdapter adapter = new ComPagerAdapter(this, titleViews);
        titlePager.setAdapter(adapter);
        // Sets the arrows for the starting page, because onPageSelected does not run for the first
        // page.
        updateArrowVisibility();
        if (chapters.size() > 0) {
            loadChapter(titlePager.getCurrentItem());
        }
    }

    /**
     * Handles only the first page: with more than one title the right arrow shows and the pager
     * keeps a right margin of 150; with exactly one title both arrows hide and the margins are 25
     * on each side.
     */
    private void updateArrowVisibility() {
        if (titlePager.getCurrentItem() == 0 && titleViews.size() > 1) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titlePager.getLayoutParams();
            lp.setMargins(20, 15, 150, 15);
            titlePager.setLayoutParams(lp);
        } else if (titlePager.getCurrentItem() == 0 && titleViews.size() == 1) {
            rightArrow.setVisibility(View.GONE);
            leftArrow.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titlePager.getLayoutParams();
            lp.setMargins(25, 15, 25, 15);
            titlePager.setLayoutParams(lp);
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        // onlineId supplies the course, teacher and exam IDs for initData and the course name
        // passed to the players.
        onlineId = (OnlineIDBean) intent.getSerializableExtra("OnlineIDBean");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coursechapter;
    }

    @Override
    protected void initViews() {
        initToolbar();
        statusLayout = findViewById(R.id.lol_chapter);
        titlePager = findViewById(R.id.vp_coursechapter_title);
        // The transformer shrinks pages that are off centre, so the chapter in the centre stands
        // out.
        titlePager.setPageTransformer(false, new ScalePageTransformer());
        titlePager.addOnPageChangeListener(new TitlePageListener());
        titlePager.setPageMargin(30);
        leftArrow = findViewById(R.id.iv_coursechapter_title_lift);
        rightArrow = findViewById(R.id.iv_coursechapter_title_right);
        rightArrow.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        mp3Tab = findViewById(R.id.tv_coursechapter_mp3);
        mp4Tab = findViewById(R.id.tv_coursechapter_mp4);
        mp3Indicator = findViewById(R.id.v_coursechapter_mp3);
        mp4Indicator = findViewById(R.id.v_coursechapter_mp4);
        contentPager = findViewById(R.id.vp_coursechapter);
        mp3Tab.setOnClickListener(this);
        mp4Tab.setOnClickListener(this);
        contentPager.addOnPageChangeListener(new TabPageListener());
        statusLayout.setOnClickReset(new StatusLayout.OnResetClickListener() {
            @Override
            public void onReset() {
                initData();
            }
        });
        // Listeners are in place before the request starts, so the response finds all views ready.
        initData();
    }

    /**
     * Each call starts a new request whose result replaces chapters and rebuilds every page.
     */
    protected void initData() {
        ApiClient.getStudentCourseChapters(onlineId.CourseID, onlineId.TeacherID, onlineId.ExameID, createChapterCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code tells which player returned; other codes are ignored.
        switch (requestCode){
            case 1:
                videoAdapter.notifyDataSetChanged();
                break;
            case 2:
                audioAdapter.notifyDataSetChanged();
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_coursechapter_mp3://音频点击
                contentPager.setCurrentItem(1);
                break;

            case R.id.tv_coursechapter_mp4://视频点击
                contentPager.setCurrentItem(0);
                break;
            case R.id.iv_coursechapter_title_lift:
                // Steps from currentPage; on the first or last page the arrow that would leave the
                // range is hidden.
                titlePager.setCurrentItem(currentPage - 1);
                break;
            case R.id.iv_coursechapter_title_right:
                titlePager.setCurrentItem(currentPage + 1);
                break;
        }
    }

    class ScalePageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1) { //[-Infinity,-1)
                //This page is way off-screen to the left.
                page.setScaleY(0.9F);
            } else if (position <= 1) { //[-1,1]

                // Scale shrinks with the distance from centre but never goes below 0.9. For
                // example, position 0.05 gives 0.95, and position 0.5 gives 0.5, raised to 0.9.
                page.setScaleY(Math.max(0.9F, 1 - Math.abs(position)));

            } else { // (1,+Infinity]
                //This page is way off-screen to the right.
                page.setScaleY(0.9F);
            }

        }
    }

    class TitlePageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Loads the lists for the new chapter, then updates currentPage and the arrows.
            loadChapter(position);
            currentPage = position;
            // With 3 titles: position 0 takes the first branch, 1 takes the second (3 > 2), and 2
            // takes the third (2 == 3 - 1). With a single title, position 0 falls to the last
            // branch and both arrows hide.
            if (position == 0 && titleViews.size() > 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titlePager.getLayoutParams();
                lp.setMargins(20, 15, 150, 15);
                titlePager.setLayoutParams(lp);
                leftArrow.setVisibility(View.GONE);
                rightArrow.setVisibility(View.VISIBLE);
            } else if (position > 0 && titleViews.size() > position + 1) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titlePager.getLayoutParams();
                lp.setMargins(25, 15, 25, 15);
                titlePager.setLayoutParams(lp);
                rightArrow.setVisibility(View.VISIBLE);
                leftArrow.setVisibility(View.VISIBLE);
            } else if (position == titleViews.size() - 1 && titleViews.size() > 1) {
                rightArrow.setVisibility(View.GONE);
                leftArrow.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titlePager.getLayoutParams();
                lp.setMargins(150, 15, 20, 15);
                titlePager.setLayoutParams(lp);
            } else {
                rightArrow.setVisibility(View.GONE);
                leftArrow.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titlePager.getLayoutParams();
                lp.setMargins(25, 15, 25, 15);
                titlePager.setLayoutParams(lp);
            }
        }
    }

    class TabPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the tab highlight in step when the content pager is swiped.
            selectTab(position);
        }
    }
}
