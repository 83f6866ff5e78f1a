// Stand-in for the realtime database client: mutable data handed to a transaction handler.
package g.b.b.k;

import g.b.b.k.v.d0;
import g.b.b.k.v.l_2;

public class k_2 {
    /** Holder of the node at the reference's location. */
    public final d0 a_5;
    /** Path within that node (the empty path). */
    public final l_2 b;

    public k_2(d0 holder, l_2 path) {
        this.a_5 = holder;
        this.b = path;
    }
}
