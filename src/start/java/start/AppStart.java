/*
 * Starts FeedServer on files from stubs/feed, writes its URL as the primary link, and launches
 * whatever activity the manifest marks as launcher under Robolectric with native graphics. It then
 * polls until three fragments from the app.ui package each hold a non-empty presets list, prints
 * the tab titles and, per tab, the counts of presets and ad slots and the premium names, and saves
 * the decor view as a PNG. The server is stopped in finally, whichever step fails.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lornetra.presetsforlightroom.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import app.model.Preset;
import feed.FeedServer;

/**
 * The app's start (README): the feed stand-in on 127.0.0.1, then the manifest's launcher activity
 * in its host, Robolectric, with the feed setting pointing at the stand-in. Prints what the main
 * screen shows and writes it to target/main-screen.png. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        FeedServer server = FeedServer.start(0, Paths.get("stubs/feed"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // commit rather than apply writes the URL synchronously, so it is stored before the
            // activity is built and starts loading.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AppPreferences.primaryLinkKey, server.url()).commit();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
            // The launcher is found through the package manager, so this follows the manifest; an
            // activity that is not a FragmentActivity makes the cast below throw.
            Class<? extends Activity> activityClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
            FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(activityClass, launch).setup().get();

            List<Fragment> tabs = new ArrayList<>();
            long end = System.currentTimeMillis() + 15_000;
            // Polls every 50 ms for at most 15 seconds; the tab list is rebuilt on each pass, and
            // on timeout the run goes on with whatever was found.
            while (System.currentTimeMillis() < end && (tabs.size() < 3 || tabs.stream().anyMatch(tab -> presets(tab).isEmpty()))) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                tabs.clear();
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment.getClass().getName().startsWith("app.ui.")) {
                        tabs.add(fragment);
                    }
                }
            }
            // Twenty more passes of 50 ms let views bound after the last load settle before the
            // titles are read and the screen is drawn.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }

            List<String> titles = new ArrayList<>();
            // Every TextView under magic_indicator6 adds its text, TabTitleView among them, in
            // depth-first order.
            collectTitles(activity.findViewById(com.lornetra.presetsforlightroom.R.id.magic_indicator6), titles);
            System.out.println("Tabs: " + String.join(" | ", titles));
            for (Fragment tab : tabs) {
                List<Preset> listed = presets(tab);
                List<String> premium = new ArrayList<>();
                long shown = 0;
                for (Preset preset : listed) {
                    // equals on the literal tolerates a null type; items typed ads are counted as
                    // ad slots, printed as the listed size minus shown.
                    if (!"ads".equals(preset.type)) {
                        shown++;
                        if (preset.premium) {
                            premium.add(preset.name);
                        }
                    }
                }
                System.out.println(tab.getClass().getSimpleName().replace("Fragment", "") + ": " + shown + " presets and "
                        + (listed.size() - shown) + " ad slot(s) listed; premium: " + (premium.isEmpty() ? "none" : String.join(", ", premium)));
            }

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's own size; the target folder must already exist for
            // the FileOutputStream to open.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Main screen written to target/main-screen.png");
        } finally {
            server.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Preset> presets(Fragment tab) {
        try {
            // getDeclaredField only sees fields declared on the fragment's own class, not
            // inherited ones; any reflective failure becomes IllegalStateException.
            java.lang.reflect.Field field = tab.getClass().getDeclaredField("presets");
            field.setAccessible(true);
            return (List<Preset>) field.get(tab);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collectTitles(View view, List<String> titles) {
        if (view instanceof TextView) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }
}
