package com.mirage.platform.entity;

public class StateChangeInfo {
    public int tabIndex;

    public StateChangeInfo(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
