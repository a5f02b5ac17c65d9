/*
 * Profile record for a user, with ids, display data, language and three int status fields. Every
 * field has a getter, but setters exist only for face, language, loginWay, nickName and
 * userFirstChargeStatus. userId and imId keep the values they already hold.
 */
package com.ralmelia.line.model.login;

public class UserInfo {
    private String userId;
    private String imId;
    private String nickName;
    private String face;
    private String language;
    private int loginWay;
    private int userFirstChargeStatus;
    /**
     * Has a getter but no setter, so no method of this class changes it; as an int it reads 0
     * until it is given a value.
     */
    private int statusCode;

    public String getFace() {
        return face;
    }

    public String getImId() {
        return imId;
    }

    public String getLanguage() {
        return language;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getUserFirstChargeStatus() {
        return userFirstChargeStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLoginWay(int loginWay) {
        this.loginWay = loginWay;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserFirstChargeStatus(int userFirstChargeStatus) {
        this.userFirstChargeStatus = userFirstChargeStatus;
    }
}
