/*
 * Describes an outgoing call to another user: the target's id, IM id and source, display details,
 * and where the request came from. bizSource starts as "1" and type as "2". The three-argument
 * constructor keeps that bizSource, while the four-argument one replaces it.
 * TalkChannelInfo.convertCall copies most of these values into a new call channel.
 */
package com.ralmelia.line.model.chat;

import com.ralmelia.line.model.discover.LabelInfo;

import java.io.Serializable;
import java.util.List;

public class ReqCallInfo implements Serializable{
    /**
     * The default "1" applies only with the three-argument constructor; the four-argument
     * constructor overwrites it, even with null.
     */
    private String bizSource = "1"; // 来源业务
    private String pageSource;// 来源页面
    private String toUserId;
    private String imId;
    private String toUserSource;
    private String toUserFace;
    private String toUserVideo;
    private String toUserName;
    private List<LabelInfo> tags;
    /**
     * type defaults to "2" and changes only through setType; neither constructor touches it.
     */
    private String type = "2";

    /**
     * pageSource, name, face, video and tags stay null until they are set.
     */
    public ReqCallInfo(String toUserId, String imId, String toUserSource) {
        this.toUserId = toUserId;
        this.imId = imId;
        this.toUserSource = toUserSource;
    }

    public ReqCallInfo(String toUserId, String imId, String toUserSource, String bizSource) {
        this.bizSource = bizSource;
        this.toUserId = toUserId;
        this.imId = imId;
        this.toUserSource = toUserSource;
    }

    public String getBizSource() {
        return bizSource;
    }

    public String getImId() {
        return imId;
    }

    public String getPageSource() {
        return pageSource;
    }

    public List<LabelInfo> getTags() {
        return tags;
    }

    public String getToUserFace() {
        return toUserFace;
    }

    public String getToUserId() {
        return toUserId;
    }

    public String getToUserName() {
        return toUserName;
    }

    public String getToUserSource() {
        return toUserSource;
    }

    public String getToUserVideo() {
        return toUserVideo;
    }

    public String getType() {
        return type;
    }

    public void setBizSource(String bizSource) {
        this.bizSource = bizSource;
    }

    /**
     * Replaces name, face and tags in one call, even with nulls; toUserVideo keeps whatever value
     * it had.
     */
    public void setCallInfo(String toUserName, String toUserFace, List<LabelInfo> tags) {
        this.toUserName = toUserName;
        this.toUserFace = toUserFace;
        this.tags = tags;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }


    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    public void setTags(List<LabelInfo> tags) {
        this.tags = tags;
    }

    public void setToUserFace(String toUserFace) {
        this.toUserFace = toUserFace;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setToUserSource(String toUserSource) {
        this.toUserSource = toUserSource;
    }

    public void setToUserVideo(String toUserVideo) {
        this.toUserVideo = toUserVideo;
    }

    public void setType(String type) {
        this.type = type;
    }


}
