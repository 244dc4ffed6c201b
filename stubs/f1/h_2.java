// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package f1;

/**
 * Client parameters: a tells whether pending purchases of one-time products are supported.
 */
public final class h_2 {
    public final boolean a;

    public h_2(boolean a) {
        this.a = a;
    }
}
