/*
 * Loads pictures from a Uri: it finds a file path for the EXIF lookup, reads the stored size
 * without decoding pixels, and decodes an upright bitmap scaled to a given long side. decodeBitmap
 * decodes twice through the private decode method, first for bounds only and then for pixels with
 * a power-of-two sample size. A single createBitmap then applies the EXIF turn and the exact scale
 * together. Every decode opens a fresh stream from the content resolver.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /** A file: Uri's path, or the MediaStore DATA column of a content: Uri. */
    public static String getPathFromUri(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The cursor is closed by try-with-resources, and a null or empty cursor gives null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The picture's size as stored, before any EXIF rotation; outWidth is -1 when it can't be read. */
    public static BitmapFactory.Options getBitmapOptions(Uri uri, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With bounds only, decodeStream fills outWidth and outHeight and returns null without
        // allocating pixels.
        options.inJustDecodeBounds = true;
        try {
            decode(uri, context, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return options;
    }

    /**
     * The picture turned by its EXIF rotation, its longer side scaled to size; null when the
     * content is no picture.
     */
    public static Bitmap decodeBitmap(Uri uri, Context context, int size) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(uri, context, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // The sample size doubles while the halved long side still reaches size. For example, with
        // longSide 4000 and size 1000: 2000 ≥ 1000 gives 2, 1000 ≥ 1000 gives 4, and 500 stops the
        // loop. The decode therefore stays at or above size.
        while (longSide / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        // When the bounds pass found no picture, outWidth and outHeight stay -1, so longSide is
        // not positive and the pixel decode is skipped.
        Bitmap bitmap = longSide > 0 ? decode(uri, context, options) : null;
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(ExifUtils.getRotation(getPathFromUri(uri, context)));
        // The scale is taken from the decoded bitmap, so it also corrects the coarse power-of-two
        // step: a 1000 px long side with size 800 gives 0.8. A quarter turn keeps the long side,
        // so rotating first does not change the factor.
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decode(Uri uri, Context context, BitmapFactory.Options options) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel; for example, 16 dp at density 2.625 gives 42.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The bitmap scaled to fit inside width x height, its aspect kept. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The smaller ratio makes the bitmap fit both ways: 400x300 into 200x200 takes min(0.5,
        // 0.667) = 0.5 and gives 200x150.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
