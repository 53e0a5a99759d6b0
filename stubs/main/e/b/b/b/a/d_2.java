// Stand-in for the ads SDK (ads are not rebuilt): it never has an ad.
package e.b.b.b.a;

/** Ad request. */
public class d_2 {
    /** Builder; a() builds. */
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
