// Stands in for the NetEase IM SDK image attachment (com.netease.nimlib.sdk.msg.attachment.ImageAttachment); the url is the local file.
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String url;
    private final String displayName;

    public ImageAttachment(String path, String url, String displayName) {
        this.path = path;
        this.url = url;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }
}
