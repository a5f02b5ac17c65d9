/*
 * Implements the capture framework's preprocessor hooks by recording the enable flag and
 * forwarding init and release to an optional RenderCallback.
 */
package capture;

import io.agora.capture.framework.modules.processors.IPreprocessor;

/**
 * The capture pipeline's beauty preprocessor. Rendering runs while enabled; the render callback
 * hears when the renderer is ready (preprocessor initialised) and released.
 */
public class BeautyPreprocessor implements IPreprocessor {
    public boolean renderEnabled;
    public RenderCallback renderCallback;

    @Override
    public void initPreprocessor() {
        // The callback is optional; set it before the framework initialises the preprocessor, or
        // the ready event is missed.
        if (renderCallback != null) {
            renderCallback.onRenderReady();
        }
    }

    @Override
    public void enablePreProcess(boolean enabled) {
        renderEnabled = enabled;
    }

    @Override
    public void releasePreprocessor() {
        if (renderCallback != null) {
            renderCallback.onRenderRelease();
        }
    }

    public void pauseRender() {
        // pauseRender and setRenderEnabled only set renderEnabled through enablePreProcess, so
        // both paths leave the same state.
        enablePreProcess(false);
    }

    public void setRenderEnabled(boolean enabled) {
        enablePreProcess(enabled);
    }

    public void setRenderCallback(RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public interface RenderCallback {
        void onRenderReady();

        void onRenderRelease();
    }
}
