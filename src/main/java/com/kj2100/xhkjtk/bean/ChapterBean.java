/*
 * Describes a chapter listing for a course: the course, class and teacher names, plus a list of
 * entries. Each entry has an int L_ID and the strings L_Name, Auto_Path, Video_Path and
 * LectureNotes. Both the outer class and the entry class implement Serializable, so the whole
 * object can be written with Java serialization. If the entry type lacked Serializable,
 * serializing a non-empty list would fail with NotSerializableException.
 */
package com.kj2100.xhkjtk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing
 * fields changes that value and stops bytes written with the earlier shape from being read back.
 */
public class ChapterBean implements Serializable {

    private String ActivityCourseName;
    private List<StudentCourseChapterCodeObjectlistEntity> StudentCourse_ChapterCodeObjectlist;
    private String ShiftClassName;
    private String TeacherName;

    public void setActivityCourseName(String ActivityCourseName) {
        this.ActivityCourseName = ActivityCourseName;
    }

    public void setStudentCourse_ChapterCodeObjectlist(List<StudentCourseChapterCodeObjectlistEntity> StudentCourse_ChapterCodeObjectlist) {
        this.StudentCourse_ChapterCodeObjectlist = StudentCourse_ChapterCodeObjectlist;
    }

    public void setShiftClassName(String ShiftClassName) {
        this.ShiftClassName = ShiftClassName;
    }

    public void setTeacherName(String TeacherName) {
        this.TeacherName = TeacherName;
    }

    public String getActivityCourseName() {
        return ActivityCourseName;
    }

    public List<StudentCourseChapterCodeObjectlistEntity> getStudentCourse_ChapterCodeObjectlist() {
        return StudentCourse_ChapterCodeObjectlist;
    }

    public String getShiftClassName() {
        return ShiftClassName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public static class StudentCourseChapterCodeObjectlistEntity implements Serializable {

        /**
         * L_ID is an int, so an entry that never gets one reads 0, while the path and name strings
         * read null.
         */
        private int L_ID;
        private String Auto_Path;
        private String Video_Path;
        private String L_Name;
        private String LectureNotes;

        public void setL_ID(int l_ID) {
            L_ID = l_ID;
        }

        public void setAuto_Path(String Auto_Path) {
            this.Auto_Path = Auto_Path;
        }

        public void setVideo_Path(String Video_Path) {
            this.Video_Path = Video_Path;
        }

        public void setL_Name(String L_Name) {
            this.L_Name = L_Name;
        }

        public void setLectureNotes(String LectureNotes) {
            this.LectureNotes = LectureNotes;
        }

        public int getL_ID() {
            return L_ID;
        }

        public String getAuto_Path() {
            return Auto_Path;
        }

        public String getVideo_Path() {
            return Video_Path;
        }

        public String getL_Name() {
            return L_Name;
        }

        public String getLectureNotes() {
            return LectureNotes;
        }
    }
}
