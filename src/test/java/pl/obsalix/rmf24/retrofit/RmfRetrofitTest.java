/*
 * Calls the regulations and push-settings endpoints through a Retrofit client built the way the
 * app builds it. Its interceptor passes every request URL through InternetHelper.resolveUrl, so
 * the app's server setting decides where each call goes. The first test reads the regulations,
 * confirms the first one, and reads again to see the change kept. The second test expects an error
 * for settings before registration, and the stored push flags after the registration service has
 * run.
 */
package pl.obsalix.rmf24.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.core.Constants;
import pl.obsalix.rmf24.helpers.InternetHelper;
import pl.obsalix.rmf24.retrofit.model.SettingsResponse;
import pl.obsalix.rmf24.rodo.DummyJsonData;
import pl.obsalix.rmf24.rodo.Regulation;
import pl.obsalix.rmf24.rodo.RegulationsJson;
import pl.obsalix.rmf24.rodo.ServiceRequest;
import pl.obsalix.rmf24.services.RegistrationTokenIntentService;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class RmfRetrofitTest {

    /** As the README shows a caller building it, with the app's server setting applied. */
    private static RmfRetrofit api() {
        // Only the URL is replaced; newBuilder keeps the method, headers and body of the original
        // request.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(InternetHelper.resolveUrl(chain.request().url().toString())).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl("https://appdata.radio.example/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(RmfRetrofit.class);
    }

    @Test
    public void getsAndUpdatesTheRegulations() throws Exception {
        TestApp.start();
        ServiceRequest request = new ServiceRequest();
        // The same device id and app id are used for the get and the update, so the second get
        // returns the regulation confirmed for this device.
        request.deviceId = Constants.DEVICE_ID;
        request.appId = "pl.obsalix.rmf24";

        RegulationsJson regulations = api().getRegulations(request).blockingGet();
        assertEquals("OK", regulations.result);
        List<Regulation> list = regulations.data;
        assertEquals(2, list.size());
        assertTrue(list.get(0).isRequired);
        assertFalse(list.get(0).confirmStatus);

        list.get(0).confirmStatus = true;
        request.regulations = list;
        DummyJsonData updated = api().updateRegulations(request).blockingGet();
        assertEquals("OK", updated.result);

        // Clearing the list turns the final call back into a plain read of the stored state.
        request.regulations = null;
        assertTrue(api().getRegulations(request).blockingGet().data.get(0).confirmStatus);
    }

    @Test
    public void getsThePushSettingsTheDeviceRegistered() throws Exception {
        FeedServer server = TestApp.start();
        // Before any registration the server answers "ERROR" for this device.
        assertEquals("ERROR", api().getSettings("", Constants.DEVICE_ID, "pl.obsalix.rmf24").blockingGet().getResult());

        // Only the recommended flag is turned off, so exactly one of the three returned values is
        // expected to be 0.
        com.tramsun.libs.prefcompat.Pref.putBoolean("PREF_PUSH_RECOMMENDED", false);
        // The service's request is not assumed to be finished when startCommand returns. The test
        // therefore polls the server's request log for the register call with this device id.
        Robolectric.buildService(RegistrationTokenIntentService.class).create().startCommand(0, 1);
        TestApp.waitUntil(() -> server.requests().stream().anyMatch(request -> request.contains("register.php?did=" + Constants.DEVICE_ID)));

        SettingsResponse settings = api().getSettings("", Constants.DEVICE_ID, "pl.obsalix.rmf24").blockingGet();
        assertEquals("OK", settings.getResult());
        assertEquals(Integer.valueOf(1), settings.getSettings().getPcu());
        assertEquals(Integer.valueOf(0), settings.getSettings().getPcr());
        assertEquals(Integer.valueOf(1), settings.getSettings().getPcg());
    }
}
