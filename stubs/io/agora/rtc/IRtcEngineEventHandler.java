// Stand-in for the Agora RTC SDK 3.x: engine event callbacks (all empty by default).
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        /**
         * Only four of the SDK's statistics fields are kept here.
         */
        public int users;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
        public int vad;
        public String channelId;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onError(int err) {
    }

    public void onConnectionLost() {
    }

    public void onRequestToken() {
    }
}
