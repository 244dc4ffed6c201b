/*
 * Static forward to Context.getDrawable, resolved with the context's theme.
 */
package content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableHelper {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
