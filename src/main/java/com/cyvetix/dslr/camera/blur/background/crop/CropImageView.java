/*
 * Extends the cropper library's view so that it remembers the bitmap last passed to
 * setImageBitmap, which lets callers ask the picture's own pixel size. The getters read that
 * field, so setImageBitmap must have been called first.
 */
package com.cyvetix.dslr.camera.blur.background.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

/**
 * The cropper library's view. It keeps the bitmap it shows, whose size is the one that
 * getActualCropRect measures in.
 */
public class CropImageView extends com.edmodo.cropper.CropImageView {
    private Bitmap bitmap;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /**
     * Returned as a float so that it can be used directly with the crop rectangle's float
     * coordinates.
     */
    public float getImageWidth() {
        return bitmap.getWidth();
    }

    public float getImageHeight() {
        return bitmap.getHeight();
    }
}
