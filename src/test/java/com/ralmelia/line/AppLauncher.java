/*
 * Runs the app under Robolectric from a main method against a fresh backend, then records what
 * ends up on screen. Launch starts an activity, lets the main looper settle while following newly
 * started activities, and clicks the requested views in order. It then writes screen.txt with the
 * activity, the last toast and the view trees. NativeLaunch repeats this with native graphics and
 * also renders screen.png.
 */
package com.ralmelia.line;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import backend.BackendServer;

/** Starts the app (not a test): see "Start the app" in the README. */
public class AppLauncher {
    /**
     * Output folder: launch.dir, or target/launch relative to the working directory.
     */
    static final File DIR = new File(System.getProperty("launch.dir", "target/launch"));

    public static void main(String[] args) throws Exception {
        DIR.mkdirs();
        boolean ok = run(Launch.class);
        // The native run follows only a successful launch on x86 or amd64 hosts, and its failure
        // prints a note but leaves the exit code to the first run.
        if (ok && System.getProperty("os.arch").matches(".*(86|amd64).*") && !run(NativeLaunch.class)) {
            System.err.println("no screen.png: the native graphics run failed");
        }
        System.out.println((ok ? "screen written to " : "launch failed: ") + DIR);
        System.exit(ok ? 0 : 1);
    }

    /** One run against a fresh backend. */
    static boolean run(Class<?> test) {
        BackendServer server = BackendServer.start(0);
        // The property is set before the run so that the run gets this backend's address.
        System.setProperty("api.base.url", server.getBaseUrl());
        org.junit.runner.Result result = JUnitCore.runClasses(test);
        server.stop();
        // The server is stopped before the failure traces print, and any failure makes the run
        // return false.
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        return result.wasSuccessful();
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        /**
         * The activity started most recently; start replaces it whenever settle sees the app start
         * another.
         */
        Activity current;

        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            String name = System.getProperty("launch.activity", "");
            // An empty launch.activity means the package's launcher intent; otherwise the activity
            // class it names is used.
            Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, name);
            start(intent);
            settle(app);
            // launch.click is a comma-separated list of view id names, clicked in order with
            // blanks skipped. Each id is looked up first in the latest dialog if it is showing,
            // then in the current activity, and a missing view fails the run.
            for (String id : System.getProperty("launch.click", "").split(",")) {
                if (id.trim().isEmpty()) continue;
                int resId = app.getResources().getIdentifier(id.trim(), "id", "com.cechat.face");
                Dialog dialog = ShadowDialog.getLatestDialog();
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(resId) : null;
                view = view != null ? view : current.findViewById(resId);
                if (view == null) throw new IllegalStateException("no view " + id);
                view.performClick();
                settle(app);
            }
            write();
        }

        void start(Intent intent) throws ClassNotFoundException {
            // The intent's component names the class, which must be an Activity; setup takes it
            // all the way to resumed and visible.
            Class<? extends Activity> clz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(clz, intent).setup().get();
        }

        /** Runs main-looper work until 2 s pass with no activity started (at most 30 s). */
        void settle(Application app) throws Exception {
            // quiet resets whenever an activity starts, and total bounds the loop at 300 rounds of
            // 100 ms.
            for (int quiet = 0, total = 0; quiet < 20 && total < 300; quiet++, total++) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    start(next);
                    quiet = 0;
                }
                Thread.sleep(100);
            }
        }

        void write() throws Exception {
            try (PrintWriter out = new PrintWriter(new File(DIR, "screen.txt"), "UTF-8")) {
                out.println("activity: " + current.getClass().getName());
                out.println("toast: " + ShadowToast.getTextOfLatestToast());
                dump(out, current.getWindow().getDecorView(), "");
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    out.println("dialog: " + dialog.getClass().getName());
                    dump(out, dialog.getWindow().getDecorView(), "");
                }
            }
        }

        void dump(PrintWriter out, View view, String indent) {
            int resId = view.getId();
            // Ids above 0xffffff carry a package byte and print as resource entry names; smaller
            // ones, such as ids made in code, print as numbers.
            String id = resId == View.NO_ID ? "" : " #" + (resId > 0xffffff ? view.getResources().getResourceEntryName(resId) : resId);
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            // VISIBLE, INVISIBLE and GONE are 0, 4 and 8, so dividing by 4 picks the index.
            String vis = new String[]{"", " INVISIBLE", " GONE"}[view.getVisibility() / 4];
            out.println(indent + view.getClass().getSimpleName() + id + text + vis);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                dump(out, ((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class NativeLaunch extends Launch {
        @Override
        void write() throws Exception {
            // The text dump comes first, so screen.txt exists even if drawing fails.
            super.write();
            View root = current.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and drawing it renders the activity
            // window only, without any dialog.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(DIR, "screen.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }
}
