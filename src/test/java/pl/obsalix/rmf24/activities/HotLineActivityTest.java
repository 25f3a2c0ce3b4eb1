/*
 * Tests the readers' news screen that opens from the hot-line strip in the main list's top news
 * row. The first test follows the clicks out of that screen: a news row, mail and phone, each read
 * from the intent Robolectric recorded. The second test routes AsyncTask work through a
 * PausedExecutorService. Background loads then run only on runAll, so the activity can be
 * recreated before its news arrive and the server can be made to fail.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.misc.ElementDataType;
import stubserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class HotLineActivityTest {

    @Test
    public void theHotLineStripOpensTheReadersNewsWhoseRowsOpenTheNewsAndContactsOpenMailAndPhone() throws Exception {
        MainActivity main = TestApp.startMain().get();
        ListView rows = main.findViewById(R.id.main_paralax);
        // The top news row is position 1; once it is the first visible row it is child 0.
        rows.setSelection(1);
        TestApp.waitUntil(() -> rows.getFirstVisiblePosition() == 1);
        rows.getChildAt(0).findViewById(R.id.view_top_news_hot_line).performClick();

        HotLineActivity hotLine = Robolectric.buildActivity(HotLineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = hotLine.findViewById(R.id.hot_line_list_view);
        TestApp.waitUntil(() -> hotLine.findViewById(R.id.hot_line_progress).getVisibility() == View.GONE);
        // Four items load: a header first, a big news at 1 and a plain news at 3.
        assertEquals(4, list.getCount());
        assertEquals(ElementDataType.HOT_NEWS_HEADER, ((ElementData) list.getItemAtPosition(0)).getElementType());
        assertEquals(ElementDataType.BIG_NEWS, ((ElementData) list.getItemAtPosition(1)).getElementType());
        assertEquals(ElementDataType.NEWS, ((ElementData) list.getItemAtPosition(3)).getElementType());
        TestApp.waitUntil(() -> list.getChildCount() > 2);
        assertEquals("WASZE FAKTY: KOREK NA OBWODNICY", ((TextView) list.getChildAt(1).findViewById(R.id.view_big_news_title)).getText().toString());

        // Clicking the third row opens NewsActivity at index 1.
        list.getChildAt(2).performClick();
        Intent news = shadowOf(hotLine).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals(1, news.getIntExtra("index", -1));

        list.getChildAt(0).findViewById(R.id.hot_line_mail).performClick();
        // The mail click starts an intent that carries the actual mail intent in EXTRA_INTENT, and
        // this reads that inner one.
        Intent mail = shadowOf(hotLine).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:hotline@newsroom.example", mail.getDataString());
        list.getChildAt(0).findViewById(R.id.hot_line_phone).performClick();
        // The phone link opens the dialer.
        assertEquals(Intent.ACTION_DIAL, shadowOf(hotLine).getNextStartedActivity().getAction());
    }

    @Test
    public void aRotationBeforeTheNewsArriveLoadsThemAgainAndAFailedLoadSaysSo() throws Exception {
        // The server and fresh players are prepared without MainActivity, so the screen is built
        // on its own.
        FeedServer server = TestApp.start();
        PausedExecutorService background = new PausedExecutorService();
        // From here AsyncTask work waits in the paused executor until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<HotLineActivity> controller = Robolectric.buildActivity(HotLineActivity.class).setup();
        // The activity is recreated while its load is still queued. After runAll, the recreated
        // activity shows the four items.
        controller.recreate();
        background.runAll();
        TestApp.waitUntil(() -> controller.get().findViewById(R.id.hot_line_progress).getVisibility() == View.GONE);
        assertEquals(4, ((ListView) controller.get().findViewById(R.id.hot_line_list_view)).getCount());

        // With the server failing, the new activity's load fails and ends with a toast; the
        // finally block restores the server even if an assertion fails.
        server.setBroken(true);
        try {
            HotLineActivity failed = Robolectric.buildActivity(HotLineActivity.class).setup().get();
            background.runAll();
            TestApp.waitUntil(() -> failed.findViewById(R.id.hot_line_progress).getVisibility() == View.GONE);
            assertEquals("Przepraszamy! Nie można pobrać danych z serwera. Prosimy spróbować za chwilę.", ShadowToast.getTextOfLatestToast());
        } finally {
            server.setBroken(false);
        }
    }
}
