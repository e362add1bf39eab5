/*
 * Holds a course's question directory as read from JSON: the last practiced chapter and site,
 * weekly counts, scores, an exam countdown, course and teacher IDs, image entries, and a list of
 * chapters that each carry their sites. Chapters extend AbstractExpandableItem and sites implement
 * MultiItemEntity, so both can feed an expandable multi-type list adapter. getItemType returns 0
 * for a chapter row and 1 for a site row. Most values, counts and scores included, are strings and
 * are not parsed here.
 */
package com.kj2100.xhkjtk.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionDirectoryBean {

    private String LastPracticeChapterID;
    private String LastPracticeDirectory_SitesName;
    /**
     * Gson reads the JSON key Question_Directory_Sites_Chapter_list into this field. The getter
     * and setter keep that key's name even though the field is called directoryList, so renaming
     * the field does not affect parsing as long as the annotation stays.
     */
    @SerializedName("Question_Directory_Sites_Chapter_list")
    private List<QuestionDirectorySitesChapterListEntity> directoryList;


    private String ThisWeekTheProblemCounts;
    /**
     * DistanceExaminationDays, EvaluationScore and FullMarks are strings, so a caller computing
     * with them, such as a score out of FullMarks, must parse both first.
     */
    private String DistanceExaminationDays;
    private String EvaluationScore;
    private String LastPracticeExamClassID;
    private String LastPracticeTCID;
    private String LastPracticeTagNumber;
    private String FullMarks;
    private String CourseID;
    /**
     * CourseIDs and TeacherIDs sit beside CourseID and TeacherID as separate strings; no link
     * between the single and plural fields is kept here.
     */
    private String CourseIDs;
    private String TeacherID;
    private String TeacherIDs;

    private List<IMGServerURLEntity> IMGServerURL;

    public String getCourseID() {
        return CourseID;
    }

    public String getCourseIDs() {
        return CourseIDs;
    }

    public String getDistanceExaminationDays() {
        return DistanceExaminationDays;
    }

    public String getEvaluationScore() {
        return EvaluationScore;
    }

    public String getFullMarks() {
        return FullMarks;
    }

    public List<IMGServerURLEntity> getIMGServerURL() {
        return IMGServerURL;
    }

    public String getLastPracticeChapterID() {
        return LastPracticeChapterID;
    }

    public String getLastPracticeDirectory_SitesName() {
        return LastPracticeDirectory_SitesName;
    }

    public String getLastPracticeExamClassID() {
        return LastPracticeExamClassID;
    }

    public String getLastPracticeTCID() {
        return LastPracticeTCID;
    }

    public String getLastPracticeTagNumber() {
        return LastPracticeTagNumber;
    }

    public List<QuestionDirectorySitesChapterListEntity> getQuestion_Directory_Sites_Chapter_list() {
        return directoryList;
    }

    public String getTeacherID() {
        return TeacherID;
    }

    public String getTeacherIDs() {
        return TeacherIDs;
    }

    public String getThisWeekTheProblemCounts() {
        return ThisWeekTheProblemCounts;
    }

    public void setCourseID(String courseID) {
        CourseID = courseID;
    }

    public void setCourseIDs(String courseIDs) {
        CourseIDs = courseIDs;
    }

    public void setDistanceExaminationDays(String distanceExaminationDays) {
        DistanceExaminationDays = distanceExaminationDays;
    }

    public void setEvaluationScore(String evaluationScore) {
        EvaluationScore = evaluationScore;
    }

    public void setFullMarks(String fullMarks) {
        FullMarks = fullMarks;
    }

    public void setIMGServerURL(List<IMGServerURLEntity> IMGServerURL) {
        this.IMGServerURL = IMGServerURL;
    }

    public void setLastPracticeChapterID(String lastPracticeChapterID) {
        LastPracticeChapterID = lastPracticeChapterID;
    }

    public void setLastPracticeDirectory_SitesName(String lastPracticeDirectory_SitesName) {
        LastPracticeDirectory_SitesName = lastPracticeDirectory_SitesName;
    }

    public void setLastPracticeExamClassID(String lastPracticeExamClassID) {
        LastPracticeExamClassID = lastPracticeExamClassID;
    }

    public void setLastPracticeTCID(String lastPracticeTCID) {
        LastPracticeTCID = lastPracticeTCID;
    }

    public void setLastPracticeTagNumber(String lastPracticeTagNumber) {
        LastPracticeTagNumber = lastPracticeTagNumber;
    }

    public void setQuestion_Directory_Sites_Chapter_list(List<QuestionDirectorySitesChapterListEntity> questionDirectorySitesChapterListEntity) {
        this.directoryList = questionDirectorySitesChapterListEntity;
    }

    public void setTeacherID(String teacherID) {
        TeacherID = teacherID;
    }

    public void setTeacherIDs(String teacherIDs) {
        TeacherIDs = teacherIDs;
    }

    public void setThisWeekTheProblemCounts(String thisWeekTheProblemCounts) {
        ThisWeekTheProblemCounts = thisWeekTheProblemCounts;
    }

    /**
     * A chapter row: a top-level item whose expandable children are typed as
     * DirectorySitesListEntity. The child list held by AbstractExpandableItem is a separate field
     * from Directory_Sites_List, so setting one does not fill the other.
     */
    public static class QuestionDirectorySitesChapterListEntity extends AbstractExpandableItem<QuestionDirectorySitesChapterListEntity.DirectorySitesListEntity> implements MultiItemEntity {

        /**
         * All four chapter values, the site count included, are strings, and Directory_SitesCount
         * need not equal the size of Directory_Sites_List.
         */
        private String Directory_SitesCount, ChapterName, ChapterID, ChapterState;
        private List<DirectorySitesListEntity> Directory_Sites_List;

        public String getChapterID() {
            return ChapterID;
        }

        public String getChapterName() {
            return ChapterName;
        }

        public String getChapterState() {
            return ChapterState;
        }

        public String getDirectory_SitesCount() {
            return Directory_SitesCount;
        }

        public List<DirectorySitesListEntity> getDirectory_Sites_List() {
            return Directory_Sites_List;
        }

        public void setChapterID(String chapterID) {
            ChapterID = chapterID;
        }

        public void setChapterName(String chapterName) {
            ChapterName = chapterName;
        }

        public void setChapterState(String chapterState) {
            ChapterState = chapterState;
        }

        public void setDirectory_SitesCount(String directory_SitesCount) {
            Directory_SitesCount = directory_SitesCount;
        }

        public void setDirectory_Sites_List(List<DirectorySitesListEntity> directory_Sites_List) {
            Directory_Sites_List = directory_Sites_List;
        }

        /**
         * Returns 0 so an adapter can tell chapter rows from site rows, which return 1.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        /**
         * Level 0 places chapters at the top of the expandable hierarchy.
         */
        @Override
        public int getLevel() {
            return 0;
        }

        /**
         * A site row under a chapter; it implements only MultiItemEntity, so it has no children
         * and no level of its own.
         */
        public static class DirectorySitesListEntity implements MultiItemEntity {

            /**
             * Correct rate and test frequency are strings, so any numeric use, such as sorting
             * sites by rate, needs parsing first.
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

            public void setDirectory_SitesCorrectRate(String directory_SitesCorrectRate) {
                Directory_SitesCorrectRate = directory_SitesCorrectRate;
            }

            public void setDirectory_SitesID(String directory_SitesID) {
                Directory_SitesID = directory_SitesID;
            }

            public void setDirectory_SitesName(String directory_SitesName) {
                Directory_SitesName = directory_SitesName;
            }

            public void setDirectory_SitesTestFrequency(String directory_SitesTestFrequency) {
                Directory_SitesTestFrequency = directory_SitesTestFrequency;
            }

            /**
             * Returns 1, distinct from the chapter's 0, so both row kinds can share one list.
             */
            @Override
            public int getItemType() {
                return 1;
            }
        }
    }

    /**
     * One image entry tied to a course by IMGCourseID, with a title, an image URL and a link; all
     * five values are stored as strings without checks.
     */
    public static class IMGServerURLEntity {

        private String IMGCourseID;
        private String IMGIS;
        private String IMGLink;
        private String IMGTitle;
        private String IMGurl;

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
