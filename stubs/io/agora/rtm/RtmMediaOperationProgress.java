// Stands in for the Agora RTM 1.x media progress type (io.agora.rtm.RtmMediaOperationProgress); no media transfers happen here.
package io.agora.rtm;

public class RtmMediaOperationProgress {
}
