// Replacement for the styled-toast library: a plain Toast; the style is not drawn.
package c.l.a;

import android.content.Context;
import android.widget.Toast;

public class a {
    /**
     * The style the app asks for.
     */
    public static final int a = 1;

    public static Toast a(Context context, CharSequence text, int duration, int style) {
        return Toast.makeText(context, text, duration);
    }
}
