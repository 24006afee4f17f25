// Stand-in for the downloader library, which no registry serves (see g.java): called when the download was cancelled.
package c.b;

public interface b_2 {
    void a();
}
