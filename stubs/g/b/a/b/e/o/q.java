// Stand-in for a helper class of the database/services library: node building, string check, keyboard hiding.
package g.b.a.b.e.o;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import g.b.b.k.v.l_2;
import g.b.b.k.x.n_2;

import java.util.List;
import java.util.Map;

public class q {

    /** Builds a node from a plain value; maps and lists become children (list index as key). */
    public static n_2 a(Object value) {
        if (value instanceof Map) {
            n_2 node = new n_2(null);
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                node = node.X(new l_2(String.valueOf(e.getKey())), a(e.getValue()));
            }
            return node;
        }
        if (value instanceof List) {
            n_2 node = new n_2(null);
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                node = node.X(new l_2(Integer.toString(i)), a(list.get(i)));
            }
            return node;
        }
        return new n_2(value);
    }

    /** True for a non-null, non-empty string. */
    public static boolean z0(String s) {
        return s != null && !s.isEmpty();
    }

    /** Hides the soft keyboard, using the focused view's window or else the given view's. */
    public static void r0(View view, Activity activity) {
        View focus = activity != null ? activity.getCurrentFocus() : null;
        View target = focus != null ? focus : view;
        if (target == null) return;
        Context context = activity != null ? activity : target.getContext();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
    }
}
