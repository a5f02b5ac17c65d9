package com.mirage.platform.entity;

public class VideoCallInfo {
    private String providerId;
    private String providerSource;
    private String imId;
    private String userHeader;
    private String nickName;

    public VideoCallInfo() {}

    public VideoCallInfo(String providerId, String providerSource, String imId, String userHeader,
                         String nickName) {
        this.providerId = providerId;
        this.providerSource = providerSource;
        this.imId = imId;
        this.userHeader = userHeader;
        this.nickName = nickName;
    }

    public String getImId() {
        return imId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderSource() {
        return providerSource;
    }

    public String getUserHeader() {
        return userHeader;
    }
}
