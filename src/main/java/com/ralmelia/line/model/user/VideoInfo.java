/*
 * Mutable pair of a video face string and its cover string, each with a getter and setter, so
 * callers can fill one field by field.
 */
package com.ralmelia.line.model.user;

public class VideoInfo {
    private String videoFace;
    private String videoFaceCover;

    public String getVideoFace() {
        return videoFace;
    }

    public String getVideoFaceCover() {
        return videoFaceCover;
    }

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

    public void setVideoFaceCover(String videoFaceCover) {
        this.videoFaceCover = videoFaceCover;
    }
}
