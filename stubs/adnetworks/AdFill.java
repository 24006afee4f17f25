// Shared by the ad network stand-ins in stubs/ (AdMob's com.google.android.gms.ads and Facebook's
// com.facebook.ads), which are not rebuilt: no ad network is reachable here, so every load
// answers "no fill". Only a test's own call to setFill makes loads fill; a filled ad, once shown,
// reports shown and then closed, and a rewarded ad reports earned first only when the test says so.
package adnetworks;

import android.os.Handler;
import android.os.Looper;

public final class AdFill {
    private static boolean fill;
    private static boolean earnReward;

    private AdFill() {
    }

    public static void setFill(boolean fill, boolean earnReward) {
        AdFill.fill = fill;
        AdFill.earnReward = earnReward;
    }

    /** Answers a load on the main thread, as the networks do. */
    public static void load(Runnable loaded, Runnable noFill) {
        post(fill ? loaded : noFill);
    }

    /** Shows a full-screen ad: shown, earned (rewarded ads, when the test says so), closed. */
    public static void show(Runnable shown, Runnable earned, Runnable closed) {
        // All three callbacks run in one posted turn, so closing follows showing at once, without
        // waiting for a user as a real ad does.
        post(() -> {
            shown.run();
            if (earned != null && earnReward) {
                earned.run();
            }
            closed.run();
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
