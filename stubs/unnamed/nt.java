package unnamed;

/**
 * Stand-in for the ad SDK's ad request; the ad SDK is not served here and ads are not rebuilt.
 * It carries nothing, as no ad network exists.
 */
public class nt {

    /** Builds a request. */
    public static class a {
        public a i(String requestAgent) {
            // Ignores the agent, which the real builder records.
            return this;
        }

        public nt d() {
            return new nt();
        }
    }
}
