package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.activities.MainActivity;
import pl.obsalix.rmf24.activities.SplashActivity;
import stubserver.Host;

/**
 * Starts the app in its host, Robolectric, as the launcher does: SplashActivity, then MainActivity,
 * with its data from the feed server in stubs/. Prints what each screen shows and saves a
 * screenshot of it to target/start/. Run it with tools/start.sh; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("Feed server: " + Host.server().url());
        Application application = RuntimeEnvironment.getApplication();
        Host.install(application);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("SplashActivity", splash);

        Intent next = null;
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            idle(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null)
            throw new AssertionError("SplashActivity did not go on to MainActivity");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View progress = main.findViewById(R.id.main_load_progressBar);
        for (long end = System.currentTimeMillis() + 30000;
             progress.getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end; )
            idle(100);
        Host.startRequestedServices(application);
        // the list's images arrive from the feed server
        for (int i = 0; i < 20; i++)
            idle(100);
        show("MainActivity", main);
    }

    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + " ==");
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("  [dialog]");
                printTexts(dialog.getWindow().getDecorView(), "    ");
            }
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getPath());
    }

    private static void printTexts(View view, String indent) {
        if (!view.isShown())
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i), indent);
    }
}
