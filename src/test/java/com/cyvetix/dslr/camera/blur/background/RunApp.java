/*
 * Runs both screens without a device. It opens Crop_Activity with a file: Uri and Filter_Activity
 * with the same path as "imgurl", saves a PNG of each window's decor view under target/screens,
 * and prints each file's path. The photo comes from the photo system property.
 */
package com.cyvetix.dslr.camera.blur.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start here, where Robolectric is its host: mvn -q test -Dtest=RunApp -Dphoto=FILE.
 * Opens both screens on the photo and draws each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws IOException {
        // Without -Dphoto this is null, and new File then throws NullPointerException.
        String photo = System.getProperty("photo");
        draw(Robolectric.buildActivity(Crop_Activity.class, new Intent().setData(Uri.fromFile(new File(photo)))).setup().get());
        draw(Robolectric.buildActivity(Filter_Activity.class, new Intent().putExtra("imgurl", photo)).setup().get());
    }

    private static void draw(Activity activity) throws IOException {
        // Idling first lets work posted during setup run before the decor view's size is read for
        // the bitmap.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
        // mkdirs creates target/screens when it is missing; each file is named after the
        // activity's simple class name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
