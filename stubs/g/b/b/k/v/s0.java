// Stand-in for the realtime database client: validates values written at a path.
package g.b.b.k.v;

import g.b.b.k.v.z0.m_2;

public class s0 {
    private final l_2 path;

    public s0(l_2 path) {
        this.path = path;
    }

    /** Throws IllegalArgumentException when the database can't hold the value. */
    public void e(Object value) {
        try {
            m_2.c(value);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Invalid value at '" + path + "': " + e.getMessage(), e);
        }
    }
}
