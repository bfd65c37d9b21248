package unnamed;

/**
 * Stand-in for the ad SDK's ad listener; the ad SDK is not served here and ads are not rebuilt.
 * E: the ad was closed. F: no ad loaded, with an error code. U: an ad loaded.
 */
public interface lt {
    void E();

    void F(int errorCode);

    void U();
}
