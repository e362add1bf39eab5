/*
 * Holds one submission of answers: identifying strings for the user, paper, exam class, directory
 * site and chapter, plus a list of per-question results. Only the result entries are Parcelable,
 * so a single entry can go into a Bundle or Intent while the outer object cannot. toString joins
 * the entries' own toString output.
 */
package com.kj2100.xhkjtk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AnswerBean {


    private String UserID;
    private String KSSC;
    private String PaperID;
    private String ExamClassID;
    private String Directory_SitesID;
    private String ChapterID;
    private List<AnswerResultsEntity> AnswerResults;

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public void setKSSC(String KSSC) {
        this.KSSC = KSSC;
    }

    public void setPaperID(String PaperID) {
        this.PaperID = PaperID;
    }

    public void setExamClassID(String ExamClassID) {
        this.ExamClassID = ExamClassID;
    }

    public void setDirectory_SitesID(String Directory_SitesID) {
        this.Directory_SitesID = Directory_SitesID;
    }

    public void setChapterID(String ChapterID) {
        this.ChapterID = ChapterID;
    }

    public void setAnswerResults(List<AnswerResultsEntity> AnswerResults) {
        this.AnswerResults = AnswerResults;
    }

    public String getUserID() {
        return UserID;
    }

    public String getKSSC() {
        return KSSC;
    }

    public String getPaperID() {
        return PaperID;
    }

    public String getExamClassID() {
        return ExamClassID;
    }

    public String getDirectory_SitesID() {
        return Directory_SitesID;
    }

    public String getChapterID() {
        return ChapterID;
    }

    public List<AnswerResultsEntity> getAnswerResults() {
        return AnswerResults;
    }


    @Override
    public String toString() {
        // Concatenates each entry's toString with no separator, so two results print as
        // AnswerResultsEntity{QuestionID='1',
        // SubmitOptions='A'}AnswerResultsEntity{QuestionID='2', SubmitOptions='B'}. An empty list
        // gives an empty string, and UserID and the other header fields never appear.
        // AnswerResults must be set first, because looping over a null list throws
        // NullPointerException.
        StringBuffer buffer = new StringBuffer();
        for (AnswerResultsEntity answerResultsEntitie : AnswerResults) {
            buffer.append(answerResultsEntitie.toString());
        }
        return  buffer.toString();
    }

    public static class AnswerResultsEntity implements Parcelable {

        private String QuestionID;
        private String SubmitOptions;

        public void setQuestionID(String QuestionID) {
            this.QuestionID = QuestionID;
        }

        public void setSubmitOptions(String SubmitOptions) {
            this.SubmitOptions = SubmitOptions;
        }

        public String getQuestionID() {
            return QuestionID;
        }

        public String getSubmitOptions() {
            return SubmitOptions;
        }

        @Override
        public String toString() {
            return "AnswerResultsEntity{" +
                    "QuestionID='" + QuestionID + '\'' +
                    ", SubmitOptions='" + SubmitOptions + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes QuestionID and then SubmitOptions, and the Parcel constructor reads them back in
         * that same order. Changing one side without the other would swap the two values on the
         * receiving end.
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
         * Android looks up this static CREATOR field to rebuild entries from a Parcel, and
         * newArray allocates arrays when lists of entries are unmarshalled.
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
