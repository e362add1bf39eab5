/*
 * Holds a mastery summary. It has a current mastery string, a list of directory sites (each with a
 * name, id, test frequency, correct rate and exercise flag), and a list of master tests (each with
 * a name and order id). All values are strings, and every field stays null until its setter runs.
 * There is no behavior beyond replacing and returning fields.
 */
package com.kj2100.xhkjtk.bean;

import java.util.List;

public class MasteryBean {


    private String Current_Mastery;
    private List<DirectorySitesMasterTestListEntity> Directory_Sites_Master_TestList;
    private List<MasterTestListEntity> MasterTestList;

    public void setCurrent_Mastery(String Current_Mastery) {
        this.Current_Mastery = Current_Mastery;
    }

    public void setDirectory_Sites_Master_TestList(List<DirectorySitesMasterTestListEntity> Directory_Sites_Master_TestList) {
        this.Directory_Sites_Master_TestList = Directory_Sites_Master_TestList;
    }

    public void setMasterTestList(List<MasterTestListEntity> MasterTestList) {
        this.MasterTestList = MasterTestList;
    }

    public String getCurrent_Mastery() {
        return Current_Mastery;
    }

    public List<DirectorySitesMasterTestListEntity> getDirectory_Sites_Master_TestList() {
        return Directory_Sites_Master_TestList;
    }

    public List<MasterTestListEntity> getMasterTestList() {
        return MasterTestList;
    }

    public static class DirectorySitesMasterTestListEntity {

        private String Directory_SitesName;
        private String Directory_SitesID;
        /**
         * Test frequency and correct rate are strings, so numeric use needs parsing, and
         * Integer.parseInt throws NumberFormatException on any non-digit text.
         */
        private String Directory_SitesTestFrequency;
        /**
         * The field, setter and getter all spell this Driectory_Sites_CorrectRate, unlike its
         * Directory_ siblings, so callers must use that exact spelling.
         */
        private String Driectory_Sites_CorrectRate;
        private String Directory_WhetherExercise;

        public void setDirectory_SitesName(String Directory_SitesName) {
            this.Directory_SitesName = Directory_SitesName;
        }

        public void setDirectory_SitesID(String Directory_SitesID) {
            this.Directory_SitesID = Directory_SitesID;
        }

        public void setDirectory_SitesTestFrequency(String Directory_SitesTestFrequency) {
            this.Directory_SitesTestFrequency = Directory_SitesTestFrequency;
        }

        public void setDriectory_Sites_CorrectRate(String Driectory_Sites_CorrectRate) {
            this.Driectory_Sites_CorrectRate = Driectory_Sites_CorrectRate;
        }

        public void setDirectory_WhetherExercise(String Directory_WhetherExercise) {
            this.Directory_WhetherExercise = Directory_WhetherExercise;
        }

        public String getDirectory_SitesName() {
            return Directory_SitesName;
        }

        public String getDirectory_SitesID() {
            return Directory_SitesID;
        }

        public String getDirectory_SitesTestFrequency() {
            return Directory_SitesTestFrequency;
        }

        public String getDriectory_Sites_CorrectRate() {
            return Driectory_Sites_CorrectRate;
        }

        public String getDirectory_WhetherExercise() {
            return Directory_WhetherExercise;
        }
    }

    public static class MasterTestListEntity {

        private String Master_TestName;
        /**
         * Master_OrderID is a string, so ordering tests by it as text puts "10" before "9";
         * numeric order needs the value parsed first.
         */
        private String Master_OrderID;

        public void setMaster_TestName(String Master_TestName) {
            this.Master_TestName = Master_TestName;
        }

        public void setMaster_OrderID(String Master_OrderID) {
            this.Master_OrderID = Master_OrderID;
        }

        public String getMaster_TestName() {
            return Master_TestName;
        }

        public String getMaster_OrderID() {
            return Master_OrderID;
        }
    }
}
