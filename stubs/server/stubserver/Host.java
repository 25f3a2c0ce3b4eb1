/*
 * Stand-in for the device the app runs on (Robolectric is the host): what Android and Google Play
 * services do for the app there. It starts the feed server and points the app at it, binds
 * RadioPlayerService for RadioPlayer, gives MediaPlayer the length of each audio file the server
 * serves, and starts the services the app asked for.
 */
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import pl.obsalix.rmf24.helpers.InternetHelper;
import pl.obsalix.rmf24.services.RadioPlayerService;

public final class Host {

    private static FeedServer _server;

    private Host() {
    }

    /** The feed server on a free port, started once per process, and the app's setting pointing at it. */
    public static synchronized FeedServer server() throws Exception {
        if (_server == null) {
            _server = new FeedServer(new File(System.getProperty("rmf24.data", "stubs/data")), 0);
            System.setProperty(InternetHelper.SERVER_PROPERTY, _server.url());
        }
        return _server;
    }

    /** Prepares the device for the app: call before the first activity starts. */
    public static RadioPlayerService install(Application application) {
        RadioPlayerService radio = Robolectric.buildService(RadioPlayerService.class).create().get();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, RadioPlayerService.class), radio.onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource ->
                new ShadowMediaPlayer.MediaInfo(wavDuration(ReflectionHelpers.getField(dataSource, "dataSource")), 200));
        return radio;
    }

    /** Starts the services the app asked for with startService, as Android would. */
    @SuppressWarnings("unchecked")
    public static void startRequestedServices(Application application) throws Exception {
        for (Intent intent; (intent = shadowOf(application).getNextStartedService()) != null; ) {
            Class<? extends Service> service = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            if (service != RadioPlayerService.class)
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** The length in milliseconds of a WAV file, read from its header; -1 when it can't be read. */
    static int wavDuration(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream input = connection.getInputStream()) {
                ByteBuffer header = ByteBuffer.wrap(input.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
                return (int) (header.getInt(40) * 1000L / header.getInt(28));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return -1;
        }
    }
}
