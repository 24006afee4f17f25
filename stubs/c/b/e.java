// Stand-in for the downloader library, which no registry serves (see g.java): called when bytes have arrived.
package c.b;

public interface e {
    void a(j progress);
}
