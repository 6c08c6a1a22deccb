/*
 * Runs the app once as a launch would and logs the home screen over time, for viewing rather than
 * for asserting. It starts the server replacement, sets up a device with two background apps,
 * binds the service and launches HomeAct from the launcher intent. It then steps the clock in 100
 * ms ticks, drawing a frame each tick, prints every change in what the screen shows, and saves the
 * first frame with the result visible as an image.
 */
package com.tv.clean;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.UpdateChecker;

/**
 * Starts the app in its host, Robolectric: the launcher intent opens HomeAct with TVService bound
 * and the server replacement reachable. Prints what the screen shows at each step and saves
 * target/home.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi", shadows = Host.FreeingActivityManager.class)
public class Start {
    @Test
    public void start() throws Exception {
        HttpServer server = Host.startServer();
        Host.device(200, 1000, "com.example.game", "com.example.player");
        Host.bindService();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.tv.clean", HomeAct.class.getName());
        HomeAct act = Robolectric.buildActivity(HomeAct.class, launcher).setup().get();
        String last = "";
        boolean saved = false;
        // At most 151 ticks, from 0 to 15000 ms, stopping early once the activity finishes.
        for (int ms = 0; ms <= 15000 && !act.isFinishing(); ms += 100) {
            // The display draws a frame, which runs the views' scrollers.
            Host.frame(act);
            String shown = describe(act);
            // Printing only on change keeps the log down to the moments the screen changes.
            if (!shown.equals(last)) {
                System.out.println(String.format("%5d ms  %s", ms, shown));
                last = shown;
            }
            // Saved once, after a further 600 ms, when the flip animation the next comment
            // mentions has ended.
            if (!saved && act.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE) {
                Host.idle(Duration.ofMillis(600));
                // Robolectric's android.graphics.Camera does nothing, so the scan frame that the
                // flip turned edge-on would draw flat; its ended animation is cleared instead.
                act.findViewById(R.id.scan_frame).clearAnimation();
                save(Host.frame(act), "target/home.png");
                saved = true;
            }
            Host.idle(Duration.ofMillis(100));
        }
        System.out.println(act.isFinishing() ? "home screen finished" : "home screen stays while a dialog shows");
        Host.stopServer(server);
    }

    private static String describe(HomeAct act) {
        StringBuilder s = new StringBuilder();
        // Every visible frame is named by its resource entry name, and more than one may be
        // visible.
        for (int id : new int[] { R.id.scan_frame, R.id.result_layout, R.id.spinner_frame }) {
            if (act.findViewById(id).getVisibility() == View.VISIBLE) {
                s.append(act.getResources().getResourceEntryName(id)).append(": ");
            }
        }
        ViewGroup number = (ViewGroup) act.findViewById(R.id.number_layout);
        if (act.findViewById(R.id.scan_frame).getVisibility() == View.VISIBLE) {
            // While the scan frame shows, the text of the number layout's child 3 is read.
            s.append(((TextView) number.getChildAt(3)).getText());
        } else if (act.findViewById(R.id.result_layout).getVisibility() == View.VISIBLE) {
            s.append(text(act, R.id.space_percent)).append(" ").append(text(act, R.id.space_remove));
        }
        // The offer dialog is null when nothing was offered.
        Dialog offer = HomeAct.getDialog(act);
        if (offer != null && offer.isShowing()) {
            s.append(" | clean offer: ").append(((TextView) HomeAct.getOverlay(act).findViewById(R.id.plugin_app_name)).getText());
        }
        if (UpdateChecker.dialog != null && UpdateChecker.dialog.isShowing()) {
            s.append(" | update dialog: ").append(act.getString(R.string.shafa_update_download_content_string));
        }
        return s.toString();
    }

    private static String text(HomeAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void save(Bitmap bitmap, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The printed size is the decor view's size, which the frame was drawn at.
        System.out.println("saved " + path + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
