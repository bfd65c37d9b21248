/*
 * Shows the picture in the file that Filter_Activity.lastSavedFile names, and on a tap of the
 * share button sends that same file to another app through the system chooser as a JPEG stream.
 * The static field is read in onCreate and again at each tap, so it must be set before this screen
 * opens.
 */
package com.cyvetix.dslr.camera.blur.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/** Shows the picture that Filter_Activity saved last, and shares it. */
public class Share_Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.img_share)).setImageBitmap(BitmapFactory.decodeFile(Filter_Activity.lastSavedFile.getPath()));
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Filter_Activity.lastSavedFile));
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
            }
        });
    }
}
