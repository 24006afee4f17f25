// Stand-in for the downloader library, which no registry serves (see g.java): called when the download has started.
package c.b;

public interface f {
    void a();
}
