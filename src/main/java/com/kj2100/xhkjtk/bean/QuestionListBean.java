/*
 * Holds a three-level tree for a wrong-question listing: a top-level count string, a list of
 * chapter entries, and under each chapter a list of site entries. Every level is a plain mutable
 * holder. Each getter returns exactly the reference or value last stored by its setter, and
 * nothing is parsed, copied or checked. Counts and IDs at each level are kept as strings, so any
 * arithmetic or comparison is left to whoever reads the tree.
 */
package com.kj2100.xhkjtk.bean;

import java.util.List;

public class QuestionListBean {

    /**
     * Stored as text, not a number. A caller that needs the value must parse it and handle null,
     * which is what it holds until the setter runs.
     */
    private String WrongQuestionCount;
    /**
     * Null until set. The setter keeps the caller's list itself, so later changes to that list
     * show through the getter.
     */
    private List<ReviewTheWrongQuestionDirectorySitesChapterListEntity> ReviewTheWrongQuestionDirectory_Sites_ChapterList;

    public List<ReviewTheWrongQuestionDirectorySitesChapterListEntity> getReviewTheWrongQuestionDirectory_Sites_ChapterList() {
        return ReviewTheWrongQuestionDirectory_Sites_ChapterList;
    }

    public String getWrongQuestionCount() {
        return WrongQuestionCount;
    }

    public void setReviewTheWrongQuestionDirectory_Sites_ChapterList(List<ReviewTheWrongQuestionDirectorySitesChapterListEntity> ReviewTheWrongQuestionDirectory_Sites_ChapterList) {
        this.ReviewTheWrongQuestionDirectory_Sites_ChapterList = ReviewTheWrongQuestionDirectory_Sites_ChapterList;
    }

    public void setWrongQuestionCount(String WrongQuestionCount) {
        this.WrongQuestionCount = WrongQuestionCount;
    }

    /**
     * One chapter node: its name, state, ID and count strings, plus the list of site nodes that
     * belong to it. Being static, it can be created without an enclosing instance.
     */
    public static class ReviewTheWrongQuestionDirectorySitesChapterListEntity {
        private String ChapterName;
        private String ChapterState;
        private String WrongChapterQuestionCount;
        private String ChapterID;
        /**
         * Child level of the tree. It may be null or empty, and code iterating it needs to allow
         * for both.
         */
        private List<ReviewTheWrongQuestionDirectorySitesListEntity> ReviewTheWrongQuestionDirectory_SitesList;

        public String getChapterName() {
            return ChapterName;
        }

        public String getChapterState() {
            return ChapterState;
        }

        public String getWrongChapterQuestionCount() {
            return WrongChapterQuestionCount;
        }

        public String getChapterID() {
            return ChapterID;
        }

        public List<ReviewTheWrongQuestionDirectorySitesListEntity> getReviewTheWrongQuestionDirectory_SitesList() {
            return ReviewTheWrongQuestionDirectory_SitesList;
        }

        public void setChapterName(String ChapterName) {
            this.ChapterName = ChapterName;
        }

        public void setChapterState(String ChapterState) {
            this.ChapterState = ChapterState;
        }

        public void setWrongChapterQuestionCount(String WrongChapterQuestionCount) {
            this.WrongChapterQuestionCount = WrongChapterQuestionCount;
        }

        public void setChapterID(String ChapterID) {
            this.ChapterID = ChapterID;
        }

        public void setReviewTheWrongQuestionDirectory_SitesList(List<ReviewTheWrongQuestionDirectorySitesListEntity> ReviewTheWrongQuestionDirectory_SitesList) {
            this.ReviewTheWrongQuestionDirectory_SitesList = ReviewTheWrongQuestionDirectory_SitesList;
        }

        /**
         * Leaf level of the tree; it holds only strings and has no further children.
         */
        public static class ReviewTheWrongQuestionDirectorySitesListEntity {
            private String Directory_SitesTestFrequency;
            /**
             * Kept as a string like the other counts. Nothing here relates it to the chapter or
             * top-level counts, so no sum is enforced between levels.
             */
            private String WrongDirectory_SitesCorrectRateQuestionCount;
            private String Directory_SitesID;
            private String Directory_SitesName;

            public String getDirectory_SitesTestFrequency() {
                return Directory_SitesTestFrequency;
            }

            public String getWrongDirectory_SitesCorrectRateQuestionCount() {
                return WrongDirectory_SitesCorrectRateQuestionCount;
            }

            public String getDirectory_SitesID() {
                return Directory_SitesID;
            }

            public String getDirectory_SitesName() {
                return Directory_SitesName;
            }

            public void setDirectory_SitesTestFrequency(String Directory_SitesTestFrequency) {
                this.Directory_SitesTestFrequency = Directory_SitesTestFrequency;
            }

            public void setWrongDirectory_SitesCorrectRateQuestionCount(String WrongDirectory_SitesCorrectRateQuestionCount) {
                this.WrongDirectory_SitesCorrectRateQuestionCount = WrongDirectory_SitesCorrectRateQuestionCount;
            }

            public void setDirectory_SitesID(String Directory_SitesID) {
                this.Directory_SitesID = Directory_SitesID;
            }

            public void setDirectory_SitesName(String Directory_SitesName) {
                this.Directory_SitesName = Directory_SitesName;
            }
        }
    }
}
