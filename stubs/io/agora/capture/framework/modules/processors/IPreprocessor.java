// Stand-in for Agora's camera capture framework: a frame preprocessor (no frames flow in the stand-in, so only its life-cycle hooks remain).
package io.agora.capture.framework.modules.processors;

public interface IPreprocessor {
    void initPreprocessor();

    void enablePreProcess(boolean enabled);

    void releasePreprocessor();
}
