// Stand-in for part of the Play Billing library (billing is not rebuilt here; see README).
package f1;

import java.util.ArrayList;

/**
 * Purchase flow builder: j holds the flow's products.
 */
public final class c_2 {
    public ArrayList j = null;

    public final f_2 b() {
        return new f_2(j);
    }
}
