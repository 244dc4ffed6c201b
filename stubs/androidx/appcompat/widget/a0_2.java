// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package androidx.appcompat.widget;

/**
 * The type of ProductQueryBuilder's constructor argument.
 */
public final class a0_2 {
}
