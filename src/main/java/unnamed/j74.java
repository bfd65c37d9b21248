/*
 * Applies colour effects to an ImageView by setting a ColorMatrixColorFilter on it, so the bitmap
 * itself is never changed and each new effect replaces the last one; u clears the filter. The
 * matrices use Android's 4x5 row-major form. Each row gives one output channel (red, green, blue,
 * alpha) as weights on the input red, green, blue and alpha, plus an offset in 0..255 units, and
 * the results are clamped to 0..255.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/** The filter screen's colour effects: each sets its own colour matrix on the view, u takes it off. */
public class j74 {

    /**
     * The matrix needs 20 values; ColorMatrixColorFilter rejects a shorter array.
     */
    private static void set(ImageView view, float... matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /** Each channel times its gain, plus offset. */
    private static void tone(ImageView view, float red, float green, float blue, float offset) {
        set(view, red, 0, 0, 0, offset, 0, green, 0, 0, offset, 0, 0, blue, 0, offset, 0, 0, 0, 1, 0);
    }

    private static void saturation(ImageView view, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 gives grey, 1 leaves the colours unchanged, and values above 1 push the
        // channels further apart.
        matrix.setSaturation(saturation);
        set(view, matrix.getArray());
    }

    /** Grey. */
    public static void a(ImageView view) {
        saturation(view, 0);
    }

    /** Sepia. */
    public static void b(ImageView view) {
        set(view, .393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Inverted. */
    public static void c(ImageView view) {
        // A gain of -1 with offset 255 maps each channel c to 255 - c, so 200 becomes 55.
        tone(view, -1, -1, -1, 255);
    }

    /** Warm. */
    public static void d(ImageView view) {
        tone(view, 1.2f, 1, .8f, 0);
    }

    /** Cool. */
    public static void e(ImageView view) {
        tone(view, .8f, 1, 1.2f, 0);
    }

    /** Brighter. */
    public static void f(ImageView view) {
        // Adds 40 to every channel, so values of 215 and above clip to 255.
        tone(view, 1, 1, 1, 40);
    }

    /** Darker. */
    public static void g(ImageView view) {
        // A gain of 0.6 brings white, 255, down to 153.
        tone(view, .6f, .6f, .6f, 0);
    }

    /** Stronger contrast. */
    public static void h(ImageView view) {
        // c × 1.5 - 64 keeps 128 at 128 and pushes other values away from it: 100 becomes 86 and
        // 200 becomes 236.
        tone(view, 1.5f, 1.5f, 1.5f, -64);
    }

    /** Faded. */
    public static void i(ImageView view) {
        // c × 0.7 + 50 lifts black to 50 and brings white down to 228.5.
        tone(view, .7f, .7f, .7f, 50);
    }

    /** Vivid. */
    public static void j(ImageView view) {
        saturation(view, 2);
    }

    /** Muted. */
    public static void k(ImageView view) {
        saturation(view, .5f);
    }

    /** Hue turned a third: red takes green, green takes blue, blue takes red. */
    public static void l(ImageView view) {
        set(view, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Hue turned two thirds. */
    public static void m(ImageView view) {
        set(view, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Red and blue swapped. */
    public static void n(ImageView view) {
        set(view, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Night vision: brightness in green alone. */
    public static void o(ImageView view) {
        set(view, 0, 0, 0, 0, 0, .3f, .59f, .11f, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0);
    }

    /** Rose. */
    public static void p(ImageView view) {
        tone(view, 1.1f, .85f, .95f, 20);
    }

    /** Green tint. */
    public static void q(ImageView view) {
        tone(view, .85f, 1.15f, .85f, 0);
    }

    /** Black and white with strong contrast. */
    public static void r(ImageView view) {
        set(view, .45f, .885f, .165f, 0, -64, .45f, .885f, .165f, 0, -64, .45f, .885f, .165f, 0, -64, 0, 0, 0, 1, 0);
    }

    /** Cyanotype: brightness in blue and some green. */
    public static void s(ImageView view) {
        set(view, 0, 0, 0, 0, 0, .18f, .35f, .07f, 0, 20, .3f, .59f, .11f, 0, 60, 0, 0, 0, 1, 0);
    }

    /** Vintage. */
    public static void t(ImageView view) {
        set(view, .9f, .1f, .1f, 0, 20, .1f, .8f, .1f, 0, 15, .1f, .1f, .6f, 0, 10, 0, 0, 0, 1, 0);
    }

    /** Original: no effect. */
    public static void u(ImageView view) {
        // Removes the filter rather than setting an identity matrix, so getColorFilter gives null
        // afterwards.
        view.clearColorFilter();
    }
}
