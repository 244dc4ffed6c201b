package compat;

import android.content.Context;

public final class ThemeColors {
    /**
     * Context.getColor and checkSelfPermission both need API 23.
     */
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    // The permission that keeps a dynamically registered receiver private to this app
    public static String getReceiverPermission(Context context) {
        return context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
