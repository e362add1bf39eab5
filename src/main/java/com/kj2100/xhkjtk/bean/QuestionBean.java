/*
 * Models a question set as nested lists. At the top sit a topic type and a count; below them,
 * QuestionsListEntity groups each carry a title and a list of BigQuestionsListEntity items, each
 * holding a subject ID, title, collection flag and its options. OptionSelectionListEntity is
 * Comparable by OptionsName, so a list of options can be sorted into name order.
 */
package com.kj2100.xhkjtk.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class QuestionBean {


    private String TopicType;
    /**
     * The count is a string and is not tied to the size of QuestionsList; nothing here keeps the
     * two in step.
     */
    private String QuestionsCount;
    private List<QuestionsListEntity> QuestionsList;

    public String getQuestionsCount() {
        return QuestionsCount;
    }

    public List<QuestionsListEntity> getQuestionsList() {
        return QuestionsList;
    }

    public String getTopicType() {
        return TopicType;
    }

    public void setQuestionsCount(String questionsCount) {
        QuestionsCount = questionsCount;
    }

    public void setQuestionsList(List<QuestionsListEntity> questionsList) {
        QuestionsList = questionsList;
    }

    public void setTopicType(String topicType) {
        TopicType = topicType;
    }

    public static class QuestionsListEntity {
        private String BigSujectTitle;
        private List<BigQuestionsListEntity> BigQuestionsList;

        public List<BigQuestionsListEntity> getBigQuestionsList() {
            return BigQuestionsList;
        }

        public String getBigSujectTitle() {
            return BigSujectTitle;
        }

        public void setBigQuestionsList(List<BigQuestionsListEntity> bigQuestionsList) {
            BigQuestionsList = bigQuestionsList;
        }

        public void setBigSujectTitle(String bigSujectTitle) {
            BigSujectTitle = bigSujectTitle;
        }

        public static class BigQuestionsListEntity {

            private String SubjectTitle;
            /**
             * The collection flag is a string, not a boolean, and its values are not checked here.
             */
            private String WhetherCollection;
            /**
             * SubjectID is a primitive int, so an object whose ID was never set reads 0, not null.
             */
            private int SubjectID;
            private String Directory_SitesID;
            private List<OptionSelectionListEntity> OptionSelectionList;

            public String getDirectory_SitesID() {
                return Directory_SitesID;
            }

            public List<OptionSelectionListEntity> getOptionSelectionList() {
                return OptionSelectionList;
            }

            public int getSubjectID() {
                return SubjectID;
            }

            public String getSubjectTitle() {
                return SubjectTitle;
            }

            public String getWhetherCollection() {
                return WhetherCollection;
            }

            public void setDirectory_SitesID(String directory_SitesID) {
                Directory_SitesID = directory_SitesID;
            }

            public void setOptionSelectionList(List<OptionSelectionListEntity> optionSelectionList) {
                OptionSelectionList = optionSelectionList;
            }

            public void setSubjectID(int subjectID) {
                SubjectID = subjectID;
            }

            public void setSubjectTitle(String subjectTitle) {
                SubjectTitle = subjectTitle;
            }

            public void setWhetherCollection(String whetherCollection) {
                WhetherCollection = whetherCollection;
            }

            public static class OptionSelectionListEntity implements Comparable<OptionSelectionListEntity> {

                private String OptionsName;
                private String OptionsValue;

                public String getOptionsName() {
                    return OptionsName;
                }

                public String getOptionsValue() {
                    return OptionsValue;
                }

                public void setOptionsName(String optionsName) {
                    OptionsName = optionsName;
                }

                public void setOptionsValue(String optionsValue) {
                    OptionsValue = optionsValue;
                }

                @Override
                public int compareTo(@NonNull OptionSelectionListEntity o) {
                    return this.getOptionsName().compareTo(o.getOptionsName());
                }
            }
        }
    }
}
