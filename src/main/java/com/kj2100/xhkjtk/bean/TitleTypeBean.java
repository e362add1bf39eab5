/*
 * Holds QPID, QPState and QPName as strings, with a debug-style toString.
 */
package com.kj2100.xhkjtk.bean;

public class TitleTypeBean {

    private String QPID;
    private String QPState;
    private String QPName;

    public void setQPID(String QPID) {
        this.QPID = QPID;
    }

    public void setQPState(String QPState) {
        this.QPState = QPState;
    }

    public void setQPName(String QPName) {
        this.QPName = QPName;
    }

    public String getQPID() {
        return QPID;
    }

    public String getQPState() {
        return QPState;
    }

    public String getQPName() {
        return QPName;
    }

    @Override
    public String toString() {
        // Output order is ID, name, state. With QPID "7", QPName "B" and QPState "0" it gives
        // TitleTypeBean{QPID='7', QPName='B', QPState='0'}, and a null field prints as 'null'.
        return "TitleTypeBean{" + "QPID='" + QPID + '\'' + ", QPName='"
                + QPName + '\'' + ", QPState='" + QPState + '\'' + '}';
    }
}
