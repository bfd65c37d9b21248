/*
 * Draws a BrushView over a solid blue drawable into a 320x300 bitmap and checks by pixel what each
 * mode paints. A stroke from (20,250) to (300,250) must appear offsetY above the finger in path
 * mode, in a colour with high red and green and low blue, while the finger's own row stays blue.
 * In none mode, both the stroke's row and the point at centerX, centerY show only the image.
 */
package com.cyvetix.dslr.camera.blur.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrushViewTest {

    private static Bitmap draw(BrushView view) {
        Bitmap bitmap = Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void pathModeDrawsTheStrokeAboveTheFingerAndNoneModeOnlyTheImage() {
        BrushView view = new BrushView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.BLUE));
        // layout gives the view its 320x300 size, which draw needs because the view is never
        // attached to a window.
        view.layout(0, 0, 320, 300);
        view.startStroke(20, 250);
        view.lineTo(300, 250);
        // The stroke is drawn offsetY above the touch, so this is the row the test reads.
        int strokeY = 250 - (int) view.offsetY;

        view.setMode(view.modePath);
        Bitmap drawn = draw(view);
        int stroke = drawn.getPixel(60, strokeY);
        assertTrue(Integer.toHexString(stroke), Color.red(stroke) > 150 && Color.green(stroke) > 150 && Color.blue(stroke) < 100);
        assertEquals(Color.BLUE, drawn.getPixel(60, 250));

        view.setMode(view.modeNone);
        drawn = draw(view);
        assertEquals(Color.BLUE, drawn.getPixel(60, strokeY));
        assertEquals(Color.BLUE, drawn.getPixel((int) view.centerX, (int) view.centerY));
    }
}
