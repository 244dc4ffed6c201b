// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package com.google.android.gms.internal.play_billing;

/**
 * The type of d0_2.b.
 */
public final class a0_2 {
}
