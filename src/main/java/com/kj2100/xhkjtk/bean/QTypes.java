/*
 * Classifies a question type string by substring. Each method returns true if the given text
 * contains any of its listed labels, so a longer type name that includes a label still matches.
 */
package com.kj2100.xhkjtk.bean;

public class QTypes {
    public static final String SINGLE = "单项选择题";
    public static final String MORE = "多项选择题";
    public static final String INDEFINITE = "不定项";
    public static final String TRUE_OR_FALSE = "判断";
    public static final String COMPREHENSIVE = "综合";
    public static final String COMPUTATIONAL = "计算分析";
    public static final String CASE_ANALYSIS = "案例分析";
    public static final String SHORT = "简答";
    /**
     * 是否为大题
     */
    public static boolean isBigQuestion(String type){
        // A type such as 不定项选择题 contains INDEFINITE, so it is true both here and in
        // isCheckQuestion; a null type throws NullPointerException.
        return type.contains(COMPREHENSIVE) || type.contains(COMPUTATIONAL)||type.contains(INDEFINITE)||type.contains(SHORT)||type.contains(CASE_ANALYSIS);
    }

    /**
     * 是否为选择题
     */
    public static boolean isCheckQuestion(String type){
        return type.contains(SINGLE) || type.contains(MORE)||type.contains(INDEFINITE)||type.contains(TRUE_OR_FALSE);
    }

    /**
     * 是否属于综合大题
     */
    public static boolean isZL(String type){
        // Same as isBigQuestion, except that INDEFINITE is left out.
        return type.contains(COMPREHENSIVE) || type.contains(COMPUTATIONAL)||type.contains(SHORT)||type.contains(CASE_ANALYSIS);
    }
}
