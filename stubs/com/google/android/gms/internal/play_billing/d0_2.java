// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

/**
 * The library's immutable list; b is a shared value that the caller reads.
 */
public abstract class d0_2 extends AbstractList {
    public static final a0_2 b = new a0_2();
}
