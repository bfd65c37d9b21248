/*
 * Drives Crop_Activity under Robolectric on JPEGs written by TestPhotos: it opens the screen with
 * a file: Uri, taps Done, and reads back the file it writes. A four-colour picture lets sampled
 * pixels reveal both the crop window and the rotation. Colours are compared within 40 per channel
 * because JPEG shifts them slightly. Done crops on another thread, so cropWithDone polls and idles
 * the main looper until the activity finishes, then checks the RESULT_OK Uri and decodes the saved
 * file.
 */
package com.cyvetix.dslr.camera.blur.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /** 400x300: red top left, green top right, blue bottom left, yellow bottom right. */
    private static File quadrants() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colours[i]);
            // i % 2 picks the column and i / 2 the row: i = 3 gives 200..400 x 150..300, the
            // yellow rectangle.
            canvas.drawRect(i % 2 * 200, i / 2 * 150, i % 2 * 200 + 200, i / 2 * 150 + 150, paint);
        }
        return TestPhotos.jpeg(bitmap);
    }

    private static Crop_Activity open(File file) {
        Crop_Activity activity = Robolectric.buildActivity(Crop_Activity.class, new Intent().setData(Uri.fromFile(file))).setup().get();
        // Idling runs whatever the activity posted during setup before the test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps Done and waits for the crop thread to finish the activity; returns the cropped picture. */
    private static Bitmap cropWithDone(Crop_Activity activity) throws InterruptedException {
        activity.findViewById(R.id.btn_done).performClick();
        // Up to 500 rounds of 20 ms, about ten seconds, before the assert below fails. Each round
        // idles the looper so that work posted back to the main thread runs.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File expected = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Photo Cut Paste/.temp/croped_image.jpg");
        assertEquals(Uri.fromFile(expected), shadowOf(activity).getResultIntent().getData());
        return BitmapFactory.decodeFile(expected.getPath());
    }

    private static void assertColour(int expected, int actual) {
        // The 40-per-channel margin absorbs JPEG colour shifts while still telling the four
        // quadrant colours apart.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void doneCropsTheDefaultWindowAtFullSize() throws Exception {
        Bitmap cropped = cropWithDone(open(quadrants()));
        // The default window leaves a tenth of the picture on each side: 40..360 x 30..270.
        assertEquals(320, cropped.getWidth());
        assertEquals(240, cropped.getHeight());
        // Crop point (10,10) is picture point (50,40), which is red; (310,230) is picture point
        // (350,260), which is yellow.
        assertColour(Color.RED, cropped.getPixel(10, 10));
        assertColour(Color.YELLOW, cropped.getPixel(310, 230));
    }

    @Test
    public void exifRotationIsHonoured() throws Exception {
        File file = quadrants();
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Bitmap cropped = cropWithDone(open(file));
        // Once upright, the picture is 300x400, so the default window is 240x320. The delta of 1
        // allows rounding after the turn.
        assertEquals(240, cropped.getWidth(), 1);
        assertEquals(320, cropped.getHeight(), 1);
        // Turned a quarter clockwise, the bottom left corner comes to the top left.
        assertColour(Color.BLUE, cropped.getPixel(10, 10));
    }

    @Test
    public void noPictureShowsTheErrorAndFinishes() throws Exception {
        // The name ends in .jpg but the content is text, so the failure comes from decoding rather
        // than from the file name.
        File file = File.createTempFile("text", ".jpg");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("no picture");
        }
        Crop_Activity activity = open(file);
        // Robolectric keeps the latest AlertDialog, so the message can be read after the activity
        // has finished.
        assertEquals(activity.getString(R.string.import_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        Crop_Activity activity = open(quadrants());
        activity.findViewById(R.id.btnback).performClick();
        assertTrue(activity.isFinishing());
    }
}
