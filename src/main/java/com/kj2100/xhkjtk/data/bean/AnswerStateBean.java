/*
 * Holds three string values read from a response, each exposed through a plain getter and setter
 * with no parsing, checks or derived state.
 */
package com.kj2100.xhkjtk.data.bean;

public class AnswerStateBean {
    /**
     * Values stay strings even where names suggest numbers, so callers must parse them and handle
     * null, which every field holds until its setter runs.
     */
    private String EvaluationScore;
    private String ThisWeekTheProblemCounts;
    private String UserQuestionChapterExameTestQuantity;

    public String getEvaluationScore() {
        return EvaluationScore;
    }

    public String getThisWeekTheProblemCounts() {
        return ThisWeekTheProblemCounts;
    }

    public String getUserQuestionChapterExameTestQuantity() {
        return UserQuestionChapterExameTestQuantity;
    }

    public void setEvaluationScore(String EvaluationScore) {
        this.EvaluationScore = EvaluationScore;
    }

    public void setThisWeekTheProblemCounts(String ThisWeekTheProblemCounts) {
        this.ThisWeekTheProblemCounts = ThisWeekTheProblemCounts;
    }

    public void setUserQuestionChapterExameTestQuantity(String UserQuestionChapterExameTestQuantity) {
        this.UserQuestionChapterExameTestQuantity = UserQuestionChapterExameTestQuantity;
    }
}
