// Stand-in for the downloader library, which no registry serves (see g.java): called when the download was paused.
package c.b;

public interface d {
    void onPause();
}
