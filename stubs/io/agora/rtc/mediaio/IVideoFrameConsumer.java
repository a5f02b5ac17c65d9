// Stand-in for the Agora RTC SDK 3.x: receives frames from a custom video source (the stand-in engine drops them).
package io.agora.rtc.mediaio;

public interface IVideoFrameConsumer {
    void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp);

    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp,
            float[] matrix);
}
