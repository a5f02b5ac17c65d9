// Stand-in for the Agora RTC SDK 3.x: media I/O constants (the buffer type a custom video source delivers).
package io.agora.rtc.mediaio;

public class MediaIO {
    public enum BufferType {
        BYTE_BUFFER(1), BYTE_ARRAY(2), TEXTURE(3);

        private final int value;

        BufferType(int value) {
            this.value = value;
        }

        public int intValue() {
            return value;
        }
    }
}
