/*
 * Drives Filter_Activity and Share_Activity under Robolectric on a 200x150 photo filled with one
 * reddish colour; Filter_Activity gets the photo's path in the "imgurl" extra. Effects are
 * compared by the text of each view's colour matrix. Every thumbnail except ef_original must carry
 * a distinct matrix and give that same matrix to previewView when tapped. Saving is checked
 * through the static Filter_Activity.lastSavedFile, which is also where Share_Activity finds its
 * picture, so the share test sets that field itself before building the screen.
 */
package com.cyvetix.dslr.camera.blur.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {
    /**
     * Strongly red, so channels that come out equal can only be the work of a grey filter.
     */
    private static final int PHOTO_COLOUR = Color.rgb(200, 40, 40);

    private static File photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PHOTO_COLOUR);
        return TestPhotos.jpeg(bitmap);
    }

    private static Filter_Activity open() throws IOException {
        Filter_Activity activity = Robolectric.buildActivity(Filter_Activity.class, new Intent().putExtra("imgurl", photo().getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The view's colour matrix, or null without an effect. */
    private static String effect(ImageView view) {
        // No filter, as after ef_original, maps to null, so assertEquals can compare it.
        if (view.getColorFilter() == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return Arrays.toString(matrix.getArray());
    }

    @Test
    public void eachThumbnailShowsItsEffectAndGivesItToThePreview() throws IOException {
        Filter_Activity activity = open();
        LinearLayout thumbnails = activity.findViewById(R.id.ll_effect_list);
        // Ties the test to the layout: it expects 21 children, each an ImageView.
        assertEquals(21, thumbnails.getChildCount());
        Set<String> effects = new HashSet<>();
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) thumbnails.getChildAt(i);
            if (thumbnail.getId() != R.id.ef_original) {
                assertNotNull(effect(thumbnail));
                // Set.add returns false for a repeat, so two thumbnails with the same matrix fail
                // here.
                assertTrue(effects.add(effect(thumbnail)));
            }
            thumbnail.performClick();
            // Checked after every tap, which also shows that each effect replaces the previous one
            // rather than being composed with it.
            assertEquals(effect(thumbnail), effect(activity.previewView));
        }
        ImageView original = activity.findViewById(R.id.ef_original);
        assertNull(effect(original));
        original.performClick();
        assertNull(effect(activity.previewView));
    }

    @Test
    public void downloadSavesThePreviewAsDrawnAndOpensShare() throws IOException {
        Filter_Activity activity = open();
        activity.findViewById(R.id.ef1).performClick();
        activity.findViewById(R.id.download).performClick();

        File saved = Filter_Activity.lastSavedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DSLR Camera"), saved.getParentFile());
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // Android's grey weights (0.213, 0.715, 0.072) turn (200,40,40) into about 74 in each
        // channel, so requiring red above 40 also rules out a black picture.
        int centre = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // ef1 is grey: the red photo comes out with equal channels.
        assertTrue(Integer.toHexString(centre), Math.abs(Color.red(centre) - Color.green(centre)) < 10 && Color.red(centre) > 40);
        // Robolectric records the started intent instead of launching Share_Activity, so the test
        // reads its class name.
        assertEquals(Share_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareShowsTheSavedFileAndSendsIt() throws IOException {
        // Share_Activity reads this static field in onCreate, so it must be set before setup.
        Filter_Activity.lastSavedFile = photo();
        Share_Activity activity = Robolectric.buildActivity(Share_Activity.class).setup().get();
        ImageView image = activity.findViewById(R.id.img_share);
        // 200 is the photo's width, so the view holds the file decoded at full size.
        assertEquals(200, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // createChooser wraps the send intent in the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(Filter_Activity.lastSavedFile), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backClosesTheScreen() throws IOException {
        Filter_Activity activity = open();
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
