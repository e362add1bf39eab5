/*
 * Holds one lesson record: course and lesson names, teacher, notes, two path strings and two int
 * fields, each with a getter and setter pair.
 */
package com.kj2100.xhkjtk.bean;

public class WeikeBean {

    /**
     * Both path strings are kept as given. Nothing here checks or resolves them, and either may be
     * null.
     */
    private String Auto_Path;
    private String Course_Name;
    /**
     * An int rather than a string, so an unset value reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int FreeMoney;
    /**
     * Also an int that defaults to 0 when never set, so a caller using it as a key should not
     * treat 0 as a real ID without checking.
     */
    private int L_ID;
    private String L_Name;
    private String LectureNotes;
    private String TeacherName;
    private String Video_Path;

    public String getAuto_Path() {
        return Auto_Path;
    }

    public void setAuto_Path(String Auto_Path) {
        this.Auto_Path = Auto_Path;
    }

    public String getCourse_Name() {
        return Course_Name;
    }

    public void setCourse_Name(String Course_Name) {
        this.Course_Name = Course_Name;
    }

    public int getFreeMoney() {
        return FreeMoney;
    }

    public void setFreeMoney(int FreeMoney) {
        this.FreeMoney = FreeMoney;
    }

    public int getL_ID() {
        return L_ID;
    }

    public void setL_ID(int L_ID) {
        this.L_ID = L_ID;
    }

    public String getL_Name() {
        return L_Name;
    }

    public void setL_Name(String L_Name) {
        this.L_Name = L_Name;
    }

    public String getLectureNotes() {
        return LectureNotes;
    }

    public void setLectureNotes(String LectureNotes) {
        this.LectureNotes = LectureNotes;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getVideo_Path() {
        return Video_Path;
    }

    public void setVideo_Path(String Video_Path) {
        this.Video_Path = Video_Path;
    }
}
