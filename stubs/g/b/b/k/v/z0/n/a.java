// Stand-in for the realtime database client: converts values to plain Java values.
package g.b.b.k.v.z0.n;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a {

    /** Keeps null/String/Boolean/Number, copies maps and lists; anything else is refused. */
    public static Object a(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new IllegalArgumentException("Non-string key: " + e.getKey());
                map.put((String) e.getKey(), a(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) list.add(a(o));
            return list;
        }
        throw new IllegalArgumentException("Cannot convert " + value.getClass().getName());
    }
}
