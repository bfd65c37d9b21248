/*
 * Writes a bitmap to a new temporary .jpg at quality 100 and returns the file; JPEG still shifts
 * colours slightly, which the tests allow for.
 */
package com.cyvetix.dslr.camera.blur.background;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Writes the pictures that the tests open. */
class TestPhotos {

    static File jpeg(Bitmap bitmap) throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }
}
