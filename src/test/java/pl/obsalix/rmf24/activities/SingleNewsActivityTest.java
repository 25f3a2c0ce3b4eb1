/*
 * Follows a news article from the paths that open it into the article screen. A tap on the main
 * screen's breaking bar, or a "PUSH" intent carrying a parceled News, starts the article activity.
 * That activity loads the news link with a fixed suffix appended, shares the title with the site
 * address, and navigates back to the main screen. The last test calls the web view client's
 * shouldOverrideUrlLoading directly to see which links stay in the view, which go out as a VIEW
 * intent, and which open the gallery.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.model.News;

@RunWith(RobolectricTestRunner.class)
public class SingleNewsActivityTest {

    @Test
    public void breakingBarOpensTheNewsWhichSharesAndGoesBackToTheMainScreen() throws Exception {
        MainActivity main = TestApp.startMain().get();
        main.findViewById(R.id.main_breaking_layout).performClick();
        // The intent the main screen started is reused to build the article activity, so the
        // article receives exactly the extras the main screen set.
        Intent opened = shadowOf(main).getNextStartedActivity();

        SingleNewsActivity single = Robolectric.buildActivity(SingleNewsActivity.class, opened).setup().get();
        WebView web = single.findViewById(R.id.single_news_web_view);
        // The loaded address is the news link with a fixed suffix added.
        assertEquals("https://m.rmf24.pl/fakty/polska,nId,4001,nolightbox,1", shadowOf(web).getLastLoadedUrl());

        single.findViewById(R.id.toolbar_share).performClick();
        // The share button starts a chooser, and the real share intent is carried inside it as
        // EXTRA_INTENT. The shared text joins the title and the non-mobile address, not the
        // address loaded in the view.
        Intent share = shadowOf(single).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("PILNE: AWARIA SIECI ENERGETYCZNEJ W KILKU WOJEWÓDZTWACH - https://www.rmf24.pl/fakty/polska,nId,4001",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Navigation returns to MainActivity with the "PUSH" action and finishes the article
        // screen, so it does not stay on the back stack.
        single.findViewById(R.id.toolbar_navigation).performClick();
        Intent back = shadowOf(single).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("PUSH", back.getAction());
        assertTrue(single.isFinishing());
    }

    @Test
    public void aPushedNewsIsForwardedFromTheMainScreen() throws Exception {
        TestApp.start();
        News pushed = new News("Nowa wiadomość", "https://m.rmf24.pl/fakty/swiat,nId,9");
        Intent push = new Intent().setAction("PUSH").putExtra("news", Parcels.wrap(pushed));
        // A "PUSH" intent with a news extra makes MainActivity forward straight to the article
        // screen and finish itself.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();

        Intent forwarded = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleNewsActivity.class.getName(), forwarded.getComponent().getClassName());
        assertTrue(main.isFinishing());
        SingleNewsActivity single = Robolectric.buildActivity(SingleNewsActivity.class, forwarded).setup().get();
        assertEquals("https://m.rmf24.pl/fakty/swiat,nId,9,nolightbox,1",
                shadowOf((WebView) single.findViewById(R.id.single_news_web_view)).getLastLoadedUrl());
    }

    @Test
    public void photoLinksOpenTheGalleryAndOnlyTheSitesLinksStay() throws Exception {
        TestApp.start();
        Intent intent = new Intent().putExtra("news", Parcels.wrap(new News("Tytuł", "https://m.newsportal.example/a,nId,1")));
        SingleNewsActivity single = Robolectric.buildActivity(SingleNewsActivity.class, intent).setup().get();
        WebView web = single.findViewById(R.id.single_news_web_view);

        // These three cases fix the host matching. The same host, and the same host with an extra
        // leading label, stay in the view and return false. A host that only begins with the
        // site's name is taken over and opened through a VIEW intent.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.newsportal.example/b,nId,2"));
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.m.newsportal.example/c"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.newsportal.example.com/d"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(single).getNextStartedActivity().getAction());

        // The gallery intent is not started synchronously by the call, so the test polls for it
        // below.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.newsportal.example/galeria/zdjecie,iId,512,aId,71"));
        Intent[] gallery = new Intent[1];
        // A one-element array lets the lambda hand back the intent it found, because locals
        // captured by a lambda must be effectively final.
        TestApp.waitUntil(() -> (gallery[0] = shadowOf(single).getNextStartedActivity()) != null);
        assertEquals(ImageGalleryActivity.class.getName(), gallery[0].getComponent().getClassName());
        assertEquals(2, gallery[0].getIntExtra("index", -1));

        // With checkActivities(true), starting an activity that no handler matches throws in the
        // shadow. The unknown scheme must still return true, so this passes only if the client
        // deals with that failure itself.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nieznany:adres"));
    }
}
