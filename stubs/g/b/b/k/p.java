// Stand-in for the realtime database client: a transaction handler.
package g.b.b.k;

public interface p {
    /** Computes the new data; return a successful q to store its node. */
    q a(k_2 mutableData);

    /** Called once the transaction ends. */
    void b(b error, boolean committed, a currentData);
}
