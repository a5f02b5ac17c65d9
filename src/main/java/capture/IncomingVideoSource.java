/*
 * Follows the engine's source lifecycle: onInitialize stores the consumer, onStart and onStop flip
 * started, and onDispose drops the consumer.
 */
package capture;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

/**
 * Custom RTC video source: keeps the frame consumer the engine hands over while the source is
 * initialised; frames are texture frames.
 */
public class IncomingVideoSource implements IVideoSource {
    public IVideoFrameConsumer consumer;
    public boolean started;

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        this.consumer = consumer;
        // Always accepts the consumer it is given.
        return true;
    }

    @Override
    public boolean onStart() {
        started = true;
        return true;
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void onDispose() {
        // After dispose consumer is null, so any code pushing frames must check it first.
        consumer = null;
    }

    @Override
    public int getBufferType() {
        // Tells the engine that frames arrive as textures rather than byte buffers.
        return MediaIO.BufferType.TEXTURE.intValue();
    }
}
