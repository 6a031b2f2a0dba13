package com.jalvolor.livetvhdsports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

/**
 * The start command, which the normal test run leaves out. It runs the app under Robolectric as a
 * phone's launcher would, against the stand-in backend on a data folder (stubs/sample unless
 * -Ddata= names another): MainActivity first, then the -Dactivity= named, with the extras of
 * -Dextras=key=value,key=value. It prints the texts the screen shows, any toast and open dialog,
 * and saves a PNG of the screen as target/ACTIVITY.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Made first: it sets backend.port and routes all URLs before the app connects.
        Backend backend = new Backend(new File(System.getProperty("data", "stubs/sample")));
        String name = System.getProperty("activity", "MainActivity");
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        if (!name.equals("MainActivity")) {
            // The name must be a simple class name in the app's package, or forName throws.
            Class<? extends Activity> screen = Class.forName("com.jalvolor.livetvhdsports." + name).asSubclass(Activity.class);
            Intent intent = new Intent(activity, screen);
            // With no -Dextras, split gives one empty entry, which has no '=' and is skipped.
            for (String extra : System.getProperty("extras", "").split(",")) {
                String[] keyValue = extra.split("=", 2);
                if (keyValue.length == 2) {
                    intent.putExtra(keyValue[0], keyValue[1]);
                }
            }
            activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
        }
        View screen = activity.getWindow().getDecorView();
        System.out.print("== " + name + "\n" + AppTest.texts(screen));
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("== Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.print("== Dialog\n" + AppTest.texts(dialog.getWindow().getDecorView()));
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must exist, or FileOutputStream throws.
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen saved as " + png);
        backend.stop();
    }

    /** Lets the network work and what it posts back finish. */
    private static void settle() throws InterruptedException {
        // 200 rounds of 10 ms, about two seconds, for the network threads to finish and post back.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
