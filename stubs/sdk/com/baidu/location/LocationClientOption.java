package com.baidu.location;

/** Stand-in for Baidu's location options; the stand-in reads none of them. */
public class LocationClientOption {
    public void setProdName(String name) {
    }

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int span) {
    }

    public void setIsNeedAddress(boolean need) {
    }

    public void setIgnoreKillProcess(boolean ignore) {
    }
}
