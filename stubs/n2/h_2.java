// Stand-in for Material's BottomSheetDialog (Material's resources cannot be compiled by Debian's
// aapt; see README): a plain Dialog.
package n2;

import android.app.Dialog;
import android.content.Context;

public class h_2 extends Dialog {
    public h_2(Context context) {
        super(context);
    }
}
