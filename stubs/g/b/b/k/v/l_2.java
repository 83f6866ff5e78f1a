// Stand-in for the realtime database client: a path of child keys.
package g.b.b.k.v;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class l_2 {
    private final List<String> segments;

    /** Splits on "/", ignoring empty segments ("" is the empty path). */
    public l_2(String path) {
        List<String> list = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) list.add(s);
        }
        segments = Collections.unmodifiableList(list);
    }

    private l_2(List<String> segments) {
        this.segments = Collections.unmodifiableList(segments);
    }

    /** This path followed by the child's segments. */
    public l_2 l(l_2 child) {
        List<String> list = new ArrayList<>(segments);
        list.addAll(child.segments);
        return new l_2(list);
    }

    /** Segments joined by "/" (the empty path gives ""). */
    @Override
    public String toString() {
        return String.join("/", segments);
    }
}
