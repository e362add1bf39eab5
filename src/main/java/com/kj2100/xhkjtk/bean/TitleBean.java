/*
 * Holds three string fields with getters, setters and a compact text form. Being Serializable,
 * instances can be written with Java serialization.
 */
package com.kj2100.xhkjtk.bean;

import java.io.Serializable;

public class TitleBean implements Serializable {

    private String EcIDs;
    private String EcState;
    private String EcName;

    public String getEcIDs() {
        return EcIDs;
    }

    public void setEcIDs(String ecIDs) {
        EcIDs = ecIDs;
    }

    public String getEcName() {
        return EcName;
    }

    public void setEcName(String ecName) {
        EcName = ecName;
    }

    public String getEcState() {
        return EcState;
    }

    public void setEcState(String ecState) {
        EcState = ecState;
    }

    @Override
    public String toString() {
        // Values are unquoted and null prints as null. For EcIDs "3", EcName "A" and EcState "1"
        // it gives {EcIDs:3,EcName:A,EcState:1}.
        return "{" + "EcIDs:" + EcIDs + ",EcName:" + EcName + ",EcState:" + EcState + "}";
    }
}
