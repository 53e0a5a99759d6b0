// Stand-in for the ads SDK (ads are not rebuilt): it never has an ad.
package e.b.b.b.a;

/** Ad size. */
public class e_2 {
    public static final e_2 a = new e_2();
}
