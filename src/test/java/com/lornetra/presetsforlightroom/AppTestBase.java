/*
 * Base class for the app's Robolectric tests. Before each test it starts FeedServer on a free
 * port, serving files under stubs/feed, and stores its URL under the primary-link preference. It
 * also clears AdManager's static config by reflection and turns AdFill off. After each test it
 * stops the feed and any canned servers made by serve, then resets AdFill. Subclasses build
 * presets that point at the feed's files with preset, open the details screen with open, and read
 * started intents with nextStarted. waitFor and idle run the main looper so that work posted from
 * other threads reaches the views.
 */
package com.lornetra.presetsforlightroom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.lornetra.presetsforlightroom.activity.FevouriteDetail;
import com.lornetra.presetsforlightroom.activity.PresetDetailsActivity;
import com.lornetra.presetsforlightroom.utils.AdManager;
import com.lornetra.presetsforlightroom.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import adnetworks.AdFill;
import app.model.Preset;
import feed.FeedServer;

/** Starts the feed stand-in on 127.0.0.1 and points the app's setting at it, as the app is run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected FeedServer server;
    protected Application app;
    private final List<HttpServer> cannedServers = new ArrayList<>();

    @Before
    public void startFeed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, so the real address is only known from
        // server.url() after start.
        server = FeedServer.start(0, Paths.get("stubs/feed"));
        setting(AppPreferences.primaryLinkKey, server.url());
        // AdManager keeps the settings of the first screen that used it; each test has a new app.
        Field config = AdManager.class.getDeclaredField("config");
        config.setAccessible(true);
        // The null receiver fits a static field.
        config.set(null, null);
        // Every test begins with no ad fill; tests that want ads call setFill themselves.
        AdFill.setFill(false, false);
    }

    /** A server on 127.0.0.1 that answers every request with this body: a broken feed. */
    protected String serve(String body) throws IOException {
        // Port 0 again picks a free port on loopback; a backlog of 0 means the system default.
        HttpServer canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        canned.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length sent is the UTF-8 byte count, not the character count, so a non-ASCII
            // body still arrives whole.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        canned.start();
        // Kept so that stopFeed can stop every canned server a test started.
        cannedServers.add(canned);
        return "http://127.0.0.1:" + canned.getAddress().getPort() + "/";
    }

    @After
    public void stopFeed() {
        server.stop();
        // stop(0) does not wait for exchanges still open.
        cannedServers.forEach(canned -> canned.stop(0));
        AdFill.setFill(false, false);
    }

    protected void setting(String key, String value) {
        // commit writes synchronously, so the value is in place before the next screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    /** Runs the main looper, letting network threads answer, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds from the first call. The condition is checked before each
        // round, so one that already holds skips the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The 20 ms pause gives background threads time to finish between rounds of looper
                // work.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Advancing the main looper another 100 ms also runs messages that were posted with a
        // short delay as the condition became true.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A preset as the feed stand-in lists it, with its files on the stand-in. */
    protected Preset preset(String id, boolean premium, boolean before) {
        // The files base comes from replacing "/presets" in the feed URL: for id 3, a URL ending
        // in /presets becomes one ending in /files/3/, and the image is then
        // .../files/3/after.png.
        String files = server.url().replace("/presets", "/files/" + id + "/");
        Preset preset = new Preset();
        preset.id = id;
        preset.name = "Preset " + id;
        preset.image = files + "after.png";
        // Without a before image the field is an empty string, never null.
        preset.before = before ? files + "before.png" : "";
        preset.download = files + "preset.dng";
        preset.premium = premium;
        preset.type = "preset";
        return preset;
    }

    /** The details screen opened with the preset, as the feed opens it. */
    protected FevouriteDetail open(Preset preset) {
        // The preset travels as JSON in the "preset" extra, the same form the feed's tap produces.
        Intent intent = new Intent(app, PresetDetailsActivity.class).putExtra("preset", new Gson().toJson(preset));
        // The activity is built as PresetDetailsActivity but held as FevouriteDetail, which the
        // assignment shows is its superclass.
        FevouriteDetail activity = Robolectric.buildActivity(PresetDetailsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    protected static Intent nextStarted(Activity activity) {
        // Idling first records any start that was still posted. getNextStartedActivity then takes
        // that intent, or returns null when nothing was started.
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
