// Stand-in for the downloader library, which no registry serves (see g.java): the outcome.
package c.b;

public interface c_2 {
    /** The whole file is written. */
    void a();

    /** The download failed; the partial file is deleted. */
    void b(a_2 error);
}
