/*
 * Holds four identifier and name strings in public fields, all set together by the constructor and
 * also readable or writable directly. The class is Serializable, so all four strings are carried
 * along under Java serialization.
 */
package com.kj2100.xhkjtk.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class OnlineIDBean implements Serializable {
    public String CourseID;
    public String TeacherID;
    public String CourseName;
    public String ExameID;

    public OnlineIDBean(String courseID, String teacherID, String courseName, String exameID) {
        CourseID = courseID;
        TeacherID = teacherID;
        CourseName = courseName;
        ExameID = exameID;
    }

    /**
     * Returns true when any one of the four fields is null or the empty string. A bean with three
     * filled fields and ExameID set to "" therefore still counts as empty.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(CourseID)||TextUtils.isEmpty(TeacherID)||TextUtils.isEmpty(CourseName)||TextUtils.isEmpty(ExameID);
    }

    @Override
    public String toString() {
        return "OnlineIDBean{" +
                "CourseID='" + CourseID + '\'' +
                ", TeacherID='" + TeacherID + '\'' +
                ", CourseName='" + CourseName + '\'' +
                ", ExameID='" + ExameID + '\'' +
                '}';
    }

}
