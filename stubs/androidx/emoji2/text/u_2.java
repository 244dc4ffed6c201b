// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package androidx.emoji2.text;

/**
 * Acknowledge parameters: b is the purchase token.
 */
public final class u_2 {
    public final int kind;
    public String b = null;

    public u_2(int kind) {
        this.kind = kind;
    }
}
