/*
 * User record with ids, a black status kept as a string, nickname, face, register source and a
 * LabelInfo tag list. It has no setters, and there are getters for every field except imId and
 * tags.
 */
package com.ralmelia.line.model.im;

import com.ralmelia.line.model.discover.LabelInfo;

import java.util.List;

public class ImUserInfo {
    private String userId;
    private String blackStatus;
    private String imId;
    private String nickName;
    private String face;
    private String regSource;
    private List<LabelInfo> tags;

    public String getBlackStatus() {
        return blackStatus;
    }

    public String getFace() {
        return face;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRegSource() {
        return regSource;
    }

    public String getUserId() {
        return userId;
    }
}
