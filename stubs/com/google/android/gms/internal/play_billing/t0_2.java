// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

/**
 * The library's empty list.
 */
public final class t0_2 {
    public static final List e = Collections.emptyList();
}
