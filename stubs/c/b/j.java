// Stand-in for the downloader library, which no registry serves (see g.java): progress, c bytes
// of d.
package c.b;

public class j {
    public final long c;
    public final long d;

    public j(long c, long d) {
        this.c = c;
        this.d = d;
    }
}
