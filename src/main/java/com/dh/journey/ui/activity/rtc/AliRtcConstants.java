/*
 * Shared constants for this package's call code: four video statistic labels, two distinct integer
 * selectors, a brand name and model string, an empty string, and two hexadecimal status codes.
 */
package com.dh.journey.ui.activity.rtc;

public class AliRtcConstants {
    public static final String VIDEO_INFO_KEYS[] = new String[]{
            "Width", "Height",
            "FPS", "LossRate"};

    public static final int CAMERA = 1001;
    public static final int SCREEN = 1002;

    public static final String MODEL_OPPO_R17 = "PBDM00";
    public static final String BRAND_OPPO = "OPPO";

    public static final String GSLB_TEST = "";

    public static final int SOPHON_RESULT_SIGNAL_HEARTBEAT_TIMEOUT = 0x0102020C;

    public static final int SOPHON_SERVER_ERROR_POLLING = 0x02010105;
}
