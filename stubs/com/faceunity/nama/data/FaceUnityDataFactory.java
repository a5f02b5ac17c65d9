// Stand-in for the FaceUnity beauty module (com.faceunity.nama): beauty settings source; nothing is rendered here.
package com.faceunity.nama.data;

public class FaceUnityDataFactory {
    /** index: the function tab shown first (0 = beauty). */
    public FaceUnityDataFactory(int index) {
    }

    /** Applies the settings to the current renderer: there is none in the stand-in. */
    public void bindCurrentRenderer() {
    }
}
