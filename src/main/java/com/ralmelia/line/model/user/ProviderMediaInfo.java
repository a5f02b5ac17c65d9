/*
 * One media entry with type, url and video cover, which are read-only. It also has select and
 * playState, the only fields with setters.
 */
package com.ralmelia.line.model.user;

public class ProviderMediaInfo {
    private int type;
    private String url;
    private String videoFaceCover;
    /**
     * False by default; setSelect flips it in place, and isSelect reads it back.
     */
    private boolean select;
    private int playState;

    public boolean isSelect() {
        return select;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoFaceCover() {
        return videoFaceCover;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
