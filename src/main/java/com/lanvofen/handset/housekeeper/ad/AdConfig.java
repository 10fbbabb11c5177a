package com.lanvofen.handset.housekeeper.ad;

/**
 * The ad ids of this app, and the switch that the config server turns: while adDisabled is set, no
 * banner and no interstitial is shown.
 */
public class AdConfig {
    /**
     * HttpInitializer sets this from its own thread. volatile makes the write visible to the
     * threads that read it.
     */
    public static volatile boolean adDisabled = false;
    public static final String BANNER_CODE_ID = "950000001";
    public static final String INTERSTITIAL_CODE_ID = "950000002";
    private static final String APP_ID = "5000001";

    public static String getAppId() {
        return APP_ID;
    }
}
