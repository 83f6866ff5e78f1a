package app.launcher.network;

import app.launcher.model.AppCountry;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The country service: lists the stored country row of each app.
 */
public interface DataStore {
    @GET("countries")
    Call<List<AppCountry>> getCountries();
}
