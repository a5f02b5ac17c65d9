/*
 * Declares an empty type in the rtc model package.
 */
package com.ralmelia.line.model.rtc;

public class MRtcStats {
}
