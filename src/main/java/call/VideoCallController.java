/*
 * Owns the call's view placement: the caller binds three containers and the camera manager,
 * initCamera makes the TextureView the camera draws into, and setupLocalVideo puts it full size in
 * the local container. onRemoteJoined moves that same view into the preview container and renders
 * the remote stream in a new SurfaceView, while release detaches both and clears the camera's
 * preview target. Calls must follow this order, since each step uses fields set by earlier ones
 * without null checks.
 */
package call;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.ralmelia.line.model.chat.TalkChannelInfo;

import capture.BeautyPreprocessor;
import io.agora.capture.video.camera.CameraVideoManager;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import rtc.RtcEngineManager;

/**
 * Places the call's video: the camera preview fills the local container until the other side
 * joins, then moves to the small preview container while the remote video fills the remote one.
 */
public class VideoCallController {
    public final Activity activity;
    public final TalkChannelInfo channelInfo;
    public CameraVideoManager cameraManager;
    public BeautyPreprocessor preprocessor;
    public ViewGroup localContainer;
    public ViewGroup remoteContainer;
    public ViewGroup previewContainer;
    public TextureView localView;
    public SurfaceView remoteView;
    public int volume;

    public VideoCallController(Activity activity, TalkChannelInfo channelInfo) {
        this.activity = activity;
        this.channelInfo = channelInfo;
    }

    public void setCameraManager(CameraVideoManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void initCamera() {
        // A fresh view on each call; call once, before setupLocalVideo adds this instance.
        localView = new TextureView(activity);
        cameraManager.setLocalPreview(localView);
    }

    public void setPreprocessor(BeautyPreprocessor preprocessor) {
        this.preprocessor = preprocessor;
    }

    public void bindLocalView(View view) {
        localContainer = (ViewGroup) view;
    }

    public void bindRemoteView(View view) {
        remoteContainer = (ViewGroup) view;
    }

    public void bindPreviewView(View view) {
        previewContainer = (ViewGroup) view;
    }

    public void setupLocalVideo() {
        // Must come before onRemoteJoined, which takes the view out of this container again.
        localContainer.addView(localView);
    }

    public void initViews() {
        // The small preview stays hidden until the remote side joins.
        previewContainer.setVisibility(View.GONE);
    }

    /**
     * The join event passes no uid here, so the remote canvas is set up with uid 0.
     */
    public void onRemoteJoined() {
        // Removed first because addView throws when the child still has a parent.
        localContainer.removeView(localView);
        previewContainer.addView(localView);
        previewContainer.setVisibility(View.VISIBLE);
        // RENDER_MODE_HIDDEN scales the remote video to fill the view and crops the overflow, so
        // no bars are shown.
        remoteView = RtcEngine.CreateRendererView(activity);
        remoteContainer.addView(remoteView);
        RtcEngineManager.getInstance().getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
    }

    public void updateVolume(int volume) {
        this.volume = volume;
    }

    public void toggleHandsFree() {
        RtcEngine engine = RtcEngineManager.getInstance().getRtcEngine();
        // Flips the current state: speakerphone on becomes off, and off becomes on.
        engine.setEnableSpeakerphone(!engine.isSpeakerphoneEnabled());
    }

    public void release() {
        ((ViewGroup) localView.getParent()).removeView(localView);
        // remoteView exists only once onRemoteJoined has run.
        if (remoteView != null) {
            remoteContainer.removeView(remoteView);
        }
        // Clears the preview target that initCamera set.
        cameraManager.setLocalPreview(null);
    }
}
