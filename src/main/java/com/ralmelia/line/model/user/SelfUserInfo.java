/*
 * Read-only view of the user's own profile: nickname, face, poster, self introduction, a video
 * face with its cover, an album of strings and LabelInfo tags. Both lists are null by default, so
 * callers must handle a missing album or tag list.
 */
package com.ralmelia.line.model.user;

import com.ralmelia.line.model.discover.LabelInfo;

import java.util.List;

public class SelfUserInfo {
    private String nickName;
    private String face;
    private String poster;
    private String selfIntroduction;
    private String videoFace;
    private String videoFaceCover;
    private List<String> album;
    private List<LabelInfo> tagList;

    public List<String> getAlbum() {
        return album;
    }

    public String getFace() {
        return face;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPoster() {
        return poster;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public List<LabelInfo> getTagList() {
        return tagList;
    }

    public String getVideoFace() {
        return videoFace;
    }

    public String getVideoFaceCover() {
        return videoFaceCover;
    }
}
