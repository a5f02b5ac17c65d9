// Stand-in for the Agora RTC SDK 3.x: no media or network; joining and leaving a channel report success to the event handler on the main thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;

public class RtcEngine {
    private static RtcEngine sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IRtcEngineEventHandler handler;
    private IVideoSource videoSource;
    private String channelName;
    private boolean speakerphoneEnabled = true;
    private final IVideoFrameConsumer consumer = new IVideoFrameConsumer() {
        @Override
        public void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp) {
        }

        @Override
        public void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp,
                float[] matrix) {
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** One engine per process, as in the SDK: a second create returns the first engine, now reporting to the new handler. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (sInstance == null) {
            sInstance = new RtcEngine(handler);
        }
        sInstance.handler = handler;
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Does nothing and returns 0 in this stub, unlike the SDK, which turns on the video module.
     */
    public int enableVideo() {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public boolean setVideoSource(IVideoSource source) {
        videoSource = source;
        return true;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    /**
     * Ignored here, so onAudioVolumeIndication is never called, unlike the SDK, which reports
     * volumes every interval.
     */
    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    /**
     * Ignored in this stub; the SDK stops sending local audio.
     */
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphoneEnabled;
    }

    /** Joins at once; uid 0 means the engine picks one. onJoinChannelSuccess follows on the main thread. */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (this.channelName != null) {
            return -17; // ERR_JOIN_CHANNEL_REJECTED: already in a channel
        }
        // The token is never checked in this stub, unlike the SDK, which authenticates with it.
        this.channelName = channelName;
        int uid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        if (videoSource != null && videoSource.onInitialize(consumer)) {
            videoSource.onStart();
        }
        mainHandler.post(() -> handler.onJoinChannelSuccess(channelName, uid, 0));
        return 0;
    }

    /** Leaves the channel if in one; onLeaveChannel follows on the main thread. */
    public int leaveChannel() {
        if (channelName != null) {
            channelName = null;
            if (videoSource != null) {
                videoSource.onStop();
            }
            mainHandler.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }
}
