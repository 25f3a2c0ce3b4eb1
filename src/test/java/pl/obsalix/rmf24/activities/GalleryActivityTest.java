/*
 * Drives the gallery screens from the MainActivity loaded through TestApp.startMain on the stub
 * feed. Robolectric only records the intents the app starts, so each next screen is built from the
 * intent the previous one recorded. mainRow scrolls the main list to a row; photoPage finds the
 * shown pager page; caption waits for that page's load to end before reading its text. The last
 * test calls ObsalixAttachmentsHelper.changeImageClass directly.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.helpers.ObsalixAttachmentsHelper;
import stubserver.FeedServer;
import stubserver.Host;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    /**
     * setSelection only requests a scroll, so the looper is run until the row is laid out.
     * Children are indexed from the first visible row: position 20 with row 18 first visible is
     * child 2.
     */
    private static View mainRow(MainActivity main, int position) {
        ListView rows = main.findViewById(R.id.main_paralax);
        rows.setSelection(position);
        TestApp.waitUntil(() -> rows.getFirstVisiblePosition() <= position && position <= rows.getLastVisiblePosition());
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /**
     * The shown page is taken to be the fragment whose menu is visible; if none is, the test fails
     * here.
     */
    private static View photoPage(ImageGalleryActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isMenuVisible())
                return fragment.getView();
        throw new AssertionError("no page shown");
    }

    private static String caption(ImageGalleryActivity activity) {
        View page = photoPage(activity);
        // The caption is read only after the page's progress view is gone, once its photo has
        // loaded.
        TestApp.waitUntil(() -> page.findViewById(R.id.gallery_fragment_progress).getVisibility() == View.GONE);
        return ((TextView) page.findViewById(R.id.gallery_fragment_text)).getText().toString();
    }

    @Test
    public void aGalleryTileOpensTheGalleryAndAThumbnailOpensThatPhotoFullScreen() throws Exception {
        FeedServer server = Host.server();
        MainActivity main = TestApp.startMain().get();
        // Clicks the second tile layout of row 20 in the stub feed.
        mainRow(main, 20).findViewById(R.id.view_three_layout_2).performClick();

        // Building the gallery from the recorded intent gives it the same extras the click put
        // there.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Jarmark świąteczny", ((TextView) gallery.findViewById(R.id.gallery_text)).getText().toString());
        assertEquals("17.12.2026", ((TextView) gallery.findViewById(R.id.gallery_date)).getText().toString());
        GridView grid = gallery.findViewById(R.id.gallery_grid_view);
        // The grid adds its children after layout, so the test waits for more than three before
        // reading child 0 and clicking child 4.
        TestApp.waitUntil(() -> grid.getChildCount() > 3);
        assertEquals("Zdjęcia: jarmark świąteczny.", ((TextView) grid.getChildAt(0).findViewById(R.id.gallery_description)).getText().toString());

        grid.getChildAt(4).performClick();
        Intent opened = shadowOf(gallery).getNextStartedActivity();
        // The fifth grid child opens the photo at index 1.
        assertEquals(1, opened.getIntExtra("index", -1));

        ImageGalleryActivity photos = Robolectric.buildActivity(ImageGalleryActivity.class, opened).setup().get();
        assertEquals("Fot. RMF FM", caption(photos));
        // The photo was requested at image class C123, as the server's request log shows.
        assertTrue(server.requests().contains("GET /img/C123/photo2.png"));

        ((ViewPager) photos.findViewById(R.id.image_gallery_pager)).setCurrentItem(2);
        // Moving the pager to item 2 shows the third photo, whose caption has to load again.
        assertEquals("Jarmark świąteczny – zdjęcie 3", caption(photos));

        photoPage(photos).findViewById(R.id.gallery_fragment_close).performClick();
        // The close button finishes the full-screen activity.
        assertTrue(photos.isFinishing());
    }

    @Test
    public void moreOpensTheListOfGalleriesWhoseTilesOpenAGallery() throws Exception {
        MainActivity main = TestApp.startMain().get();
        // Row 19 holds the header whose "more" link opens the list of galleries.
        mainRow(main, 19).findViewById(R.id.view_header_more).performClick();

        GalleryListActivity list = Robolectric.buildActivity(GalleryListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = list.findViewById(R.id.gallery_list_grid_view);
        // The stub feed lists six galleries.
        assertEquals(6, grid.getCount());
        TestApp.waitUntil(() -> grid.getChildCount() > 3);
        assertEquals("Parada niepodległości", ((TextView) grid.getChildAt(2).findViewById(R.id.view_gallery_item_text)).getText().toString());

        grid.getChildAt(2).performClick();
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Parada niepodległości", ((TextView) gallery.findViewById(R.id.gallery_text)).getText().toString());
    }

    @Test
    public void imageSizeClassesReplaceTheClassSegmentOfTheAddress() {
        // The C-prefixed class segment of the path is replaced: C000 becomes C123.
        assertEquals("http://h/img/C123/a.png", ObsalixAttachmentsHelper.changeImageClass("http://h/img/C000/a.png", "C123"));
        // An address with no class segment comes back unchanged.
        assertEquals("http://h/img/a.png", ObsalixAttachmentsHelper.changeImageClass("http://h/img/a.png", "C421"));
        // An empty address stays empty.
        assertEquals("", ObsalixAttachmentsHelper.changeImageClass("", "C421"));
    }
}
