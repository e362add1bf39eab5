/*
 * Holds one submission of answers for a paper identified by PaperID and TagNumber, along with the
 * user, KSSC and exam class strings and a list of per-question results. Its AnswerResultsEntity
 * has the same two fields and Parcel layout as the one in AnswerBean, but it is a distinct type,
 * so a list of one cannot be assigned to the other. Unlike AnswerBean, it has no toString
 * override.
 */
package com.kj2100.xhkjtk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CombinationAnswerBean {


    private String UserID;
    private String KSSC;
    private String PaperID;
    private String ExamClassID;
    private String TagNumber;
    private List<AnswerResultsEntity> AnswerResults;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getKSSC() {
        return KSSC;
    }

    public void setKSSC(String KSSC) {
        this.KSSC = KSSC;
    }

    public String getPaperID() {
        return PaperID;
    }

    public void setPaperID(String paperID) {
        PaperID = paperID;
    }

    public String getExamClassID() {
        return ExamClassID;
    }

    public void setExamClassID(String examClassID) {
        ExamClassID = examClassID;
    }

    public String getTagNumber() {
        return TagNumber;
    }

    public void setTagNumber(String tagNumber) {
        TagNumber = tagNumber;
    }

    public List<AnswerResultsEntity> getAnswerResults() {
        return AnswerResults;
    }

    public void setAnswerResults(List<AnswerResultsEntity> answerResults) {
        AnswerResults = answerResults;
    }

    /**
     * Parcelable so that single results can travel in a Bundle or Intent; the outer bean is not
     * Parcelable.
     */
    public static class AnswerResultsEntity implements Parcelable {

        private String QuestionID;
        private String SubmitOptions;

        public String getQuestionID() {
            return QuestionID;
        }

        public void setQuestionID(String questionID) {
            QuestionID = questionID;
        }

        public String getSubmitOptions() {
            return SubmitOptions;
        }

        public void setSubmitOptions(String submitOptions) {
            SubmitOptions = submitOptions;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * QuestionID is written first and SubmitOptions second, and the Parcel constructor reads
         * them in that order, so the two sides must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.QuestionID);
            dest.writeString(this.SubmitOptions);
        }

        public AnswerResultsEntity() {
        }

        AnswerResultsEntity(Parcel in) {
            this.QuestionID = in.readString();
            this.SubmitOptions = in.readString();
        }

        /**
         * Static CREATOR that Android uses to rebuild entries; newArray only allocates an empty
         * array of the requested size.
         */
        public static final Parcelable.Creator<AnswerResultsEntity> CREATOR = new Parcelable.Creator<AnswerResultsEntity>() {
            @Override
            public AnswerResultsEntity createFromParcel(Parcel source) {
                return new AnswerResultsEntity(source);
            }

            @Override
            public AnswerResultsEntity[] newArray(int size) {
                return new AnswerResultsEntity[size];
            }
        };
    }
}
