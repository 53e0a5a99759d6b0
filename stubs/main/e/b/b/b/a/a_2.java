// Stand-in for the ads SDK (ads are not rebuilt): it never has an ad.
package e.b.b.b.a;

/** Ad listener; nothing ever loads, so the SDK never calls it. */
public class a_2 {
    public void a() {
    }

    public void c() {
    }
}
