// Stand-in for the realtime database client: a data snapshot.
package g.b.b.k;

import g.b.b.k.x.i;
import g.b.b.k.x.n_2;

public class a {
    public final i a_5;

    public a(n_2 node) {
        this.a_5 = new i(node);
    }
}
