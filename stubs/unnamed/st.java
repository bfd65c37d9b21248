package unnamed;

import android.content.Context;

/**
 * Stand-in for the ad SDK's interstitial ad; the ad SDK is not served here and ads are not
 * rebuilt. No ad network exists, so no ad ever loads: b() is false and i() shows nothing.
 */
public class st {
    /** The ad SDK's error code for a request that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private lt listener;

    public st(Context context) {
    }

    /** Sets the ad unit id. */
    public void f(String adUnitId) {
    }

    public void d(lt listener) {
        this.listener = listener;
    }

    /** Loads an ad: tells the listener that none loaded. */
    public void c(nt request) {
        if (listener != null) {
            // Always reports no fill, unlike the real interstitial, which requests an ad from the
            // network.
            listener.F(ERROR_CODE_NO_FILL);
        }
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the loaded ad. */
    public void i() {
    }
}
