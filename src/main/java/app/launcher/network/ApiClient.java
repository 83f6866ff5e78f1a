package app.launcher.network;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one lazily built Retrofit instance that the whole process shares.
 */
public class ApiClient {

    // The service's address. A run may point it elsewhere before the instance is built.
    public static String serviceUrl = "https://launcher-store.example/";

    public static Retrofit retrofit;

    // builds the Retrofit instance with a Gson converter
    public static Retrofit getRetrofit() {
        // The check is not synchronized, so two threads calling at once can each build an
        // instance.
        if (retrofit == null) {
            Gson gson = new Gson();
            // Retrofit puts its built-in converters first, so that they take precedence over Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(serviceUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
