// Stand-in for the realtime database client: a mutable holder of a node.
package g.b.b.k.v;

import g.b.b.k.x.n_2;

public class d0 {
    public n_2 a;

    public d0(n_2 node) {
        this.a = node;
    }
}
