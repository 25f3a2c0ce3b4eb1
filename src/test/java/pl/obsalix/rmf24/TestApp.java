package pl.obsalix.rmf24;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import pl.obsalix.rmf24.activities.MainActivity;
import pl.obsalix.rmf24.helpers.InternetHelper;
import pl.obsalix.rmf24.players.PlayersManager;
import pl.obsalix.rmf24.services.RadioPlayerService;
import pl.obsalix.rmf24.views.listelements.PodcastView;
import pl.obsalix.rmf24.views.listelements.TopNewsView;
import stubserver.FeedServer;
import stubserver.Host;

/**
 * The app as a test starts it: the feed server and the host of stubs/server behind it.
 */
public final class TestApp {

    /** The radio service the host bound for this test's app. */
    public static RadioPlayerService radio;

    private TestApp() {
    }

    /**
     * Runs the main looper until the condition holds; the app's downloads and players run on other
     * threads. The clock moves on as time passes, so delayed work on every looper comes due.
     */
    public static void waitUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        fail("timed out");
    }

    /**
     * The feed server, with the host prepared for the app. The players are process singletons:
     * each test gets new ones, bound to its own application, as a new app process would.
     */
    public static FeedServer start() throws Exception {
        FeedServer server = Host.server();
        radio = Host.install(RuntimeEnvironment.getApplication());
        ReflectionHelpers.setStaticField(PlayersManager.class, "_instance", null);
        ReflectionHelpers.setStaticField(TopNewsView.class, "_player", PlayersManager.getInstance());
        ReflectionHelpers.setStaticField(PodcastView.class, "_player", PlayersManager.getInstance());
        return server;
    }

    /** MainActivity started as the splash screen starts it, once its first load has ended. */
    public static ActivityController<MainActivity> startMain() throws Exception {
        start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View progress = controller.get().findViewById(R.id.main_load_progressBar);
        waitUntil(() -> progress.getVisibility() != View.VISIBLE || dialog("Przepraszamy") != null);
        return controller;
    }

    /** The showing dialog whose message starts with the text, or null. */
    public static Dialog dialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            if (text != null && text.getText().toString().startsWith(message))
                return dialog;
        }
        return null;
    }

    /** A feed server on a copy of stubs/data that the test may change, set as the app's server. */
    public static FeedServer copyOfData(File dir) throws IOException {
        Path source = new File("stubs/data").toPath();
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = dir.toPath().resolve(source.relativize(file).toString());
                if (Files.isDirectory(file))
                    Files.createDirectories(target);
                else
                    Files.copy(file, target);
            }
        }
        FeedServer server = new FeedServer(dir, 0);
        System.setProperty(InternetHelper.SERVER_PROPERTY, server.url());
        return server;
    }
}
