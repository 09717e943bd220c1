// Stand-in for the toast helper library behind the shrunk name f.h.a.a.a (its maker can't be
// told): makes a Toast of the text for the given duration. The int type picks the library's toast
// style (the app passes 0 and 3); the stand-in shows every type as a plain toast.
package f.h.a.a;

import android.content.Context;
import android.widget.Toast;

public class a {

    public static Toast c(Context context, CharSequence text, int duration, int type) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast b(Context context, CharSequence text, int type) {
        return c(context, text, Toast.LENGTH_SHORT, type);
    }
}
