/*
 * Carries four strings for one promotion entry: an add time, an image URL, a title and
 * Course_QPID. Only getters, setters and toString are defined, so no field is checked or parsed. A
 * null stays null, and toString prints it as the text null; a null title gives
 * Course_ActivityTitle='null'.
 */
package com.kj2100.xhkjtk.bean;

public class PromotionBean {

    /**
     * The add time is kept as text, so comparing or ordering entries by it requires parsing
     * elsewhere.
     */
    private String Course_ActivitvAddTime;
    private String Course_ActivityImgURL;
    private String Course_ActivityTitle;
    private String Course_QPID;

    public String getCourse_ActivitvAddTime() {
        return Course_ActivitvAddTime;
    }

    public String getCourse_ActivityImgURL() {
        return Course_ActivityImgURL;
    }

    public String getCourse_ActivityTitle() {
        return Course_ActivityTitle;
    }

    public String getCourse_QPID() {
        return Course_QPID;
    }

    public void setCourse_ActivitvAddTime(String course_ActivitvAddTime) {
        Course_ActivitvAddTime = course_ActivitvAddTime;
    }

    public void setCourse_ActivityImgURL(String course_ActivityImgURL) {
        Course_ActivityImgURL = course_ActivityImgURL;
    }

    public void setCourse_ActivityTitle(String course_ActivityTitle) {
        Course_ActivityTitle = course_ActivityTitle;
    }

    public void setCourse_QPID(String course_QPID) {
        Course_QPID = course_QPID;
    }

    @Override
    public String toString() {
        return "PromotionBean{" +
                "Course_ActivitvAddTime='" + Course_ActivitvAddTime + '\'' +
                ", Course_ActivityImgURL='" + Course_ActivityImgURL + '\'' +
                ", Course_ActivityTitle='" + Course_ActivityTitle + '\'' +
                ", Course_QPID='" + Course_QPID + '\'' +
                '}';
    }
}
