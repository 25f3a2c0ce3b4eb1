/*
 * Robolectric tests of the main screen, driven through TestApp and a stub FeedServer: the rows
 * built from the feed, the error dialog with its retry, and when the feed is fetched again.
 * Results are read from the list adapter, the static Rmf24Application.DataCenter, the RushSearch
 * database and Pref. Loads are counted from the server's request log. Each check therefore sees
 * what the activity left in shared state, not only what its views show.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static pl.obsalix.rmf24.misc.ElementDataType.ADVERT_RECTANGLE;
import static pl.obsalix.rmf24.misc.ElementDataType.MEGA_IMPORTANT_SECTION;
import static pl.obsalix.rmf24.misc.ElementDataType.NEWS;
import static pl.obsalix.rmf24.misc.ElementDataType.SECTIONHEADER;
import static pl.obsalix.rmf24.misc.ElementDataType.THREEELEMENTS;
import static pl.obsalix.rmf24.misc.ElementDataType.TOP;
import static pl.obsalix.rmf24.misc.ElementDataType.TWOELEMENTS_PODCAST;
import static pl.obsalix.rmf24.misc.ElementDataType.TWOELEMENTS_VIDEO;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.uk.rushorm.core.RushSearch;

import com.tramsun.libs.prefcompat.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.core.Rmf24Application;
import pl.obsalix.rmf24.dbmodels.DbCategory;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.misc.ElementDataType;
import stubserver.FeedServer;
import stubserver.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Maps each adapter item, in order, to its ElementDataType. Every item must be an ElementData
     * or the cast throws.
     */
    private static List<ElementDataType> rows(MainActivity main) {
        ListAdapter adapter = ((ListView) main.findViewById(R.id.main_paralax)).getAdapter();
        List<ElementDataType> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
            rows.add(((ElementData) adapter.getItem(i)).getElementType());
        return rows;
    }

    @Test
    public void showsEverySectionOfTheFeedAndSavesTheMenu() throws Exception {
        MainActivity main = TestApp.startMain().get();

        // Twenty-two rows in this exact order. Other tests rely on these positions: row 1 is the
        // top item, row 3 the first news, row 10 the podcast header, row 12 the second podcast
        // pair and row 17 the video header.
        assertEquals(Arrays.asList(MEGA_IMPORTANT_SECTION, TOP,
                SECTIONHEADER, NEWS, NEWS, NEWS, ADVERT_RECTANGLE, NEWS, NEWS, NEWS,
                SECTIONHEADER, TWOELEMENTS_PODCAST, TWOELEMENTS_PODCAST,
                SECTIONHEADER, NEWS, NEWS, NEWS,
                SECTIONHEADER, TWOELEMENTS_VIDEO,
                SECTIONHEADER, THREEELEMENTS, THREEELEMENTS), rows(main));
        // assertSame, not assertEquals: the stored fakty podcast must be the very object at the
        // head of the first podcast category.
        assertSame(Rmf24Application.DataCenter.lastFakty, Rmf24Application.DataCenter.podcastsCategories.get(0).getPodcasts().get(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_breaking_layout).getVisibility());
        assertEquals("PILNE: AWARIA SIECI ENERGETYCZNEJ W KILKU WOJEWÓDZTWACH",
                ((TextView) main.findViewById(R.id.main_breaking_text)).getText().toString());
        assertNotNull(Rmf24Application.getRadioRmf());

        // The menu must reach the database: four categories, and the one linked "fakty" has five
        // subcategories.
        List<DbCategory> saved = new RushSearch().find(DbCategory.class);
        assertEquals(4, saved.size());
        DbCategory fakty = new RushSearch().whereEqual("_link", "fakty").findSingle(DbCategory.class);
        assertEquals(5, fakty.getCategories().size());
    }

    @Test
    public void failedLoadShowsTheErrorDialogAndRetryLoadsOnceTheServerIsBack() throws Exception {
        FeedServer server = Host.server();
        // While the server is broken the load fails, and the error dialog found by its title must
        // appear.
        server.setBroken(true);
        try {
            MainActivity main = TestApp.startMain().get();
            androidx.appcompat.app.AlertDialog error = (androidx.appcompat.app.AlertDialog) TestApp.dialog("Przepraszamy!");
            assertNotNull(error);

            // The server is repaired before the neutral button is clicked, so the retry reaches a
            // working feed. The hidden progress bar marks the end of that load, and 22 rows match
            // the full layout checked in the first test.
            server.setBroken(false);
            error.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            TestApp.waitUntil(() -> main.findViewById(R.id.main_load_progressBar).getVisibility() == View.GONE);
            assertEquals(22, rows(main).size());
        } finally {
            // Repairs the server even when an assertion above fails.
            server.setBroken(false);
        }
    }

    @Test
    public void loadsAgainOnPullToRefreshAndAfterTenMinutes() throws Exception {
        ActivityController<MainActivity> controller = TestApp.startMain();
        FeedServer server = Host.server();
        // Baseline: the main-feed requests made by the first start, and the refresh time that
        // start stored.
        int loads = count(server, "cat=najwazniejsze");
        long loaded = Pref.getLong("PREF_LAST_MAIN_ACTIVITY_REFRESH", 0);

        controller.get().onRefresh();
        // A growing stored refresh time marks the pull-to-refresh load as done. That load must add
        // exactly one request.
        TestApp.waitUntil(() -> Pref.getLong("PREF_LAST_MAIN_ACTIVITY_REFRESH", 0) > loaded);
        assertEquals(loads + 1, count(server, "cat=najwazniejsze"));

        // A resume right after a load must not fetch the feed again.
        controller.pause().resume();
        assertEquals(loads + 1, count(server, "cat=najwazniejsze"));

        // ten minutes and a second before the last load, on the app's own clock
        Pref.putLong("PREF_LAST_MAIN_ACTIVITY_REFRESH", Pref.getLong("PREF_LAST_MAIN_ACTIVITY_REFRESH", 0) - 601000L);
        // The stored time is now older than ten minutes, so this resume must fetch exactly once
        // more and must not raise the error dialog.
        controller.pause().resume();
        TestApp.waitUntil(() -> count(server, "cat=najwazniejsze") == loads + 2);
        assertNull(TestApp.dialog("Przepraszamy"));
    }

    /**
     * Counts logged request lines that end in the query. A count for "cat=najwazniejsze" therefore
     * skips a request such as "cat=najwazniejsze&pack=2".
     */
    private static int count(FeedServer server, String query) {
        return (int) server.requests().stream().filter(request -> request.endsWith(query)).count();
    }
}
