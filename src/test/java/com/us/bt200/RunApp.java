/*
 * Before the launcher activity is built, the server replacement is emptied and the base-url
 * setting is pointed at it, so the setting is in place when the activity is created. The launcher
 * class is looked up by name from the launch intent's component, then set up and made visible. A
 * pause and a main-looper idle let replies from other threads arrive before the view tree is
 * printed and drawn into a bitmap the size of the decor view.
 */
package com.us.bt200;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The run command (mvn -B test -Prun): starts the manifest's launcher with the server replacement
 * behind it, prints what the screen shows and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        System.out.println("server replacement at " + AppTestSupport.server().baseUrl());
        Intent launch = AppTestSupport.launchIntent();
        // asSubclass throws ClassCastException when the class named by the manifest's launcher is
        // not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Gives work on other threads time to finish, so the idle below runs the main-thread posts
        // that work left.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        print(root, "");
        // createBitmap throws on a zero width or height, so the decor view must already have been
        // laid out by visible().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen written to target/screen.png");
    }

    private static void print(View view, String indent) {
        // A hidden or gone view returns here, so none of its descendants are printed even if they
        // are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and every printed line has the same indent because the
        // recursion passes it on unchanged.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            System.out.println(indent + text.getText() + (text.isSelected() ? "  [selected]" : ""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
