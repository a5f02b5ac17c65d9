// Stand-in for the Agora RTC SDK 3.x: a custom video source the engine starts on join and stops on leave.
package io.agora.rtc.mediaio;

public interface IVideoSource {
    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    int getBufferType();
}
