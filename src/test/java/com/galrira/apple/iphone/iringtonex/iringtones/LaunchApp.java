/*
 * Resolves the launcher activity through the package manager instead of naming it in code, so the
 * test follows whatever the manifest declares. It then renders the decor view into a bitmap.
 * GraphicsMode NATIVE makes Robolectric draw with real graphics, so the PNG holds actual pixels.
 */
package com.galrira.apple.iphone.iringtonex.iringtones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * Starts the app: the manifest's launcher activity, drawn to target/home.png.
 * Run with: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A missing launcher makes the launch intent null and fails with NullPointerException; a
        // launcher that is not an Activity makes asSubclass throw ClassCastException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        // Lets posted UI work run before the window is drawn.
        ShadowLooper.idleMainLooper();
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create folders, so the target directory must already exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getName() + ", drawn to target/home.png");
    }
}
