/*
 * Keeps a Context, typed as Object, for later use.
 */
package core;

import android.content.Context;

public final class ContextHolder {
    public final Object context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
