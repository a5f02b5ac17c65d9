// Stand-in for the FaceUnity beauty module (com.faceunity.nama): the renderer singleton; there is no face tracking to orient or release.
package com.faceunity.nama;

public class FURenderer {
    private static final FURenderer INSTANCE = new FURenderer();

    public static FURenderer getInstance() {
        return INSTANCE;
    }

    public void setDeviceOrientation(int deviceOrientation) {
    }

    public void release() {
    }
}
