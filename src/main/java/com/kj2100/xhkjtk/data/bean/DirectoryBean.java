/*
 * Maps one Gson response into top-level string values, a banner list and a chapter tree. Chapters
 * (ChapterListBean) extend the adapter library's AbstractExpandableItem and report a group item
 * type, while their sites (DirectorySitesListBean) report a child type, so ExpandableItemAdapter
 * can draw two tiers from one flat list. Data flows from JSON into these beans by field name or by
 * @SerializedName key, and the getters then feed views. No method transforms or checks a value,
 * and any field whose key is absent stays null.
 */
package com.kj2100.xhkjtk.data.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.kj2100.xhkjtk.adapter.ExpandableItemAdapter;

import java.util.List;

public class DirectoryBean {

    private String LastPracticeChapterID;
    private String LastPracticeDirectory_SitesName;
    private String LastPracticeTCID;
    private String LastPracticeTagNumber;
    private String LastPracticeExamClassID;
    private String ThisWeekTheProblemCounts;
    private String DistanceExaminationDays;
    private String ProgressAnswer;
    private String CourseIDs;
    private String TeacherIDs;
    private String FullMarks;
    private String EvaluationScore;

    /**
     * The JSON key IMGServerURL is read into bannerList; each array element becomes a BannerBean,
     * and if the key is missing or renamed the list stays null rather than empty.
     */
    @SerializedName("IMGServerURL")
    private List<BannerBean> bannerList;

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    /**
     * The chapter array arrives under Question_Directory_Sites_Chapter_list but is exposed as
     * data, so code searching for that JSON key must look here.
     */
    @SerializedName("Question_Directory_Sites_Chapter_list")
    private List<ChapterListBean> data;



    public String getLastPracticeChapterID() {
        return LastPracticeChapterID;
    }

    public String getLastPracticeDirectory_SitesName() {
        return LastPracticeDirectory_SitesName;
    }

    public String getLastPracticeTCID() {
        return LastPracticeTCID;
    }

    public String getLastPracticeTagNumber() {
        return LastPracticeTagNumber;
    }

    public String getLastPracticeExamClassID() {
        return LastPracticeExamClassID;
    }

    public String getThisWeekTheProblemCounts() {
        return ThisWeekTheProblemCounts;
    }

    public String getDistanceExaminationDays() {
        return DistanceExaminationDays;
    }

    public String getProgressAnswer() {
        return ProgressAnswer;
    }

    public String getCourseIDs() {
        return CourseIDs;
    }

    public String getTeacherIDs() {
        return TeacherIDs;
    }

    public String getFullMarks() {
        return FullMarks;
    }

    public String getEvaluationScore() {
        return EvaluationScore;
    }


    /**
     * Returns null when the response lacks the chapter key, so callers need a check before
     * iterating or handing it to an adapter.
     */
    public List<ChapterListBean> getData() {
        return data;
    }

    public void setLastPracticeChapterID(String LastPracticeChapterID) {
        this.LastPracticeChapterID = LastPracticeChapterID;
    }

    public void setLastPracticeDirectory_SitesName(String LastPracticeDirectory_SitesName) {
        this.LastPracticeDirectory_SitesName = LastPracticeDirectory_SitesName;
    }

    public void setLastPracticeTCID(String LastPracticeTCID) {
        this.LastPracticeTCID = LastPracticeTCID;
    }

    public void setLastPracticeTagNumber(String LastPracticeTagNumber) {
        this.LastPracticeTagNumber = LastPracticeTagNumber;
    }

    public void setLastPracticeExamClassID(String LastPracticeExamClassID) {
        this.LastPracticeExamClassID = LastPracticeExamClassID;
    }

    public void setThisWeekTheProblemCounts(String ThisWeekTheProblemCounts) {
        this.ThisWeekTheProblemCounts = ThisWeekTheProblemCounts;
    }

    public void setDistanceExaminationDays(String DistanceExaminationDays) {
        this.DistanceExaminationDays = DistanceExaminationDays;
    }

    public void setProgressAnswer(String ProgressAnswer) {
        this.ProgressAnswer = ProgressAnswer;
    }

    public void setCourseIDs(String CourseIDs) {
        this.CourseIDs = CourseIDs;
    }

    public void setTeacherIDs(String TeacherIDs) {
        this.TeacherIDs = TeacherIDs;
    }

    public void setFullMarks(String FullMarks) {
        this.FullMarks = FullMarks;
    }

    public void setEvaluationScore(String EvaluationScore) {
        this.EvaluationScore = EvaluationScore;
    }

    public void setData(List<ChapterListBean> data) {
        this.data = data;
    }

    /**
     * One chapter row: AbstractExpandableItem supplies expand state and sub-item storage typed to
     * DirectorySitesListBean, and MultiItemEntity lets the adapter pick a layout from getItemType.
     */
    public static class ChapterListBean extends AbstractExpandableItem<ChapterListBean.DirectorySitesListBean> implements MultiItemEntity {

        private String ChapterID;
        private String ChapterIsTheyKeyChapters;
        private String ChapterName;
        private String ChapterState;
        private String Directory_SitesCount;
        /**
         * Gson fills this field rather than the base class's sub-item list, so these sites become
         * expandable children once they are also added through the base class, for example with
         * addSubItem.
         */
        private List<DirectorySitesListBean> Directory_Sites_List;

        public String getChapterID() {
            return ChapterID;
        }

        public String getChapterIsTheyKeyChapters() {
            return ChapterIsTheyKeyChapters;
        }

        public String getChapterName() {
            return ChapterName;
        }

        public String getChapterState() {
            return ChapterState;
        }

        /**
         * The count arrives as a separate string, and nothing here ties it to the size of
         * Directory_Sites_List, so the two can disagree.
         */
        public String getDirectory_SitesCount() {
            return Directory_SitesCount;
        }

        public List<DirectorySitesListBean> getDirectory_Sites_List() {
            return Directory_Sites_List;
        }

        public void setChapterID(String ChapterID) {
            this.ChapterID = ChapterID;
        }

        public void setChapterIsTheyKeyChapters(String ChapterIsTheyKeyChapters) {
            this.ChapterIsTheyKeyChapters = ChapterIsTheyKeyChapters;
        }

        public void setChapterName(String ChapterName) {
            this.ChapterName = ChapterName;
        }

        public void setChapterState(String ChapterState) {
            this.ChapterState = ChapterState;
        }

        public void setDirectory_SitesCount(String Directory_SitesCount) {
            this.Directory_SitesCount = Directory_SitesCount;
        }

        public void setDirectory_Sites_List(List<DirectorySitesListBean> Directory_Sites_List) {
            this.Directory_Sites_List = Directory_Sites_List;
        }

        /**
         * Tags every chapter with ExpandableItemAdapter.TYPE_GROUP, so the adapter binds it with
         * its group layout rather than the child one.
         */
        @Override
        public int getItemType() {
            return ExpandableItemAdapter.TYPE_GROUP;
        }

        /**
         * Level 0 places chapters at the outermost tier of the expandable hierarchy; the sites
         * below are not expandable and report no level.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * One site row inside a chapter; it implements MultiItemEntity but not the expandable
         * base, so it cannot itself expand.
         */
        public static class DirectorySitesListBean implements MultiItemEntity {

            /**
             * Rate and frequency arrive as strings, so any arithmetic or comparison needs parsing
             * and a fallback for null or non-numeric text.
             */
            private String Directory_SitesCorrectRate;
            private String Directory_SitesID;
            private String Directory_SitesName;
            private String Directory_SitesTestFrequency;

            public String getDirectory_SitesCorrectRate() {
                return Directory_SitesCorrectRate;
            }

            public String getDirectory_SitesID() {
                return Directory_SitesID;
            }

            public String getDirectory_SitesName() {
                return Directory_SitesName;
            }

            public String getDirectory_SitesTestFrequency() {
                return Directory_SitesTestFrequency;
            }

            public void setDirectory_SitesCorrectRate(String Directory_SitesCorrectRate) {
                this.Directory_SitesCorrectRate = Directory_SitesCorrectRate;
            }

            public void setDirectory_SitesID(String Directory_SitesID) {
                this.Directory_SitesID = Directory_SitesID;
            }

            public void setDirectory_SitesName(String Directory_SitesName) {
                this.Directory_SitesName = Directory_SitesName;
            }

            public void setDirectory_SitesTestFrequency(String Directory_SitesTestFrequency) {
                this.Directory_SitesTestFrequency = Directory_SitesTestFrequency;
            }

            /**
             * Returns TYPE_CHILD, the tag the adapter uses to bind site rows with the child
             * layout.
             */
            @Override
            public int getItemType() {
                return ExpandableItemAdapter.TYPE_CHILD;
            }
        }


    }

    /**
     * One banner entry from the IMGServerURL array; all six fields are strings copied straight
     * from JSON with no checks.
     */
    public static class BannerBean {

        private String EIDs;
        private String IMGCourseID;
        private String IMGIS;
        private String IMGLink;
        private String IMGTitle;
        /**
         * Key matching is case-sensitive, so this field reads only a JSON key spelled exactly
         * IMGurl; IMGUrl or imgUrl would leave it null.
         */
        private String IMGurl;

        public String getEIDs() {
            return EIDs;
        }

        public String getIMGCourseID() {
            return IMGCourseID;
        }

        public String getIMGIS() {
            return IMGIS;
        }

        public String getIMGLink() {
            return IMGLink;
        }

        public String getIMGTitle() {
            return IMGTitle;
        }

        public String getIMGurl() {
            return IMGurl;
        }

        public void setEIDs(String EIDs) {
            this.EIDs = EIDs;
        }

        public void setIMGCourseID(String IMGCourseID) {
            this.IMGCourseID = IMGCourseID;
        }

        public void setIMGIS(String IMGIS) {
            this.IMGIS = IMGIS;
        }

        public void setIMGLink(String IMGLink) {
            this.IMGLink = IMGLink;
        }

        public void setIMGTitle(String IMGTitle) {
            this.IMGTitle = IMGTitle;
        }

        public void setIMGurl(String IMGurl) {
            this.IMGurl = IMGurl;
        }
    }


}
