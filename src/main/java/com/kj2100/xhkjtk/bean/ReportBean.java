/*
 * Carries a result report as a tree of mutable holders. The root holds totals and rates, a list of
 * lesson entries, and a list of topic-type groups. Each group contains problem groups, which in
 * turn contain questions with their option lists. Every class from the root down to the innermost
 * option class implements Serializable. A whole report can therefore be written with standard Java
 * serialization, as long as every value placed in its lists and Object fields is itself
 * serializable at runtime. Setters store references as given and getters return them unchanged; no
 * field is computed, validated or defaulted here.
 */
package com.kj2100.xhkjtk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the report tree. It is a passive carrier, so whatever code fills it decides which fields
 * are present and which stay null.
 */
public class ReportBean implements Serializable {

    /**
     * The count fields are strings. Turning them into numbers, and handling null or non-numeric
     * text, falls to the caller.
     */
    private String AnswerQuestionsCounts;
    private String AnswerQuestionsRightCounts;
    private String AnswerQuestionsWrongCounts;
    /**
     * Rates are held as text exactly as supplied. No range or format is checked, so a caller must
     * not assume a percentage sign or a fraction.
     */
    private String AnswerQuestionCorrectRate;
    private String AnswerUserTotalStationCorrectRate;
    private String AnswerKSSC;
    private String AnswerAnalyticalTitle;
    /**
     * Held as its own string, so nothing ties it to the right and wrong counts. A caller that
     * wants the totals to agree must check that itself.
     */
    private String AnswerQuestionsNoDoCounts;
    /**
     * Score text as supplied; no numeric format is assumed or checked here.
     */
    private String AnswerAnalyTicalScores;
    /**
     * Typed as a list of the nested lesson class, unlike the untyped list of the same name on each
     * question further down. No list in this report is created by default, so an unset list reads
     * as null rather than empty.
     */
    private List<AnswerAnalyticalTestCenterCourseLessonListEntity> AnswerAnalyticalTestCenter_Course_LessonList;
    /**
     * Outer level of the question tree, which runs topic-type group, then problem group, then
     * question, then option.
     */
    private List<AnswerAnalyticalToPicTypeListEntity> AnswerAnalyticalToPicTypeList;

    public void setAnswerQuestionsCounts(String AnswerQuestionsCounts) {
        this.AnswerQuestionsCounts = AnswerQuestionsCounts;
    }

    public void setAnswerQuestionsRightCounts(String AnswerQuestionsRightCounts) {
        this.AnswerQuestionsRightCounts = AnswerQuestionsRightCounts;
    }

    public void setAnswerQuestionsWrongCounts(String AnswerQuestionsWrongCounts) {
        this.AnswerQuestionsWrongCounts = AnswerQuestionsWrongCounts;
    }

    public void setAnswerQuestionCorrectRate(String AnswerQuestionCorrectRate) {
        this.AnswerQuestionCorrectRate = AnswerQuestionCorrectRate;
    }

    public void setAnswerUserTotalStationCorrectRate(String AnswerUserTotalStationCorrectRate) {
        this.AnswerUserTotalStationCorrectRate = AnswerUserTotalStationCorrectRate;
    }

    public void setAnswerKSSC(String AnswerKSSC) {
        this.AnswerKSSC = AnswerKSSC;
    }

    public void setAnswerAnalyticalTitle(String AnswerAnalyticalTitle) {
        this.AnswerAnalyticalTitle = AnswerAnalyticalTitle;
    }

    public void setAnswerQuestionsNoDoCounts(String AnswerQuestionsNoDoCounts) {
        this.AnswerQuestionsNoDoCounts = AnswerQuestionsNoDoCounts;
    }

    public void setAnswerAnalyTicalScores(String AnswerAnalyTicalScores) {
        this.AnswerAnalyTicalScores = AnswerAnalyTicalScores;
    }

    /**
     * The reference is kept, not copied. For Java serialization, the list object and each of its
     * elements must be serializable.
     */
    public void setAnswerAnalyticalTestCenter_Course_LessonList(List<AnswerAnalyticalTestCenterCourseLessonListEntity> AnswerAnalyticalTestCenter_Course_LessonList) {
        this.AnswerAnalyticalTestCenter_Course_LessonList = AnswerAnalyticalTestCenter_Course_LessonList;
    }

    public void setAnswerAnalyticalToPicTypeList(List<AnswerAnalyticalToPicTypeListEntity> AnswerAnalyticalToPicTypeList) {
        this.AnswerAnalyticalToPicTypeList = AnswerAnalyticalToPicTypeList;
    }

    public String getAnswerQuestionsCounts() {
        return AnswerQuestionsCounts;
    }

    public String getAnswerQuestionsRightCounts() {
        return AnswerQuestionsRightCounts;
    }

    public String getAnswerQuestionsWrongCounts() {
        return AnswerQuestionsWrongCounts;
    }

    public String getAnswerQuestionCorrectRate() {
        return AnswerQuestionCorrectRate;
    }

    public String getAnswerUserTotalStationCorrectRate() {
        return AnswerUserTotalStationCorrectRate;
    }

    public String getAnswerKSSC() {
        return AnswerKSSC;
    }

    public String getAnswerAnalyticalTitle() {
        return AnswerAnalyticalTitle;
    }

    public String getAnswerQuestionsNoDoCounts() {
        return AnswerQuestionsNoDoCounts;
    }

    public String getAnswerAnalyTicalScores() {
        return AnswerAnalyTicalScores;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter the report.
     */
    public List<AnswerAnalyticalTestCenterCourseLessonListEntity> getAnswerAnalyticalTestCenter_Course_LessonList() {
        return AnswerAnalyticalTestCenter_Course_LessonList;
    }

    public List<AnswerAnalyticalToPicTypeListEntity> getAnswerAnalyticalToPicTypeList() {
        return AnswerAnalyticalToPicTypeList;
    }

    /**
     * One lesson entry with name, media paths, duration, flags and IDs, all held as strings. Being
     * Serializable lets it travel inside a serialized report.
     */
    public static class AnswerAnalyticalTestCenterCourseLessonListEntity implements Serializable {
        private String TestCenter_Course_lesson_MP4;
        private String TestCenter_Course_Lesson_Name;
        private String TestCenter_Course_Lesson_FreeMoney;
        private String TestCenter_Course_Lesson_Min;
        private String TestCenter_Course_Lesson_MP3;
        private String TestCenter_Course_Lesson_Is;
        private String TestCenter_Course_Lesson_Html;
        /**
         * A single string; nothing here splits, parses or checks it.
         */
        private String TestCenter_Course_Lesson_IDs;

        public void setTestCenter_Course_lesson_MP4(String TestCenter_Course_lesson_MP4) {
            this.TestCenter_Course_lesson_MP4 = TestCenter_Course_lesson_MP4;
        }

        public void setTestCenter_Course_Lesson_Name(String TestCenter_Course_Lesson_Name) {
            this.TestCenter_Course_Lesson_Name = TestCenter_Course_Lesson_Name;
        }

        public void setTestCenter_Course_Lesson_FreeMoney(String TestCenter_Course_Lesson_FreeMoney) {
            this.TestCenter_Course_Lesson_FreeMoney = TestCenter_Course_Lesson_FreeMoney;
        }

        public void setTestCenter_Course_Lesson_Min(String TestCenter_Course_Lesson_Min) {
            this.TestCenter_Course_Lesson_Min = TestCenter_Course_Lesson_Min;
        }

        public void setTestCenter_Course_Lesson_MP3(String TestCenter_Course_Lesson_MP3) {
            this.TestCenter_Course_Lesson_MP3 = TestCenter_Course_Lesson_MP3;
        }

        public void setTestCenter_Course_Lesson_Is(String TestCenter_Course_Lesson_Is) {
            this.TestCenter_Course_Lesson_Is = TestCenter_Course_Lesson_Is;
        }

        public void setTestCenter_Course_Lesson_Html(String TestCenter_Course_Lesson_Html) {
            this.TestCenter_Course_Lesson_Html = TestCenter_Course_Lesson_Html;
        }

        public void setTestCenter_Course_Lesson_IDs(String TestCenter_Course_Lesson_IDs) {
            this.TestCenter_Course_Lesson_IDs = TestCenter_Course_Lesson_IDs;
        }

        public String getTestCenter_Course_lesson_MP4() {
            return TestCenter_Course_lesson_MP4;
        }

        public String getTestCenter_Course_Lesson_Name() {
            return TestCenter_Course_Lesson_Name;
        }

        public String getTestCenter_Course_Lesson_FreeMoney() {
            return TestCenter_Course_Lesson_FreeMoney;
        }

        public String getTestCenter_Course_Lesson_Min() {
            return TestCenter_Course_Lesson_Min;
        }

        public String getTestCenter_Course_Lesson_MP3() {
            return TestCenter_Course_Lesson_MP3;
        }

        public String getTestCenter_Course_Lesson_Is() {
            return TestCenter_Course_Lesson_Is;
        }

        public String getTestCenter_Course_Lesson_Html() {
            return TestCenter_Course_Lesson_Html;
        }

        public String getTestCenter_Course_Lesson_IDs() {
            return TestCenter_Course_Lesson_IDs;
        }
    }

    /**
     * One topic-type group: a count string, the type string, and the list of problem groups under
     * it.
     */
    public static class AnswerAnalyticalToPicTypeListEntity implements Serializable {
        /**
         * Held separately from the list, so nothing keeps this count equal to the list's size. A
         * reader comparing them must do so itself.
         */
        private String TopicCounts;
        private String TopicType;
        private List<AnserAnalyticalSelectionProblemListEntity> AnserAnalyticalSelectionProblemList;

        public void setTopicCounts(String TopicCounts) {
            this.TopicCounts = TopicCounts;
        }

        public void setTopicType(String TopicType) {
            this.TopicType = TopicType;
        }

        public void setAnserAnalyticalSelectionProblemList(List<AnserAnalyticalSelectionProblemListEntity> AnserAnalyticalSelectionProblemList) {
            this.AnserAnalyticalSelectionProblemList = AnserAnalyticalSelectionProblemList;
        }

        public String getTopicCounts() {
            return TopicCounts;
        }

        public String getTopicType() {
            return TopicType;
        }

        public List<AnserAnalyticalSelectionProblemListEntity> getAnserAnalyticalSelectionProblemList() {
            return AnserAnalyticalSelectionProblemList;
        }

        /**
         * Middle level, grouping questions under an optional shared title.
         */
        public static class AnserAnalyticalSelectionProblemListEntity implements Serializable {
            /**
             * Declared as Object, so any value can be stored. For Java serialization its runtime
             * type must be serializable, and readers must check its type before casting.
             */
            private Object BigSujectTitle;
            private List<AnserAnalyticalQuestionsListEntity> AnserAnalyticalQuestionsList;

            public void setBigSujectTitle(Object BigSujectTitle) {
                this.BigSujectTitle = BigSujectTitle;
            }

            public void setAnserAnalyticalQuestionsList(List<AnserAnalyticalQuestionsListEntity> AnserAnalyticalQuestionsList) {
                this.AnserAnalyticalQuestionsList = AnserAnalyticalQuestionsList;
            }

            public Object getBigSujectTitle() {
                return BigSujectTitle;
            }

            public List<AnserAnalyticalQuestionsListEntity> getAnserAnalyticalQuestionsList() {
                return AnserAnalyticalQuestionsList;
            }

            /**
             * One question: its title, type, analysis text, the given answer, correctness, rate,
             * collection flag, option list and an untyped lesson list.
             */
            public static class AnserAnalyticalQuestionsListEntity implements Serializable {
                private String AnswerAnalysis;
                private String RightAnswer;
                private String CorrectRate;
                private List<OptionSelectionListEntity> OptionSelectionList;
                /**
                 * The wildcard element type means reads yield plain Objects that callers must
                 * cast. For serialization, each element must also be serializable.
                 */
                private List<?> AnswerAnalyticalTestCenter_Course_LessonList;
                /**
                 * IsCorrect and WhetherCollection are strings rather than booleans. Callers
                 * compare their text and must decide how to treat null.
                 */
                private String IsCorrect;
                private String SubjectTitle;
                /**
                 * The only numeric field at this level. An int defaults to 0 when never set, so 0
                 * cannot be told apart from a missing ID.
                 */
                private int SubjectID;
                /**
                 * Repeats a TopicType at question level alongside the one on the enclosing group;
                 * nothing here keeps the two equal.
                 */
                private String TopicType;
                /**
                 * The given answer and RightAnswer are separate strings. IsCorrect is stored as
                 * supplied, not derived by comparing them.
                 */
                private String YouAnswer;
                private String AnswerNumber;
                private String WhetherCollection;

                public void setAnswerAnalysis(String AnswerAnalysis) {
                    this.AnswerAnalysis = AnswerAnalysis;
                }

                public void setRightAnswer(String RightAnswer) {
                    this.RightAnswer = RightAnswer;
                }

                public void setCorrectRate(String CorrectRate) {
                    this.CorrectRate = CorrectRate;
                }

                /**
                 * Kept by reference, like every list setter in the report.
                 */
                public void setOptionSelectionList(List<OptionSelectionListEntity> OptionSelectionList) {
                    this.OptionSelectionList = OptionSelectionList;
                }

                public void setAnswerAnalyticalTestCenter_Course_LessonList(List<?> AnswerAnalyticalTestCenter_Course_LessonList) {
                    this.AnswerAnalyticalTestCenter_Course_LessonList = AnswerAnalyticalTestCenter_Course_LessonList;
                }

                public void setIsCorrect(String IsCorrect) {
                    this.IsCorrect = IsCorrect;
                }

                public void setSubjectTitle(String SubjectTitle) {
                    this.SubjectTitle = SubjectTitle;
                }

                public void setSubjectID(int SubjectID) {
                    this.SubjectID = SubjectID;
                }

                public void setTopicType(String TopicType) {
                    this.TopicType = TopicType;
                }

                public void setYouAnswer(String YouAnswer) {
                    this.YouAnswer = YouAnswer;
                }

                public void setAnswerNumber(String AnswerNumber) {
                    this.AnswerNumber = AnswerNumber;
                }

                public void setWhetherCollection(String WhetherCollection) {
                    this.WhetherCollection = WhetherCollection;
                }

                public String getAnswerAnalysis() {
                    return AnswerAnalysis;
                }

                public String getRightAnswer() {
                    return RightAnswer;
                }

                public String getCorrectRate() {
                    return CorrectRate;
                }

                /**
                 * Null when never set, since no list is created by default.
                 */
                public List<OptionSelectionListEntity> getOptionSelectionList() {
                    return OptionSelectionList;
                }

                public List<?> getAnswerAnalyticalTestCenter_Course_LessonList() {
                    return AnswerAnalyticalTestCenter_Course_LessonList;
                }

                public String getIsCorrect() {
                    return IsCorrect;
                }

                public String getSubjectTitle() {
                    return SubjectTitle;
                }

                public int getSubjectID() {
                    return SubjectID;
                }

                public String getTopicType() {
                    return TopicType;
                }

                public String getYouAnswer() {
                    return YouAnswer;
                }

                public String getAnswerNumber() {
                    return AnswerNumber;
                }

                public String getWhetherCollection() {
                    return WhetherCollection;
                }

                /**
                 * Innermost level: one option as a name and value pair of strings, with no link
                 * back to the question that owns it.
                 */
                public static class OptionSelectionListEntity implements Serializable {
                    private String OptionsValue;
                    private String OptionsName;

                    public void setOptionsValue(String OptionsValue) {
                        this.OptionsValue = OptionsValue;
                    }

                    public void setOptionsName(String OptionsName) {
                        this.OptionsName = OptionsName;
                    }

                    public String getOptionsValue() {
                        return OptionsValue;
                    }

                    public String getOptionsName() {
                        return OptionsName;
                    }
                }
            }
        }
    }
}
