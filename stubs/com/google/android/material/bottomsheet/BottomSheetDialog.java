// Stand-in for Material's BottomSheetDialog (Material's resources cannot be compiled by Debian's
// aapt; see README): a plain Dialog.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;

/**
 * Unlike Material's, content is not held in a draggable bottom sheet and cannot be swiped away.
 */
public class BottomSheetDialog extends Dialog {
    public BottomSheetDialog(Context context) {
        super(context);
    }
}
