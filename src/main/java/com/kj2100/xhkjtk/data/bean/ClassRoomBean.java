/*
 * Carries five string properties of a single record through plain getters and setters; nothing is
 * validated, combined or derived between them.
 */
package com.kj2100.xhkjtk.data.bean;

public class ClassRoomBean {

    /**
     * Every field starts null and remains so until its setter runs; no setter rejects null or
     * empty text.
     */
    private String CourseClassRoomID;
    private String CourseClassRoomExamClassID;
    private String CourseClassRoomTeacherID;
    private String CourseClassRoomTeacherPicUrl;
    /**
     * Stored as text, so sorting on it directly compares characters: "10" sorts before "2" because
     * '1' precedes '2', so parse it to a number before ordering.
     */
    private String CourseClassRoomTeacherPicOrder;

    public String getCourseClassRoomID() {
        return CourseClassRoomID;
    }

    public String getCourseClassRoomExamClassID() {
        return CourseClassRoomExamClassID;
    }

    public String getCourseClassRoomTeacherID() {
        return CourseClassRoomTeacherID;
    }

    public String getCourseClassRoomTeacherPicUrl() {
        return CourseClassRoomTeacherPicUrl;
    }

    public String getCourseClassRoomTeacherPicOrder() {
        return CourseClassRoomTeacherPicOrder;
    }

    public void setCourseClassRoomID(String CourseClassRoomID) {
        this.CourseClassRoomID = CourseClassRoomID;
    }

    public void setCourseClassRoomExamClassID(String CourseClassRoomExamClassID) {
        this.CourseClassRoomExamClassID = CourseClassRoomExamClassID;
    }

    public void setCourseClassRoomTeacherID(String CourseClassRoomTeacherID) {
        this.CourseClassRoomTeacherID = CourseClassRoomTeacherID;
    }

    public void setCourseClassRoomTeacherPicUrl(String CourseClassRoomTeacherPicUrl) {
        this.CourseClassRoomTeacherPicUrl = CourseClassRoomTeacherPicUrl;
    }

    public void setCourseClassRoomTeacherPicOrder(String CourseClassRoomTeacherPicOrder) {
        this.CourseClassRoomTeacherPicOrder = CourseClassRoomTeacherPicOrder;
    }
}
