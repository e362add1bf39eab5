/*
 * Holds one promotion's detail strings (names, prices, an address and a tip message) plus a list
 * of CourseIntroductionListEntity items, each with an ID, name and price. The class and its nested
 * entity are Serializable, so cloneBean can copy the whole graph by writing it to bytes and
 * reading it back.
 */
package com.kj2100.xhkjtk.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class PromotionDetailsBean implements Serializable {

    private String AllName;
    /**
     * Prices are stored as strings, so any arithmetic on them requires parsing first.
     */
    private String AllPrice;
    private String CourseDetailsAddress;
    private String FlightName;
    private String SingleName;
    private String SinglePrice;
    private String TipMessage;
    private List<CourseIntroductionListEntity> Course_IntroductionList;

    /**
     * Deep-copies the bean through Java serialization. The object is written to an in-memory byte
     * array and then read back as a new, independent graph, so changing the copy's list or its
     * entities leaves this bean unchanged. On an IOException (for example, when the list
     * implementation is not Serializable) or on a ClassNotFoundException, the stack trace is
     * printed and null is returned, so callers must check for null.
     */
    public PromotionDetailsBean cloneBean(){
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ObjectOutputStream oos= new ObjectOutputStream(out);
            oos.writeObject(this);
            ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(in);
            return (PromotionDetailsBean) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAllName() {
        return AllName;
    }

    public String getAllPrice() {
        return AllPrice;
    }

    public String getCourseDetailsAddress() {
        return CourseDetailsAddress;
    }

    public List<CourseIntroductionListEntity> getCourse_IntroductionList() {
        return Course_IntroductionList;
    }

    public String getFlightName() {
        return FlightName;
    }

    public String getSingleName() {
        return SingleName;
    }

    public String getSinglePrice() {
        return SinglePrice;
    }

    public String getTipMessage() {
        return TipMessage;
    }

    public void setAllName(String allName) {
        AllName = allName;
    }

    public void setAllPrice(String allPrice) {
        AllPrice = allPrice;
    }

    public void setCourseDetailsAddress(String courseDetailsAddress) {
        CourseDetailsAddress = courseDetailsAddress;
    }

    public void setCourse_IntroductionList(List<CourseIntroductionListEntity> course_IntroductionList) {
        Course_IntroductionList = course_IntroductionList;
    }

    public void setFlightName(String flightName) {
        FlightName = flightName;
    }

    public void setSingleName(String singleName) {
        SingleName = singleName;
    }

    public void setSinglePrice(String singlePrice) {
        SinglePrice = singlePrice;
    }

    public void setTipMessage(String tipMessage) {
        TipMessage = tipMessage;
    }

    /**
     * Must stay Serializable: a non-serializable element in Course_IntroductionList makes
     * writeObject throw, and cloneBean then returns null.
     */
    public static class CourseIntroductionListEntity implements Serializable{
        private String ActivityID;
        private String ActivityName;
        private String ActivityPrice;

        public String getActivityID() {
            return ActivityID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public String getActivityPrice() {
            return ActivityPrice;
        }

        public void setActivityID(String activityID) {
            ActivityID = activityID;
        }

        public void setActivityName(String activityName) {
            ActivityName = activityName;
        }

        public void setActivityPrice(String activityPrice) {
            ActivityPrice = activityPrice;
        }
    }
}
