/*
 * One menu entry. Code, title, two icons, two color strings, a link and hide status are read-only
 * here, while callers can change the selected flag and the message count.
 */
package com.ralmelia.line.model.common;

public class MenuInfo {
    private String code;
    private String title;
    private String icon;
    private String iconActive;
    private String selectColor;
    private String normalColor;
    private String link;
    private int hideStatus;
    /**
     * Stays false until setSelect is called.
     */
    private boolean select;
    /**
     * Starts at 0; setMsgCount stores any int, negatives included.
     */
    private int msgCount;

    public String getCode() {
        return code;
    }

    public int getHideStatus() {
        return hideStatus;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconActive() {
        return iconActive;
    }

    public String getLink() {
        return link;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public boolean isSelect() {
        return select;
    }

    public String getSelectColor() {
        return selectColor;
    }

    public String getTitle() {
        return title;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
