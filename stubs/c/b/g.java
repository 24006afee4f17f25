// Stand-in for the downloader library, which no registry serves: a small working replacement
// that fetches a URL over HTTP into a file on a background thread and reports on the main
// thread. Only the members that FevouriteDetail calls.
package c.b;

import android.content.Context;

import c.b.r.a_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class g {
    public static final Map<Integer, a_2> running = new ConcurrentHashMap<>();

    /** Nothing needs setting up: every download brings its own thread. */
    public static void d(Context context) {
    }

    /** A download of url into the file name in folder dir, started with N. */
    public static a_2 c(String url, String dir, String name) {
        return new a_2(url, dir, name);
    }

    /** Cancels the running download with this id. */
    public static void a(int id) {
        a_2 request = running.get(id);
        if (request != null) {
            request.cancel();
        }
    }
}
