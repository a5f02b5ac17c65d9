/*
 * Lazily created singleton that owns the Agora RtcEngine. createEngine must run first, since the
 * other engine methods use rtcEngine without a null check. Engine callbacks all arrive at one
 * shared handler, which renames them to RtcEventListener methods and passes them to every
 * registered listener in the order added.
 */
package rtc;

import com.mirage.platform.base.BaseApplication;
import com.ralmelia.line.model.rtc.MRtcStats;

import config.AppConfigManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one RTC engine of the app and forwards its events to the added listeners.
 */
public class RtcEngineManager {

    public static RtcEngineManager instance = null;
    public RtcEngine rtcEngine;
    /**
     * Iterated in insertion order for every event; a listener added twice receives each event
     * twice.
     */
    public List<RtcEventListener> listeners = new ArrayList<>();

    /**
     * Created once per manager and passed to RtcEngine.create, so every engine event comes through
     * here.
     */
    public final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (RtcEventListener listener : listeners) {
                listener.onJoinRoomSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (RtcEventListener listener : listeners) {
                listener.onUserJoinedRoom(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (RtcEventListener listener : listeners) {
                listener.onUserLeaveRoom(uid, reason);
            }
        }

        @Override
        public void onError(int err) {
            for (RtcEventListener listener : listeners) {
                listener.onError(err);
            }
        }

        @Override
        public void onRequestToken() {
            for (RtcEventListener listener : listeners) {
                // The engine is asking for a new token; listeners see this as onTokenExpire.
                listener.onTokenExpire();
            }
        }

        @Override
        public void onConnectionLost() {
            for (RtcEventListener listener : listeners) {
                listener.onConnectionLost();
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (RtcEventListener listener : listeners) {
                // Listeners receive a new MRtcStats built without the engine's stats.
                listener.onLeaveRoom(new MRtcStats());
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // Only the first two speakers' volumes are passed on, with zero when absent, while the
            // count is the full array length. For example, speakers with volumes 40, 10 and 5 give
            // speaker1 40, speaker2 10 and speakers 3.
            int speaker1 = speakers.length > 0 ? speakers[0].volume : 0;
            int speaker2 = speakers.length > 1 ? speakers[1].volume : 0;
            for (RtcEventListener listener : listeners) {
                listener.onAudioVolumeIndication(totalVolume, speaker1, speaker2, speakers.length);
            }
        }
    };

    public static RtcEngineManager getInstance() {
        if (instance == null) {
            synchronized (RtcEngineManager.class) {
                if (instance == null) {
                    instance = new RtcEngineManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the engine once with the Agora app id of the init config.
     */
    public void createEngine() {
        // Repeat calls keep the existing engine and handler.
        if (rtcEngine != null) {
            return;
        }
        try {
            // The init config must already be loaded; any exception here, including one from this
            // chain, is rethrown as a RuntimeException.
            String agoraAppId = AppConfigManager.getInstance().getConfig().getInitConfig().getAgoraAppId();
            rtcEngine = RtcEngine.create(BaseApplication.getInstance(), agoraAppId, eventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error", e);
        }
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public void enableVideo() {
        rtcEngine.enableVideo();
    }

    /**
     * Portrait 640x360 at 15 fps, and volume reports every 200 ms for the audio level callback.
     */
    public void initVideoConfig() {
        rtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15, VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
        // A smoothing factor of 3, and false turns off local voice-activity reports.
        rtcEngine.enableAudioVolumeIndication(200, 3, false);
    }

    public void addEventListener(RtcEventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(RtcEventListener listener) {
        listeners.remove(listener);
    }

    public void joinChannel(String channelName, String token, int uid) {
        // Puts the arguments in Agora's order, token before channel name; the third argument is
        // the optional info.
        rtcEngine.joinChannel(token, channelName, "", uid);
    }

    public void leaveChannel() {
        rtcEngine.leaveChannel();
    }

    public void muteLocalAudio(boolean muted) {
        rtcEngine.muteLocalAudioStream(muted);
    }
}
