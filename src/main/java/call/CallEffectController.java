/*
 * Drives two call-page views from the activity's shared state: the countdown text from orderData
 * and countdownSeconds, and an SVGA player fed from urlList. The three view setters must run
 * before the other methods, which use the views without null checks. playNextEffect decodes and
 * starts the head URL, and svgaCallback's onFinished removes that URL and starts the next, so the
 * list drains one effect at a time.
 */
package call;

import android.view.View;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ralmelia.line.cwbiz.chat.FcChatVideoActivity;

/**
 * The call page's order countdown text and its gift effect queue (the page's urlList): the head
 * URL plays while the effect layout shows, and each finished effect is dropped before the next.
 */
public class CallEffectController {
    public final FcChatVideoActivity activity;
    public TextView countdownView;
    public View effectLayout;
    public SVGAImageView svgaView;

    /**
     * Must be set as svgaView's callback for the queue to advance; otherwise the head URL is never
     * removed.
     */
    public SVGACallback svgaCallback = new SVGACallback() {
        @Override
        public void onFinished() {
            // The head is the effect that just played; the size check guards against a list
            // emptied in the meantime.
            if (activity.urlList.size() > 0) {
                activity.urlList.remove(0);
            }
            if (activity.urlList.size() > 0) {
                playNextEffect();
            } else {
                effectLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onStep(int frame, double percentage) {
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onPause() {
        }
    };

    public CallEffectController(FcChatVideoActivity activity) {
        this.activity = activity;
    }

    public void setCountdownView(View view) {
        countdownView = (TextView) view;
    }

    public void setEffectLayout(View view) {
        effectLayout = view;
    }

    public void setSvgaView(SVGAImageView view) {
        svgaView = view;
    }

    public void startOrder() {
        countdownView.setText(activity.orderData.getMsg());
    }

    public void updateCountdown() {
        // e.g. a message "Ends in" with countdownSeconds 30 shows "Ends in 30s".
        countdownView.setText(activity.orderData.getMsg() + " " + activity.countdownSeconds + "s");
    }

    public void playNextEffect() {
        // Returns while an effect plays, so calling this for each new gift only starts the queue;
        // the running effect's onFinished picks up the rest.
        if (svgaView.isAnimating() || activity.urlList.isEmpty()) {
            return;
        }
        // Decoding is asynchronous; the URL stays at the head of urlList until onFinished removes
        // it.
        new SVGAParser(activity).decodeFromURL(activity.urlList.get(0), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                effectLayout.setVisibility(View.VISIBLE);
                svgaView.setImageDrawable(new SVGADrawable(videoItem));
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
                // A failed decode drops the whole queue, not only the URL that failed.
                activity.urlList.clear();
            }
        });
    }
}
