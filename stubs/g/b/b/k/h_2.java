// Stand-in for the realtime database client: a reference into a process-wide in-memory tree.
package g.b.b.k;

import android.os.Handler;
import android.os.Looper;

import g.b.b.k.v.d0;
import g.b.b.k.v.l_2;
import g.b.b.k.v.z0.m_2;
import g.b.b.k.x.n_2;

public class h_2 {
    private static final Object LOCK = new Object();
    private static n_2 root = new n_2(null); // guarded by LOCK

    private final l_2 path;

    private h_2(l_2 path) {
        this.path = path;
    }

    public static h_2 getReference(String path) {
        return new h_2(new l_2(path));
    }

    public h_2 child(String key) {
        m_2.a(key);
        return new h_2(path.l(new l_2(key)));
    }

    /** Runs the transaction on the main thread, as the real client reports there. */
    public void runTransaction(p handler) {
        new Handler(Looper.getMainLooper()).post(() -> run(handler));
    }

    private void run(p handler) {
        n_2 current;
        synchronized (LOCK) {
            current = root.a0(path);
        }
        q result;
        try {
            // The handler is called exactly once here; the real client may call it again with
            // newer data when its first result conflicts with the server.
            result = handler.a(new k_2(new d0(current), new l_2("")));
        } catch (Exception e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            handler.b(new b(message), false, new a(current));
            return;
        }
        if (result == null || !result.success) {
            handler.b(result == null ? null : result.error, false, new a(current));
            return;
        }
        n_2 stored;
        synchronized (LOCK) {
            root = root.X(path, result.node);
            stored = root.a0(path);
        }
        handler.b(null, true, new a(stored));
    }
}
