// Stand-in for the realtime database client: the result of a transaction handler.
package g.b.b.k;

import g.b.b.k.x.n_2;

public class q {
    public final boolean success;
    public final n_2 node;
    public final b error;

    public q(boolean success, n_2 node, b error) {
        this.success = success;
        this.node = node;
        this.error = error;
    }
}
