/*
 * Engine-neutral callbacks for call screens; each method matches one engine event under a
 * room-based name.
 */
package rtc;

import com.ralmelia.line.model.rtc.MRtcStats;

/**
 * RTC channel events forwarded by RtcEngineManager to the screens that listen.
 */
public interface RtcEventListener {
    void onJoinRoomSuccess(String channel, int uid, int elapsed);

    void onUserJoinedRoom(int uid, int elapsed);

    void onUserLeaveRoom(int uid, int reason);

    void onError(int err);

    void onTokenExpire();

    void onConnectionLost();

    void onLeaveRoom(MRtcStats stats);

    /**
     * speaker1 and speaker2 are the first two reported volumes, or zero; speakers is the total
     * count.
     */
    void onAudioVolumeIndication(int totalVolume, int speaker1, int speaker2, int speakers);
}
