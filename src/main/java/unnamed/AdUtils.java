/*
 * Builds an ad request carrying a request-agent string, and hands it to the banner view to load.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdView;

public class AdUtils {

    /** Builds a request as Crop_Activity does for its interstitial, and loads the banner. */
    public static void loadBannerAd(Context context, AdView adView) {
        nt.a adRequestBuilder = new nt.a();
        adRequestBuilder.i("android_studio:ad_template");
        adView.loadAd(adRequestBuilder.d());
    }
}
