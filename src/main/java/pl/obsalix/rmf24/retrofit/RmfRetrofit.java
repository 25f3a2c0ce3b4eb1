/*
 * Retrofit interface for three endpoints with absolute URLs: posting a ServiceRequest to fetch
 * regulations, posting one to update them, and a GET for settings. Each call returns an RxJava
 * Single, so the request runs on subscription and yields one parsed response or an error.
 */
package pl.obsalix.rmf24.retrofit;

import io.reactivex.Single;

import pl.obsalix.rmf24.retrofit.model.SettingsResponse;
import pl.obsalix.rmf24.rodo.DummyJsonData;
import pl.obsalix.rmf24.rodo.RegulationsJson;
import pl.obsalix.rmf24.rodo.ServiceRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RmfRetrofit {

    @POST("https://appdata.radio.example/service/getRegulations.php")
    Single<RegulationsJson> getRegulations(@Body ServiceRequest body);

    @POST("https://appdata.radio.example/service/updRegulations.php")
    Single<DummyJsonData> updateRegulations(@Body ServiceRequest body);

    @GET("https://push.radio.example/getSettings.php")
    Single<SettingsResponse> getSettings(@Query("ck") String ck, @Query("did") String did, @Query("appid") String appid);
}
