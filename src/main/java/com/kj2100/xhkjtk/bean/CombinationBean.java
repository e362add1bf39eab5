/*
 * Models a paper to be answered. At the top are the TestTime, PaperID, QuestionsCount and
 * TagNumber strings, then a list of topic-type groups. Each group has an introduction and a list
 * of titled sections, each section holds its questions, and each question holds its options.
 * Access is only through getters and setters that replace whole fields, so a reader walks from
 * paper to topic type, section, question and option. CombinationAnswerBean also has TagNumber and
 * PaperID fields, while the question level here spells its class id ExameClassID rather than
 * ExamClassID.
 */
package com.kj2100.xhkjtk.bean;

import java.util.List;

public class CombinationBean {

    /**
     * TestTime and QuestionsCount are strings, so using them as a duration or count needs parsing.
     * Nothing here checks QuestionsCount against the number of questions actually listed.
     */
    private String TestTime;
    private List<PaperQuestionListEntity> PaperQuestionList;
    private String PaperID;
    private String QuestionsCount;
    private String TagNumber;

    public void setTestTime(String TestTime) {
        this.TestTime = TestTime;
    }

    public void setPaperQuestionList(List<PaperQuestionListEntity> PaperQuestionList) {
        this.PaperQuestionList = PaperQuestionList;
    }

    public void setPaperID(String PaperID) {
        this.PaperID = PaperID;
    }

    public void setQuestionsCount(String QuestionsCount) {
        this.QuestionsCount = QuestionsCount;
    }

    public void setTagNumber(String TagNumber) {
        this.TagNumber = TagNumber;
    }

    public String getTestTime() {
        return TestTime;
    }

    public List<PaperQuestionListEntity> getPaperQuestionList() {
        return PaperQuestionList;
    }

    public String getPaperID() {
        return PaperID;
    }

    public String getQuestionsCount() {
        return QuestionsCount;
    }

    public String getTagNumber() {
        return TagNumber;
    }

    /**
     * A topic-type group with its introduction string. Despite its name, QuestionsList holds
     * titled sections (QuestionsListEntity), and the questions sit one level deeper, in
     * BigQuestionsList.
     */
    public static class PaperQuestionListEntity {

        private String TopicType;
        private String TopicIntroduction;
        private List<QuestionsListEntity> QuestionsList;

        public void setTopicType(String TopicType) {
            this.TopicType = TopicType;
        }

        public void setTopicIntroduction(String TopicIntroduction) {
            this.TopicIntroduction = TopicIntroduction;
        }

        public void setQuestionsList(List<QuestionsListEntity> QuestionsList) {
            this.QuestionsList = QuestionsList;
        }

        public String getTopicType() {
            return TopicType;
        }

        public String getTopicIntroduction() {
            return TopicIntroduction;
        }

        public List<QuestionsListEntity> getQuestionsList() {
            return QuestionsList;
        }

        public static class QuestionsListEntity {

            private String BigSujectTitle;
            private List<BigQuestionsListEntity> BigQuestionsList;

            public void setBigSujectTitle(String BigSujectTitle) {
                this.BigSujectTitle = BigSujectTitle;
            }

            public void setBigQuestionsList(List<BigQuestionsListEntity> BigQuestionsList) {
                this.BigQuestionsList = BigQuestionsList;
            }

            public String getBigSujectTitle() {
                return BigSujectTitle;
            }

            public List<BigQuestionsListEntity> getBigQuestionsList() {
                return BigQuestionsList;
            }

            /**
             * A question to answer. It carries its own Directory_SitesID, ChapterID, TopicType and
             * ExameClassID, so it can be identified without its parents. Its TopicType repeats the
             * group-level field, and nothing keeps the two equal.
             */
            public static class BigQuestionsListEntity {

                /**
                 * SubjectID is an int and reads 0 when unset, while every other field here reads
                 * null.
                 */
                private int SubjectID;
                private String SubjectTitle;
                private String Directory_SitesID;
                private String ChapterID;
                private String TopicType;
                private String ExameClassID;
                /**
                 * WhetherCollection is a string flag compared as text, not a boolean.
                 */
                private String WhetherCollection;
                private List<OptionSelectionListEntity> OptionSelectionList;

                public void setSubjectID(int SubjectID) {
                    this.SubjectID = SubjectID;
                }

                public void setSubjectTitle(String SubjectTitle) {
                    this.SubjectTitle = SubjectTitle;
                }

                public void setDirectory_SitesID(String Directory_SitesID) {
                    this.Directory_SitesID = Directory_SitesID;
                }

                public void setChapterID(String ChapterID) {
                    this.ChapterID = ChapterID;
                }

                public void setTopicType(String TopicType) {
                    this.TopicType = TopicType;
                }

                public void setExameClassID(String ExameClassID) {
                    this.ExameClassID = ExameClassID;
                }

                public void setWhetherCollection(String WhetherCollection) {
                    this.WhetherCollection = WhetherCollection;
                }

                public void setOptionSelectionList(List<OptionSelectionListEntity> OptionSelectionList) {
                    this.OptionSelectionList = OptionSelectionList;
                }

                public int getSubjectID() {
                    return SubjectID;
                }

                public String getSubjectTitle() {
                    return SubjectTitle;
                }

                public String getDirectory_SitesID() {
                    return Directory_SitesID;
                }

                public String getChapterID() {
                    return ChapterID;
                }

                public String getTopicType() {
                    return TopicType;
                }

                public String getExameClassID() {
                    return ExameClassID;
                }

                public String getWhetherCollection() {
                    return WhetherCollection;
                }

                public List<OptionSelectionListEntity> getOptionSelectionList() {
                    return OptionSelectionList;
                }

                /**
                 * An option stored as a name and value pair. Unlike the option class in
                 * AnalysisBean, it is not Comparable, so sorting a list of these by natural order
                 * does not compile; a Comparator on getOptionsName is needed instead.
                 */
                public static class OptionSelectionListEntity {

                    private String OptionsName;
                    private String OptionsValue;

                    public void setOptionsName(String OptionsName) {
                        this.OptionsName = OptionsName;
                    }

                    public void setOptionsValue(String OptionsValue) {
                        this.OptionsValue = OptionsValue;
                    }

                    public String getOptionsName() {
                        return OptionsName;
                    }

                    public String getOptionsValue() {
                        return OptionsValue;
                    }
                }
            }
        }
    }
}
