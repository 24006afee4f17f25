// Stand-in for the downloader library, which no registry serves (see c/b/g.java): one download.
package c.b.r;

import android.os.Handler;
import android.os.Looper;

import c.b.b_2;
import c.b.c_2;
import c.b.d;
import c.b.e;
import c.b.f;
import c.b.g;
import c.b.j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads one URL to dir/name on a new thread per N call, copying 8 KB at a time and posting
 * start, progress and outcome callbacks to the main thread. The id is kept in g.running while the
 * thread runs. cancel sets a flag checked between reads, after which the file is deleted and the
 * cancel listener replaces the outcome.
 */
public class a_2 {
    private static final AtomicInteger ids = new AtomicInteger();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private volatile boolean cancelled;
    private f startListener;
    private b_2 cancelListener;
    private e progressListener;

    public a_2(String url, String dir, String name) {
        this.url = url;
        this.file = new File(dir, name);
    }

    /** Builds the request; it is ready as it is. */
    public a_2 a() {
        return this;
    }

    public a_2 I(f listener) {
        this.startListener = listener;
        return this;
    }

    /** Downloads here are never paused, so this listener is not called. */
    public a_2 G(d listener) {
        return this;
    }

    public a_2 F(b_2 listener) {
        this.cancelListener = listener;
        return this;
    }

    public a_2 H(e listener) {
        this.progressListener = listener;
        return this;
    }

    /** Starts the download and returns its id, which g.a cancels. */
    public int N(final c_2 listener) {
        final int id = ids.incrementAndGet();
        g.running.put(id, this);
        new Thread(() -> {
            try {
                fetch();
                main.post(cancelled ? () -> notifyCancelled() : listener::a);
            } catch (IOException ex) {
                file.delete();
                main.post(cancelled ? () -> notifyCancelled() : () -> listener.b(new c.b.a_2(ex)));
            } finally {
                g.running.remove(id);
            }
        }).start();
        return id;
    }

    public void cancel() {
        cancelled = true;
    }

    private void notifyCancelled() {
        file.delete();
        if (cancelListener != null) {
            cancelListener.a();
        }
    }

    private void fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            final long total = connection.getContentLengthLong();
            if (startListener != null) {
                main.post(startListener::a);
            }
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final long sofar = done;
                    if (progressListener != null && total > 0) {
                        main.post(() -> progressListener.a(new j(sofar, total)));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
