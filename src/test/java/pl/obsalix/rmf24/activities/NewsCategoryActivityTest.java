/*
 * Robolectric tests of the category screen: one page per subcategory, a list that fetches further
 * packs as the user scrolls, a coloured header, survival across rotation and the cap on packs.
 * open() passes a Parceler-wrapped Category and a start index, and fakty() builds the Fakty
 * category with two subcategories. Most tests use the stub server from TestApp.start(). One test
 * copies the feed data into a temporary folder and serves that copy through _copy, which
 * stopCopy() shuts down after each test.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.model.Category;
import stubserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class NewsCategoryActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Server over the copied data. It stays null in tests that make no copy, which stopCopy()
     * checks for.
     */
    private FeedServer _copy;

    @After
    public void stopCopy() {
        if (_copy != null)
            _copy.stop();
    }

    private static NewsCategoryActivity open(Category category, int index) {
        Intent intent = new Intent().putExtra("category", Parcels.wrap(category)).putExtra("index", index);
        return Robolectric.buildActivity(NewsCategoryActivity.class, intent).setup().get();
    }

    private static Category fakty() {
        // The colour "#C8102E" must come back as the opaque ARGB value 0xFFC8102E on the header
        // background.
        Category fakty = new Category("Fakty", "fakty", "#C8102E");
        fakty.getSubcategories().add(new Category("Polska", "fakty/polska", "#C8102E", "", true));
        fakty.getSubcategories().add(new Category("Świat", "fakty/swiat", "#C8102E", "", false));
        return fakty;
    }

    /**
     * The page shown is the view of the first fragment with a visible menu. An AssertionError is
     * thrown when there is none.
     */
    private static View page(NewsCategoryActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isMenuVisible())
                return fragment.getView();
        throw new AssertionError("no page shown");
    }

    /** Scrolls to the end of the list until no further pack arrives. */
    private static void scrollToTheEnd(ListView list) {
        // count starts at -1, so the first pass always runs. Each pass selects the last row, which
        // triggers the next pack, then waits until the adapter holds more items than the list has
        // laid out, or until 1.5 s have passed. The loop ends when a pass leaves the list count
        // unchanged.
        for (int count = -1; count != list.getCount(); ) {
            count = list.getCount();
            list.setSelection(count - 1);
            long end = System.currentTimeMillis() + 1500;
            TestApp.waitUntil(() -> list.getCount() != list.getAdapter().getCount() || System.currentTimeMillis() > end);
        }
    }

    @Test
    public void showsPackOneUnderAHeaderImageLoadsMoreOnScrollAndOpensTheNewsPager() throws Exception {
        FeedServer server = TestApp.start();
        NewsCategoryActivity activity = open(fakty(), 0);
        View page = page(activity);
        ListView list = page.findViewById(R.id.news_category_paralax);
        TestApp.waitUntil(() -> page.findViewById(R.id.news_category_load_progressBar).getVisibility() == View.GONE);

        // Page 0 is Polska. The headers are upper-cased, and the header background takes the
        // category colour.
        assertEquals("FAKTY", ((TextView) page.findViewById(R.id.news_category_header)).getText().toString());
        assertEquals("POLSKA", ((TextView) page.findViewById(R.id.news_sub_category_header)).getText().toString());
        assertEquals(0xFFC8102E, ((ColorDrawable) page.findViewById(R.id.news_category_header_layout).getBackground()).getColor());
        assertEquals(1, list.getHeaderViewsCount());

        // Three packs make 26 items, not counting the header image and the loading footer.
        scrollToTheEnd(list);
        assertTrue(server.requests().contains("GET /www.rmf24.pl/app/json?cat=fakty/polska&pack=3"));
        assertEquals(26, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Position 1 is the first item under the header. Its title opens NewsActivity with the
        // subcategory as pack and index 0, so the header is not counted in the index.
        list.setSelection(1);
        TestApp.waitUntil(() -> list.getFirstVisiblePosition() == 1);
        list.getChildAt(0).findViewById(R.id.view_top_news_category_title).performClick();
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("fakty/polska", news.getStringExtra("pack"));
        assertEquals(0, news.getIntExtra("index", -1));
    }

    @Test
    public void aRotationRequestsAFirstPackThatHadNotArrivedAndKeepsLoadingMore() throws Exception {
        TestApp.start();
        // The paused executor keeps pack 1 from arriving before the recreate, so the recreated
        // activity has to request it itself.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent intent = new Intent().putExtra("category", Parcels.wrap(fakty())).putExtra("index", 0);
        ActivityController<NewsCategoryActivity> controller = Robolectric.buildActivity(NewsCategoryActivity.class, intent).setup();

        controller.recreate();
        background.runAll();
        View page = page(controller.get());
        TestApp.waitUntil(() -> page.findViewById(R.id.news_category_load_progressBar).getVisibility() == View.GONE);
        assertEquals(1, ((ListView) page.findViewById(R.id.news_category_paralax)).getHeaderViewsCount());

        // After the first pack has arrived, a second recreate must keep the single footer that
        // signals more items can load.
        controller.recreate();
        assertEquals(1, ((ListView) page(controller.get()).findViewById(R.id.news_category_paralax)).getFooterViewsCount());
    }

    @Test
    public void asksForAtMostTenPacksAndDropsTheSpinnerAtTheLast() throws Exception {
        TestApp.start();
        _copy = TestApp.copyOfData(folder.getRoot());
        // The copied data maps each request to a file. The request cat=fakty/polska&pack=N is read
        // from directory cat=fakty, file polska&pack=N.json. Copying pack 2 into packs 4 to 12
        // means the feed never runs dry, so only the activity's own cap can stop the loading.
        File json = new File(folder.getRoot(), "www.rmf24.pl/app/json/cat=fakty");
        for (int pack = 4; pack <= 12; pack++)
            Files.copy(new File(json, "polska&pack=2.json").toPath(), new File(json, "polska&pack=" + pack + ".json").toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        NewsCategoryActivity activity = open(fakty(), 0);
        ListView list = page(activity).findViewById(R.id.news_category_paralax);
        TestApp.waitUntil(() -> list.getCount() > 2);

        scrollToTheEnd(list);
        // Packs up to 10 are requested and pack 11 never is. The footer is removed once the last
        // pack arrives.
        assertTrue(_copy.requests().contains("GET /www.rmf24.pl/app/json?cat=fakty/polska&pack=10"));
        assertFalse(_copy.requests().contains("GET /www.rmf24.pl/app/json?cat=fakty/polska&pack=11"));
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void theMoviesLinkOnTheMainScreenOpensOnePackWithoutTheParentTitle() throws Exception {
        MainActivity main = TestApp.startMain().get();
        ListView rows = main.findViewById(R.id.main_paralax);
        // Row 17 is the video section header. Its more link opens a one-pack category with the
        // parent title hidden, no footer and three items.
        rows.setSelection(17);
        TestApp.waitUntil(() -> rows.getFirstVisiblePosition() == 17);
        rows.getChildAt(0).findViewById(R.id.view_header_more).performClick();

        NewsCategoryActivity activity = Robolectric.buildActivity(NewsCategoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View page = page(activity);
        ListView list = page.findViewById(R.id.news_category_paralax);
        TestApp.waitUntil(() -> page.findViewById(R.id.news_category_load_progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, page.findViewById(R.id.news_category_header).getVisibility());
        assertEquals("FILMY", ((TextView) page.findViewById(R.id.news_sub_category_header)).getText().toString());
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(3, list.getCount() - list.getHeaderViewsCount());
    }
}
