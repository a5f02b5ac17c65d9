// Stand-in for Agora's camera capture framework: no camera is opened; starting the capture initialises the preprocessor once.
package io.agora.capture.video.camera;

import android.content.Context;
import android.view.View;

import io.agora.capture.framework.modules.processors.IPreprocessor;

public class CameraVideoManager {
    private final IPreprocessor preprocessor;
    private boolean initialized;

    public CameraVideoManager(Context context, IPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public IPreprocessor getPreprocessor() {
        return preprocessor;
    }

    /**
     * The view is ignored in this stub; no preview is drawn into it.
     */
    public void setLocalPreview(View view) {
    }

    public void startCapture() {
        if (!initialized && preprocessor != null) {
            initialized = true;
            preprocessor.initPreprocessor();
        }
    }

    public void stopCapture() {
    }
}
