// Stand-in for the realtime database client: an immutable tree node.
package g.b.b.k.x;

import g.b.b.k.v.l_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class n_2 {
    private static final n_2 EMPTY = new n_2(null, Collections.emptyMap());

    // A leaf holds a non-null value; otherwise the node is its children (none = empty node).
    private final Object value;
    private final Map<String, n_2> children;

    /** A leaf holding a plain value (String, Boolean or Number); null gives the empty node. */
    public n_2(Object value) {
        this(value, Collections.emptyMap());
    }

    private n_2(Object value, Map<String, n_2> children) {
        this.value = value;
        this.children = children;
    }

    private boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    // Segments of a path ("a/b" -> [a, b]; the empty path -> []).
    private static String[] parts(l_2 path) {
        String s = path.toString();
        return s.isEmpty() ? new String[0] : s.split("/");
    }

    /** Child at a relative path, or the empty node when absent. */
    public n_2 a0(l_2 path) {
        n_2 node = this;
        for (String key : parts(path)) {
            n_2 next = node.children.get(key);
            if (next == null) return EMPTY;
            node = next;
        }
        return node;
    }

    /** Plain value, a map of the children's values, or null when empty. */
    public Object getValue() {
        if (value != null) return value;
        if (children.isEmpty()) return null;
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, n_2> e : children.entrySet()) map.put(e.getKey(), e.getValue().getValue());
        return map;
    }

    /** Copy of this node with {@code node} at the path (an empty node removes that child). */
    public n_2 X(l_2 path, n_2 node) {
        return put(parts(path), 0, node == null ? EMPTY : node);
    }

    private n_2 put(String[] keys, int i, n_2 node) {
        if (i == keys.length) return node;
        n_2 child = children.getOrDefault(keys[i], EMPTY).put(keys, i + 1, node);
        // Writing below a leaf replaces the leaf with children.
        Map<String, n_2> copy = new LinkedHashMap<>(children);
        if (child.isEmpty()) copy.remove(keys[i]);
        else copy.put(keys[i], child);
        return copy.isEmpty() ? EMPTY : new n_2(null, Collections.unmodifiableMap(copy));
    }
}
