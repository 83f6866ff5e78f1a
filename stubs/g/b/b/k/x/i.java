// Stand-in for the realtime database client: an indexed node wrapper.
package g.b.b.k.x;

public class i {
    public final n_2 c;

    public i(n_2 node) {
        this.c = node;
    }
}
