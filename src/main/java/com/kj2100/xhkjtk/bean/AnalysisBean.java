/*
 * Models a nested answer-analysis report as plain mutable data. The top object carries three
 * overall counts and a list of per-topic-type groups. Each group holds titled sections, each
 * section holds questions, and each question holds its options and its linked
 * TestCenter_Course_Lesson entries. Every level is a static nested class reached only through the
 * list getter of its parent, so a reader walks from AnalysisBean to topic type, then section, then
 * question. No state is shared between instances and no call order is required. Beyond the
 * accessors, the only behavior is that options can order themselves by name.
 */
package com.kj2100.xhkjtk.bean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Root of the report. Every field stays null until its setter runs, so reading a freshly built
 * instance gives null, not an empty string or an empty list.
 */
public class AnalysisBean {


    /**
     * The three counts are held as strings, not numbers, so any arithmetic or comparison on them
     * needs parsing first. Integer.parseInt on a non-numeric value throws NumberFormatException.
     */
    private String AnswerQuestionsCounts;
    private String AnswerQuestionsNoDoCounts;
    private String AnswerQuestionsYesCoursts;
    /**
     * The setter stores the list reference it is given, so later changes the caller makes to that
     * list show through the getter.
     */
    private List<AnswerAnalyticalToPicTypeListEntity> AnswerAnalyticalToPicTypeList;

    public void setAnswerQuestionsCounts(String AnswerQuestionsCounts) {
        this.AnswerQuestionsCounts = AnswerQuestionsCounts;
    }

    public void setAnswerQuestionsNoDoCounts(String AnswerQuestionsNoDoCounts) {
        this.AnswerQuestionsNoDoCounts = AnswerQuestionsNoDoCounts;
    }

    public void setAnswerQuestionsYesCoursts(String AnswerQuestionsYesCoursts) {
        this.AnswerQuestionsYesCoursts = AnswerQuestionsYesCoursts;
    }

    public void setAnswerAnalyticalToPicTypeList(List<AnswerAnalyticalToPicTypeListEntity> AnswerAnalyticalToPicTypeList) {
        this.AnswerAnalyticalToPicTypeList = AnswerAnalyticalToPicTypeList;
    }

    public String getAnswerQuestionsCounts() {
        return AnswerQuestionsCounts;
    }

    public String getAnswerQuestionsNoDoCounts() {
        return AnswerQuestionsNoDoCounts;
    }

    public String getAnswerQuestionsYesCoursts() {
        return AnswerQuestionsYesCoursts;
    }

    public List<AnswerAnalyticalToPicTypeListEntity> getAnswerAnalyticalToPicTypeList() {
        return AnswerAnalyticalToPicTypeList;
    }

    /**
     * One topic-type group. It is static, so instances are created without an enclosing
     * AnalysisBean.
     */
    public static class AnswerAnalyticalToPicTypeListEntity {

        private String TopicType;
        /**
         * TopicCounts is a string like the top-level counts, and nothing here checks that it
         * matches the size of the section list below.
         */
        private String TopicCounts;
        private List<AnserAnalyticalSelectionProblemListEntity> AnserAnalyticalSelectionProblemList;

        public void setTopicType(String TopicType) {
            this.TopicType = TopicType;
        }

        public void setTopicCounts(String TopicCounts) {
            this.TopicCounts = TopicCounts;
        }

        public void setAnserAnalyticalSelectionProblemList(List<AnserAnalyticalSelectionProblemListEntity> AnserAnalyticalSelectionProblemList) {
            this.AnserAnalyticalSelectionProblemList = AnserAnalyticalSelectionProblemList;
        }

        public String getTopicType() {
            return TopicType;
        }

        public String getTopicCounts() {
            return TopicCounts;
        }

        public List<AnserAnalyticalSelectionProblemListEntity> getAnserAnalyticalSelectionProblemList() {
            return AnserAnalyticalSelectionProblemList;
        }

        /**
         * A titled section inside a topic-type group, holding the questions listed under
         * BigSujectTitle.
         */
        public static class AnserAnalyticalSelectionProblemListEntity {

            private String BigSujectTitle;
            private List<AnserAnalyticalQuestionsListEntity> AnserAnalyticalQuestionsList;

            public void setBigSujectTitle(String BigSujectTitle) {
                this.BigSujectTitle = BigSujectTitle;
            }

            public void setAnserAnalyticalQuestionsList(List<AnserAnalyticalQuestionsListEntity> AnserAnalyticalQuestionsList) {
                this.AnserAnalyticalQuestionsList = AnserAnalyticalQuestionsList;
            }

            public String getBigSujectTitle() {
                return BigSujectTitle;
            }

            public List<AnserAnalyticalQuestionsListEntity> getAnserAnalyticalQuestionsList() {
                return AnserAnalyticalQuestionsList;
            }

            /**
             * A single analysed question. It holds the user's answer, the right answer, a
             * correctness flag, a correct rate, the analysis text and a collection flag, plus its
             * option and TestCenter_Course_Lesson lists.
             */
            public static class AnserAnalyticalQuestionsListEntity {

                /**
                 * SubjectID is the only int field in this tree, so it reads 0 when unset, whereas
                 * every String or List field reads null.
                 */
                private int SubjectID;
                private String SubjectTitle;
                private String AnswerAnalysis;
                private String CorrectRate;
                /**
                 * YouAnswer, RightAnswer and IsCorrect are three separate strings. Nothing here
                 * derives correctness by comparing the first two, so readers must take IsCorrect
                 * as given.
                 */
                private String YouAnswer;
                private String RightAnswer;
                private String IsCorrect;
                private String AnswerNumber;
                /**
                 * WhetherCollection is a string flag rather than a boolean, so any check on it
                 * compares text.
                 */
                private String WhetherCollection;
                /**
                 * The element type is Comparable, so Collections.sort on this list orders the
                 * options by OptionsName.
                 */
                private List<OptionSelectionListEntity> OptionSelectionList;
                private List<AnswerAnalyticalTestCenter_Course_LessonListEntity> AnswerAnalyticalTestCenter_Course_LessonList;

                public void setSubjectID(int SubjectID) {
                    this.SubjectID = SubjectID;
                }

                public void setSubjectTitle(String SubjectTitle) {
                    this.SubjectTitle = SubjectTitle;
                }

                public void setAnswerAnalysis(String AnswerAnalysis) {
                    this.AnswerAnalysis = AnswerAnalysis;
                }

                public void setCorrectRate(String CorrectRate) {
                    this.CorrectRate = CorrectRate;
                }

                public void setYouAnswer(String YouAnswer) {
                    this.YouAnswer = YouAnswer;
                }

                public void setRightAnswer(String RightAnswer) {
                    this.RightAnswer = RightAnswer;
                }

                public void setIsCorrect(String IsCorrect) {
                    this.IsCorrect = IsCorrect;
                }

                public void setAnswerNumber(String AnswerNumber) {
                    this.AnswerNumber = AnswerNumber;
                }

                public void setWhetherCollection(String WhetherCollection) {
                    this.WhetherCollection = WhetherCollection;
                }

                public void setOptionSelectionList(List<OptionSelectionListEntity> OptionSelectionList) {
                    this.OptionSelectionList = OptionSelectionList;
                }

                public void setAnswerAnalyticalTestCenter_Course_LessonList(List<AnswerAnalyticalTestCenter_Course_LessonListEntity> AnswerAnalyticalTestCenter_Course_LessonList) {
                    this.AnswerAnalyticalTestCenter_Course_LessonList = AnswerAnalyticalTestCenter_Course_LessonList;
                }

                public int getSubjectID() {
                    return SubjectID;
                }

                public String getSubjectTitle() {
                    return SubjectTitle;
                }

                public String getAnswerAnalysis() {
                    return AnswerAnalysis;
                }

                public String getCorrectRate() {
                    return CorrectRate;
                }

                public String getYouAnswer() {
                    return YouAnswer;
                }

                public String getRightAnswer() {
                    return RightAnswer;
                }

                public String getIsCorrect() {
                    return IsCorrect;
                }

                public String getAnswerNumber() {
                    return AnswerNumber;
                }

                public String getWhetherCollection() {
                    return WhetherCollection;
                }

                public List<OptionSelectionListEntity> getOptionSelectionList() {
                    return OptionSelectionList;
                }

                public List<AnswerAnalyticalTestCenter_Course_LessonListEntity> getAnswerAnalyticalTestCenter_Course_LessonList() {
                    return AnswerAnalyticalTestCenter_Course_LessonList;
                }

                /**
                 * One answer option. It implements Comparable so a list of options can be sorted
                 * into name order without a separate comparator.
                 */
                public static class OptionSelectionListEntity implements Comparable<OptionSelectionListEntity>{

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

                    /**
                     * Orders options by OptionsName using String.compareTo, which compares
                     * character by character: "A" sorts before "B", and "AB" sorts after "A".
                     * OptionsValue is ignored, so two options with the same name compare as equal.
                     * Both names must be non-null, because a null name on either side makes the
                     * call throw NullPointerException.
                     */
                    @Override
                    public int compareTo(@NonNull OptionSelectionListEntity optionSelectionListEntity) {
                       return this.OptionsName.compareTo(optionSelectionListEntity.getOptionsName());
                    }
                }

                /**
                 * An entry linked to the question, made of three strings: a name, an _Is value and
                 * an IDs value. The setters take parameters named test_..., but each one assigns
                 * the matching TestCenter_ field.
                 */
                public static class AnswerAnalyticalTestCenter_Course_LessonListEntity {
                    private String TestCenter_Course_Lesson_Name;
                    private String TestCenter_Course_Lesson_Is;
                    private String TestCenter_Course_Lesson_IDs;

                    public void setTestCenter_Course_Lesson_Name(String test_Course_Lesson_Name) {
                        TestCenter_Course_Lesson_Name = test_Course_Lesson_Name;
                    }

                    public void setTestCenter_Course_Lesson_Is(String test_Course_Lesson_Is) {
                        TestCenter_Course_Lesson_Is = test_Course_Lesson_Is;
                    }

                    public void setTestCenter_Course_Lesson_IDs(String test_Course_Lesson_IDs) {
                        TestCenter_Course_Lesson_IDs = test_Course_Lesson_IDs;
                    }

                    public String getTestCenter_Course_Lesson_Name() {
                        return TestCenter_Course_Lesson_Name;
                    }

                    public String getTestCenter_Course_Lesson_Is() {
                        return TestCenter_Course_Lesson_Is;
                    }

                    public String getTestCenter_Course_Lesson_IDs() {
                        return TestCenter_Course_Lesson_IDs;
                    }
                }
            }
        }
    }
}
