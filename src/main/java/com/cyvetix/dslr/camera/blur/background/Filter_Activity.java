/*
 * Lets the user preview a photo under a set of thumbnail effects and save the result as a JPEG.
 * onCreate decodes the file named by the "imgurl" intent extra and shows it in the preview and in
 * every thumbnail, and initEffectViews applies a j74 method to each thumbnail. Tapping a thumbnail
 * makes onClick apply that same j74 method to the preview. The download button copies the
 * preview's drawing cache into drawnBitmap, then either calls saveAndShare at once or hands over
 * to the st object, whose listener calls saveAndShare from E. saveAndShare writes drawnBitmap
 * through saveBitmapToFolder, records the file in the static lastSavedFile and opens
 * Share_Activity.
 */
package com.cyvetix.dslr.camera.blur.background;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

import unnamed.j74;
import unnamed.lt;
import unnamed.nt;
import unnamed.st;

public class Filter_Activity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton;
    /**
     * Filled by the download click from the preview's drawing cache and read only by saveAndShare,
     * so it must be assigned before showAdOrShare runs.
     */
    public Bitmap drawnBitmap;
    public ImageView effect12View;
    public ImageView effect13View;
    public ImageView effect14View;
    public ImageView effect15View;
    public ImageView effect16View;
    public ImageView effect17View;
    public ImageView effect18View;
    public ImageView effect19View;
    public ImageView effect1View;
    public ImageView effect20View;
    public ImageView effect21View;
    public ImageView effect22View;
    public ImageView effect2View;
    public ImageView effect3View;
    public ImageView effect4View;
    public LinearLayout effectListLayout;
    public HorizontalScrollView effectScrollView;
    public ImageView effect5View;
    public ImageView effect6View;
    public ImageView effect7View;
    public ImageView effect8View;
    public ImageView effect9View;
    public ImageView downloadButton;
    /**
     * Folder under the external storage root that saveAndShare passes to saveBitmapToFolder.
     */
    public String folderName = "DSLR Camera";
    /**
     * Replaced by a fresh instance after each download click, so each save works with a newly
     * built st that has had loadAd called on it.
     */
    public st interstitialAd;
    /**
     * Static, so the value outlives this activity instance; it is reassigned on every save,
     * whether or not the write succeeded.
     */
    public static File lastSavedFile;
    public ImageView originalView;
    public Bitmap originalBitmap;
    public ImageView previewView;
    /**
     * Overwritten by each saveBitmapToFolder call with the path of the latest attempted file.
     */
    public String savedImagePath;

    /**
     * Scan callback whose body is empty; the scan result is not used.
     */
    static class NoOpScanListener implements MediaScannerConnection.OnScanCompletedListener {
        NoOpScanListener() {
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
        }
    }

    /**
     * Builds an nt request through its builder and hands it to the current interstitialAd, so
     * interstitialAd must be non-null before this is called; onCreate and the download click both
     * assign it first.
     */
    public final void loadAd() {
        nt.a builder = new nt.a();
        builder.i("android_studio:ad_template");
        nt request = builder.d();
        this.interstitialAd.c(request);
    }

    /**
     * Each call makes a new st with the string resource and a listener; U and F have empty bodies,
     * so E is the only callback that leads on to saving.
     */
    public final st createInterstitialAd() {
        final st interstitialAd = new st(this);
        interstitialAd.f(getString(R.string.interstitial_full_screen2));
        interstitialAd.d(new lt() {
            @Override
            public void U() {
            }

            @Override
            public void F(int errorCode) {
            }

            // Once the ad goes away, save the image and move on
            @Override
            public void E() {
                Filter_Activity.this.saveAndShare();
            }
        });
        return interstitialAd;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_filter);
        this.interstitialAd = createInterstitialAd();
        loadAd();
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color));
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.previewView = findViewById(R.id.img_filter);
        this.downloadButton = findViewById(R.id.download);
        this.backButton = findViewById(R.id.back);
        this.previewView.setImageBitmap(null);
        String imagePath = getIntent().getStringExtra("imgurl");
        this.effectListLayout = findViewById(R.id.ll_effect_list);
        // BitmapFactory.decodeFile returns null when the file can't be decoded, in which case the
        // preview and all thumbnails show nothing.
        this.originalBitmap = BitmapFactory.decodeFile(imagePath);
        this.previewView.setImageBitmap(this.originalBitmap);
        // Must run after originalBitmap is set, because it copies that bitmap into every
        // thumbnail.
        initEffectViews();

        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The j74 methods act on the view, not on a bitmap, so the result is read back
                // from what the view draws rather than from originalBitmap.
                Filter_Activity.this.previewView.buildDrawingCache();
                Filter_Activity.this.drawnBitmap = Filter_Activity.this.previewView.getDrawingCache();
                // drawnBitmap is set first because both branches of showAdOrShare can reach
                // saveAndShare, which reads it.
                Filter_Activity.this.showAdOrShare();
                // Prepare a fresh ad for the next save
                Filter_Activity.this.interstitialAd = Filter_Activity.this.createInterstitialAd();
                Filter_Activity.this.loadAd();
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Filter_Activity.this.onBackPressed();
            }
        });
    }


    /**
     * The thumbnail for each id receives the same j74 method that onClick applies to the preview
     * for that id; for example ef2 gets j74.j in both places, so the two lists must change
     * together.
     */
    public final void initEffectViews() {
        this.effectScrollView = findViewById(R.id.HL_Effact);

        this.originalView = findViewById(R.id.ef_original);
        this.originalView.setOnClickListener(this);
        this.effect1View = findViewById(R.id.ef1);
        this.effect1View.setOnClickListener(this);

        this.effect2View = findViewById(R.id.ef2);
        this.effect2View.setOnClickListener(this);

        this.effect3View = findViewById(R.id.ef3);
        this.effect3View.setOnClickListener(this);

        this.effect4View = findViewById(R.id.ef4);
        this.effect4View.setOnClickListener(this);

        this.effect5View = findViewById(R.id.ef5);
        this.effect5View.setOnClickListener(this);

        this.effect6View = findViewById(R.id.ef6);
        this.effect6View.setOnClickListener(this);

        this.effect7View = findViewById(R.id.ef7);
        this.effect7View.setOnClickListener(this);

        this.effect8View = findViewById(R.id.ef8);
        this.effect8View.setOnClickListener(this);

        this.effect9View = findViewById(R.id.ef9);
        this.effect9View.setOnClickListener(this);

        this.effect12View = findViewById(R.id.ef12);
        this.effect12View.setOnClickListener(this);

        this.effect13View = findViewById(R.id.ef13);
        this.effect13View.setOnClickListener(this);

        this.effect14View = findViewById(R.id.ef14);
        this.effect14View.setOnClickListener(this);

        this.effect15View = findViewById(R.id.ef15);
        this.effect15View.setOnClickListener(this);

        this.effect16View = findViewById(R.id.ef16);
        this.effect16View.setOnClickListener(this);

        this.effect17View = findViewById(R.id.ef17);
        this.effect17View.setOnClickListener(this);

        this.effect18View = findViewById(R.id.ef18);
        this.effect18View.setOnClickListener(this);

        this.effect19View = findViewById(R.id.ef19);
        this.effect19View.setOnClickListener(this);

        this.effect20View = findViewById(R.id.ef20);
        this.effect20View.setOnClickListener(this);

        this.effect21View = findViewById(R.id.ef21);
        this.effect21View.setOnClickListener(this);

        this.effect22View = findViewById(R.id.ef22);
        this.effect22View.setOnClickListener(this);


        // Every thumbnail starts from the full original bitmap before its j74 method is applied
        // below.
        this.originalView.setImageBitmap(this.originalBitmap);
        this.effect1View.setImageBitmap(this.originalBitmap);
        this.effect2View.setImageBitmap(this.originalBitmap);
        this.effect3View.setImageBitmap(this.originalBitmap);
        this.effect4View.setImageBitmap(this.originalBitmap);
        this.effect5View.setImageBitmap(this.originalBitmap);
        this.effect6View.setImageBitmap(this.originalBitmap);
        this.effect7View.setImageBitmap(this.originalBitmap);
        this.effect8View.setImageBitmap(this.originalBitmap);
        this.effect8View.setImageBitmap(this.originalBitmap);
        this.effect9View.setImageBitmap(this.originalBitmap);
        this.effect12View.setImageBitmap(this.originalBitmap);
        this.effect13View.setImageBitmap(this.originalBitmap);
        this.effect14View.setImageBitmap(this.originalBitmap);
        this.effect15View.setImageBitmap(this.originalBitmap);
        this.effect16View.setImageBitmap(this.originalBitmap);
        this.effect17View.setImageBitmap(this.originalBitmap);
        this.effect18View.setImageBitmap(this.originalBitmap);
        this.effect19View.setImageBitmap(this.originalBitmap);
        this.effect20View.setImageBitmap(this.originalBitmap);
        this.effect21View.setImageBitmap(this.originalBitmap);
        this.effect22View.setImageBitmap(this.originalBitmap);

        // Give each thumbnail the effect it stands for
        j74.u(this.originalView);
        j74.a(this.effect1View);
        j74.j(this.effect2View);
        j74.n(this.effect3View);
        j74.o(this.effect4View);
        j74.p(this.effect5View);
        j74.q(this.effect6View);
        j74.r(this.effect7View);
        j74.s(this.effect8View);
        j74.t(this.effect9View);
        j74.b(this.effect12View);
        j74.c(this.effect13View);
        j74.d(this.effect14View);
        j74.e(this.effect15View);
        j74.f(this.effect16View);
        j74.g(this.effect17View);
        j74.h(this.effect18View);
        j74.i(this.effect19View);
        j74.k(this.effect20View);
        j74.l(this.effect21View);
        j74.m(this.effect22View);

    }

    @Override
    public void onClick(View view) {
        // A tap on a thumbnail applies its j74 method to the preview; ids without a case fall to
        // default and change nothing.
        switch (view.getId()) {
            case R.id.ef1:
                j74.a(this.previewView);
                return;
            case R.id.ef12:
                j74.b(this.previewView);
                return;
            case R.id.ef13:
                j74.c(this.previewView);
                return;
            case R.id.ef14:
                j74.d(this.previewView);
                return;
            case R.id.ef15:
                j74.e(this.previewView);
                return;
            case R.id.ef16:
                j74.f(this.previewView);
                return;
            case R.id.ef17:
                j74.g(this.previewView);
                return;
            case R.id.ef18:
                j74.h(this.previewView);
                return;
            case R.id.ef19:
                j74.i(this.previewView);
                return;
            case R.id.ef2:
                j74.j(this.previewView);
                return;
            case R.id.ef20:
                j74.k(this.previewView);
                return;
            case R.id.ef21:
                j74.l(this.previewView);
                return;
            case R.id.ef22:
                j74.m(this.previewView);
                return;
            case R.id.ef3:
                j74.n(this.previewView);
                return;
            case R.id.ef4:
                j74.o(this.previewView);
                return;
            case R.id.ef5:
                j74.p(this.previewView);
                return;
            case R.id.ef6:
                j74.q(this.previewView);
                return;
            case R.id.ef7:
                j74.r(this.previewView);
                return;
            case R.id.ef8:
                j74.s(this.previewView);
                return;
            case R.id.ef9:
                j74.t(this.previewView);
                return;
            // The ef_original thumbnail uses j74.u, the same call made on originalView.
            case R.id.ef_original:
                j74.u(this.previewView);
                return;
            default:
        }
    }

    @Override
    public void onResume() {
        // Runs after onCreate as well as on every return to the activity, so the file is decoded
        // again each time and the preview is reset to the freshly decoded bitmap; the thumbnails
        // keep the bitmap decoded in onCreate.
        this.previewView.setImageBitmap(null);
        this.originalBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imgurl"));
        this.previewView.setImageBitmap(this.originalBitmap);
        super.onResume();
    }

    /**
     * folder names a folder under the external storage root. quality is the JPEG quality, which
     * Bitmap.compress takes in 0..100. The path is returned even if writing failed, so callers
     * check that the file exists; a failed write deletes it.
     */
    public final String saveBitmapToFolder(String folder, int quality, Bitmap bitmap) {
        // With folder "DSLR Camera" the result is the external storage root, a separator, "DSLR
        // Camera" and a trailing separator.
        String folderPath = Environment.getExternalStorageDirectory() + File.separator + folder + File.separator;
        // mkdirs returns false when the folder already exists; the result is ignored, and a folder
        // that could not be made shows up later as an IOException from createNewFile.
        new File(folderPath).mkdirs();
        // A random UUID gives each save its own file name, so earlier saves are not overwritten.
        String fileName = UUID.randomUUID().toString();
        this.savedImagePath = folderPath + fileName + ".jpg";
        File file = new File(this.savedImagePath);
        String[] paths = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bufferedOutputStream);
                bufferedOutputStream.flush();
            } finally {
                // Closing in finally releases the file stream even when compress or flush throws.
                bufferedOutputStream.close();
            }
            // paths is set only after the stream closed without error, which is what gates the
            // scan below.
            paths = new String[]{file.toString()};
        } catch (NullPointerException e) {
            // A null bitmap, for example when getDrawingCache returned null, makes compress throw
            // NullPointerException; the partly created file is removed and paths stays null.
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O failure, from createNewFile through close, also removes the file, so the
            // existence check in saveAndShare sees it as missing.
            file.delete();
        }
        // Only scan when the file was actually written
        if (paths != null) {
            MediaScannerConnection.scanFile(this, paths, null, new NoOpScanListener());
        }
        return this.savedImagePath;
    }

    public final void saveAndShare() {
        // Quality 100 is the top of Bitmap.compress's 0..100 range.
        lastSavedFile = new File(saveBitmapToFolder(this.folderName, 100, this.drawnBitmap));
        if (lastSavedFile.exists()) {
            Uri.fromFile(lastSavedFile);
        }
        // Share_Activity is started whether or not the file was written.
        startActivity(new Intent(this, Share_Activity.class));
        System.gc();
    }

    public final void showAdOrShare() {
        // When there is no st or its b() returns false, the save happens at once; otherwise i() is
        // called and the save waits for the listener's E callback.
        if (this.interstitialAd == null || !this.interstitialAd.b()) {
            saveAndShare();
        } else {
            this.interstitialAd.i();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
