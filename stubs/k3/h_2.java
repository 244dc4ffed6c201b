// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package k3;

/**
 * A library constant that the caller reads.
 */
public final class h_2 {
    public static final int b = 0;
}
