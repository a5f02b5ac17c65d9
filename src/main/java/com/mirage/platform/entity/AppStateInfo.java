package com.mirage.platform.entity;

public class AppStateInfo {
    public int appState;

    public AppStateInfo(int appState) {
        this.appState = appState;
    }

    public int getAppState() {
        return appState;
    }
}
