// Stand-in for the downloader library, which no registry serves (see g.java): a failed download.
package c.b;

public class a_2 {
    public final Exception cause;

    public a_2(Exception cause) {
        this.cause = cause;
    }
}
