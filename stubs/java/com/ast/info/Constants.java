/* Stand-in for the ad injector's settings (com.ast.info): the refresh timers a host screen keeps and their
 * periods in seconds. */
package com.ast.info;

import java.util.Timer;

public final class Constants {
    /** Banner refresh period, seconds. */
    public static int updateBannerADInterval = 30;
    /** Interstitial period, seconds. */
    public static int updateInADInterval = 60;
    public static Timer timer1;
    public static Timer timer2;

    private Constants() {
    }
}
