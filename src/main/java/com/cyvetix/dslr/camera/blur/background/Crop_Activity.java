/*
 * Lets the user pick a region of the image named by the launching intent's data URI and saves that
 * region, cut from a higher-resolution decode, as a JPEG. onCreate decodes the image to fit the
 * screen, hands it to cropView, and wires the done and back buttons and the Google Mobile Ads
 * banner. Pressing done either calls i() on interstitialAd when its b() is true, leaving the crop
 * to its listener's E callback, or starts the crop at once. The crop runs on a worker thread
 * behind a non-cancelable progress dialog: cropImage maps the on-screen rectangle to file pixels,
 * cropBitmap cuts it out, saveCroppedImage writes it and sets the result, and the dialog's
 * dismissal finishes the activity.
 */
package com.cyvetix.dslr.camera.blur.background;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.cyvetix.dslr.camera.blur.background.crop.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdUtils;
import unnamed.ExifUtils;
import unnamed.ImageUtils;
import unnamed.lt;
import unnamed.nt;
import unnamed.st;

public class Crop_Activity extends Activity {
    public CropImageView cropView;
    /**
     * The screen-sized display copy; cropping decodes the file again rather than reusing this
     * bitmap.
     */
    public Bitmap bitmap = null;
    public Button backButton;
    /**
     * Replaced on every done press; requestInterstitialLoad reads it, so it must be set before
     * that call.
     */
    public st interstitialAd;
    public AdView adView;

    /**
     * Maps the crop rectangle from view coordinates to a bitmap decoded at scaleFactor of the
     * file's size. With outWidth 4000, scaleFactor 1 and getImageWidth() 1000, ratioX is 4, so a left
     * edge of 100 becomes 400.
     */
    public void cropImage(float scaleFactor) {

        RectF relativeCropRectangle = cropView.getActualCropRect();
        float shownWidth = cropView.getImageWidth();
        float shownHeight = cropView.getImageHeight();

        // The path from the intent's URI is rebuilt as a file URI so the size options, the EXIF
        // rotation and the decode in cropBitmap all read the same file.
        String imagePath = ImageUtils.getPathFromUri(getIntent().getData(), this);
        Uri imageUri = Uri.parse("file://" + imagePath);
        BitmapFactory.Options options = ImageUtils.getBitmapOptions(imageUri, this);
        int rotation = ExifUtils.getRotation(imagePath);
        Log.i("texting", "Rotation " + rotation);

        Log.i("texting", relativeCropRectangle.left + " " + relativeCropRectangle.top + " and " + relativeCropRectangle.right + " " + relativeCropRectangle.bottom);

        int leftTopX, leftTopY, rightBottomX, rightBottomY;
        // These are the dimensions the decode in cropBitmap is expected to have at this
        // scaleFactor; a 4000 by 3000 file at 0.9 gives 3600 by 2700.
        float scaledWidth = options.outWidth * scaleFactor;
        float scaledHeight = options.outHeight * scaleFactor;
        float ratioX = scaledWidth / shownWidth;
        float ratioY = scaledHeight / shownHeight;

        // This first mapping treats the file as stored upright; for 90 or 270 degrees it is
        // recomputed below. Casting to int truncates toward zero, so each edge moves by less than
        // one pixel.
        leftTopX = (int) (relativeCropRectangle.left * ratioX);
        leftTopY = (int) (relativeCropRectangle.top * ratioY);
        rightBottomX = (int) (relativeCropRectangle.right * ratioX);
        rightBottomY = (int) (relativeCropRectangle.bottom * ratioY);

        // Rotated images have width and height swapped
        if (rotation != 0 && (rotation == 90 || rotation == 270)) {
            // With rotation 90 and a 4000 by 3000 file at scale 1, the upright image is 3000 wide
            // and 4000 high, so the ratios come from those swapped sides.
            scaledWidth = options.outHeight * scaleFactor;
            scaledHeight = options.outWidth * scaleFactor;
            ratioX = scaledWidth / shownWidth;
            ratioY = scaledHeight / shownHeight;

            leftTopX = (int) (relativeCropRectangle.left * ratioX);
            leftTopY = (int) (relativeCropRectangle.top * ratioY);
            rightBottomX = (int) (relativeCropRectangle.right * ratioX);
            rightBottomY = (int) (relativeCropRectangle.bottom * ratioY);
        }

        Log.i("texting", leftTopX + " " + leftTopY + " and " + rightBottomX + " " + rightBottomY);


        Log.i("texting", shownWidth + " " + shownHeight + " and " + scaledWidth + " " + scaledHeight);

        Rect cropRectangle = new Rect(leftTopX, leftTopY, rightBottomX, rightBottomY);
        // The decode target is the larger scaled side. The rectangle above assumes the decoded
        // bitmap is exactly scaledWidth by scaledHeight; otherwise createBitmap
        // can reject it as out of bounds.
        int size = (int) (scaledWidth <= scaledHeight ? scaledHeight : scaledWidth);
        cropBitmap(imageUri, cropRectangle, rotation, scaleFactor, size);

    }


    /**
     * Builds a request through nt.a and passes it to interstitialAd.c; interstitialAd must be
     * non-null here, which is why onCreate and the done listener create it just before.
     */
    public final void requestInterstitialLoad() {
        nt.a adRequestBuilder = new nt.a();
        adRequestBuilder.i("android_studio:ad_template");
        final nt adRequest = adRequestBuilder.d();
        interstitialAd.c(adRequest);
    }

    /**
     * Only the E callback acts: it starts the crop, so when showInterstitialOrCrop calls i()
     * instead of cropping, the crop depends on this callback; F and U ignore their calls.
     */
    public final st createInterstitial() {
        final st interstitial = new st(this);
        interstitial.f(getString(R.string.interstitial_full_screen2));
        interstitial.d(new lt() {
            @Override
            public void E() {
                startCropThread();
            }

            @Override
            public void F(int errorCode) {
            }

            @Override
            public void U() {

            }
        });
        return interstitial;
    }

    /**
     * Runs on the crop thread. The file name is fixed, so each crop replaces the previous file,
     * and FileOutputStream truncates it before the JPEG at quality 100 is written.
     */
    public final void saveCroppedImage(Bitmap croppedImage) {

        final File myDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Auto Photo Cut Paste/.temp");

        if (!myDir.exists()) {
            if (!myDir.mkdirs()) {
                // This runs on the crop thread, which has no looper, so the toast goes to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast
                                .makeText(getApplicationContext(), "Can't create directory to save image.",
                                        Toast.LENGTH_LONG);
                        toast.show();
                    }
                });
                return;
            }
        }
        File file = new File(myDir.getPath() + File.separator + "croped_image.jpg");

        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            // Recycled only after the stream is closed, once compress has finished with the
            // pixels.
            croppedImage.recycle();

            // Asks the media scanner to index the new file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));


            Intent intent = new Intent();
            intent.setData(Uri.fromFile(file));

            // When this activity is embedded in a parent, the result is set on the parent, which
            // is the one that reports it to its caller.
            if (getParent() == null) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                getParent().setResult(Activity.RESULT_OK, intent);
            }

        } catch (Exception e) {
            // If any step above throws, no result is set, so the caller receives the default
            // RESULT_CANCELED.
            e.printStackTrace();

        }

    }

    /**
     * size bounds the larger side of the decode; the rectangle is then applied to whatever
     * decodeBitmap returns.
     */
    public void cropBitmap(Uri imageUri, Rect cropRectangle, int rotation, float scaleFactor, int size) {
        try {

            Bitmap preview = ImageUtils.decodeBitmap(imageUri, this, size);
            Bitmap croppedImage = Bitmap.createBitmap(preview, cropRectangle.left, cropRectangle.top, cropRectangle.right - cropRectangle.left,
                    cropRectangle.bottom - cropRectangle.top);
            saveCroppedImage(croppedImage);

        } catch (IOException e) {
            // An unreadable file is only logged; nothing is saved and CropRunnable still dismisses
            // the dialog.
            e.printStackTrace();

        } catch (OutOfMemoryError e) {
            // Each retry calls cropImage with 0.1 less, e.g. 1.0, then 0.9, then 0.8, recomputing
            // the rectangle and size for the smaller decode.
            e.printStackTrace();

            // Retry with a smaller scale
            cropImage(scaleFactor - 0.1f);
        }
    }


    /**
     * Uses the current interstitialAd first, then replaces it with a new instance and starts
     * loading that one for the next press.
     */
    public class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showInterstitialOrCrop();
            interstitialAd = createInterstitial();
            requestInterstitialLoad();
        }
    }

    /**
     * Finishes the activity whenever the progress dialog goes away, which CropRunnable does after
     * every crop attempt, whether it saved or not.
     */
    public class DismissFinisher implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            finish();
        }
    }

    public class CropRunnable implements Runnable {

        public final ProgressDialog dialog;

        public CropRunnable(final ProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            // Catching here means an exception from cropImage cannot skip the dismiss below, so
            // the activity still finishes instead of staying behind the dialog.
            try {
                cropImage(1.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }

    }

    /**
     * The dialog is non-cancelable, so the user cannot leave until the worker thread dismisses it.
     */
    public void startCropThread() {
        ProgressDialog dialog;
        dialog = ProgressDialog.show(Crop_Activity.this, "",
                getString(R.string.processing_image), true);

        dialog.setCancelable(false);
        new Thread(new CropRunnable(dialog)).start();

        dialog.setOnDismissListener(new DismissFinisher());
    }

    /**
     * When no instance exists or interstitialAd.b() returns false, the crop starts immediately.
     */
    public final void showInterstitialOrCrop() {
        if (interstitialAd != null && interstitialAd.b()) {
            interstitialAd.i();
        } else {
            startCropThread();
        }
    }

    public class ErrorDialogListener implements DialogInterface.OnClickListener {

        public final Activity context;

        public ErrorDialogListener(final Activity context) {
            this.context = context;
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            context.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        // Created before anything else so the first done press has an instance to check.
        interstitialAd = createInterstitial();
        requestInterstitialLoad();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
        }

        Intent i = getIntent();

        // The image area is the screen width by the screen height minus the value
        // ImageUtils.dpToPx returns for 50, and the decode is bounded by the larger of those two.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int actionbarHeight = ImageUtils.dpToPx(Crop_Activity.this, 50);
        int height = outMetrics.heightPixels - actionbarHeight;
        int width = outMetrics.widthPixels;

        try {
            bitmap = ImageUtils.decodeBitmap(i.getData(), Crop_Activity.this, width > height ? width : height);

        } catch (IOException e) {
            // On failure bitmap stays null, so besides finish the error dialog below is also
            // shown.
            e.printStackTrace();

            finish();
        }
        if (bitmap == null) {


            int theme;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                theme = android.R.style.Theme_DeviceDefault_Dialog;
            else
                theme = android.R.style.Theme_Dialog;

            final AlertDialog alertDialog = new AlertDialog.Builder(
                    this,
                    theme).setTitle(getResources().getString(R.string.title_error))
                    .setMessage(getResources().getString(R.string.import_error))
                    .setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new ErrorDialogListener(this)).create();
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
            alertDialog.show();


            finish();
        } else {
            // Resized when either side exceeds the area or both fall short. With an area of 1080
            // by 1770, a 1000 by 1800 bitmap is resized, as is 800 by 1000, but 1080 by 1000 is
            // kept because its width neither exceeds nor falls short.
            if (bitmap.getWidth() > width || bitmap.getHeight() > height || (bitmap.getWidth() < width && bitmap.getHeight() < height)) {
                bitmap = ImageUtils.resizeBitmap(bitmap, width, height);
            }

            cropView = findViewById(R.id.cropimage);
            cropView.setFixedAspectRatio(false);
            cropView.setImageBitmap(bitmap);
        }

        findViewById(R.id.btn_done).setOnClickListener(new DoneClickListener());

        backButton = findViewById(R.id.btnback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        adView = findViewById(R.id.adView);
        AdUtils.loadBannerAd(this.getApplicationContext(), adView);
    }


}
