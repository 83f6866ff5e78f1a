// Stand-in for the realtime database client: key and value validation.
package g.b.b.k.v.z0;

import java.util.List;
import java.util.Map;

public class m_2 {

    /** Refuses a key that is null, empty or holds . # $ [ ] or /. */
    public static void a(String key) {
        if (key == null || key.isEmpty()) throw new IllegalArgumentException("Empty key");
        for (char c : key.toCharArray()) {
            // Unlike the real client, control characters and over-long keys pass this check here.
            if (".#$[]/".indexOf(c) >= 0) throw new IllegalArgumentException("Invalid key: " + key);
        }
    }

    /** Refuses anything but null, String, Boolean, finite Number, Map of valid keys/values, List of valid values. */
    public static void c(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return;
        if (value instanceof Number) {
            if (!Double.isFinite(((Number) value).doubleValue())) {
                throw new IllegalArgumentException("Invalid number: " + value);
            }
        } else if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new IllegalArgumentException("Non-string key: " + e.getKey());
                a((String) e.getKey());
                c(e.getValue());
            }
        } else if (value instanceof List) {
            for (Object o : (List<?>) value) c(o);
        } else {
            throw new IllegalArgumentException("Unsupported type: " + value.getClass().getName());
        }
    }
}
