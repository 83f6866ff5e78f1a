package app.launcher.network;

import g.b.c.j_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import l.a0;
import l.w;

import n.d0;
import n.e_2;
import n.h0;
import n.i_2;
import n.m_2;
import n.z;

/**
 * Holds one lazily built Retrofit instance that the whole process shares.
 */
public class ApiClient {

    public static h0 retrofit;

    // builds the Retrofit instance with a Gson converter
    public static h0 getRetrofit() {
        // The check is not synchronized, so two threads calling at once can each build an
        // instance.
        if (retrofit == null) {
            d0 platform = d0.b;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            Objects.requireNonNull("https://launcher-store.example/", "baseUrl == null");
            w.a urlBuilder = new w.a();
            urlBuilder.e(null, "https://launcher-store.example/");
            w baseUrl = urlBuilder.b();
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.g_4;
            // A base URL ending in "/" gives an empty last path segment; without it, relative
            // paths would replace the last segment.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            j_2 gson = new j_2();
            converterFactories.add(Objects.requireNonNull(new n.m0.a.a(gson), "factory == null"));
            a0 client = new a0(new a0.a());
            Executor callbackExecutor = platform.a();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            m_2 defaultCallAdapter = new m_2(callbackExecutor);
            // On platforms that report the flag, the built-in adapter comes before the
            // executor-based default.
            adapterFactories.addAll(platform.a ? Arrays.asList(new e_2.a[]{i_2.a, defaultCallAdapter}) : Collections.singletonList(defaultCallAdapter));
            ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            // The built-in converter goes first so that it takes precedence over Gson.
            converters.add(new n.c_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.a ? Collections.singletonList(z.a) : Collections.emptyList());
            retrofit = new h0(client, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), callbackExecutor,
                    false);
        }
        return retrofit;
    }
}
