/*
 * Robolectric tests of the article pager: which article each page loads, sharing, reloading,
 * fetching further packs of ten, how the WebView routes links, and read-aloud through
 * TextToSpeech. open() builds NewsActivity from an intent holding a Parceler-wrapped list, a start
 * index and an optional pack path. news() makes numbered fake articles, and currentPage() and
 * webView() reach the page on screen. The SpeakingTextToSpeech shadow is installed for every test
 * of the class through @Config, so all speech goes through it.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.core.Rmf24Application;
import pl.obsalix.rmf24.fragments.NewsFragment;
import pl.obsalix.rmf24.model.News;
import stubserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NewsActivityTest.SpeakingTextToSpeech.class)
public class NewsActivityTest {

    /** The speech engine of the device: speaking from speak() until stop(). */
    @Implements(TextToSpeech.class)
    public static class SpeakingTextToSpeech extends ShadowTextToSpeech {
        /**
         * getLastSpokenText() stays null until the first speak(), so a fresh engine reports that
         * it is not speaking.
         */
        @Implementation
        protected boolean isSpeaking() {
            return getLastSpokenText() != null && !isStopped();
        }
    }

    /**
     * Takes the first fragment whose menu is visible as the page shown. That fragment must be a
     * NewsFragment, and an AssertionError is thrown when no fragment qualifies.
     */
    private static NewsFragment currentPage(NewsActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isMenuVisible())
                return (NewsFragment) fragment;
        throw new AssertionError("no page shown");
    }

    private static WebView webView(NewsActivity activity) {
        return currentPage(activity).getView().findViewById(R.id.news_fragment_web_view);
    }

    /**
     * The pack extra is left out when pack is null, and the test that opens a list without a pack
     * expects no further pack to be fetched. setup() takes the activity through create, start,
     * resume and visible.
     */
    private static NewsActivity open(List<News> news, int index, String pack) {
        Intent intent = new Intent().putExtra("news_list", Parcels.wrap(news)).putExtra("index", index);
        if (pack != null)
            intent.putExtra("pack", pack);
        return Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
    }

    /**
     * Item i is titled "Wiadomość i" and its link ends in ",nId,i". For example, news(3) opened at
     * index 1 shares "Wiadomość 1 - " followed by the link ending ",nId,1".
     */
    private static List<News> news(int count) {
        List<News> news = new ArrayList<>();
        for (int i = 0; i < count; i++)
            news.add(new News("Wiadomość " + i, "https://m.rmf24.pl/fakty/polska,nId," + i));
        return news;
    }

    @Test
    public void opensANewsFromTheMainListAtThatItemAndSwipesToTheNext() throws Exception {
        MainActivity main = TestApp.startMain().get();
        ListView list = main.findViewById(R.id.main_paralax);
        // Row 3 is the first NEWS row of the main list. Tapping it opens the pager at important
        // news 1, and the page loads that link with ",nolightbox,1" appended.
        list.setSelection(3);
        TestApp.waitUntil(() -> list.getFirstVisiblePosition() == 3);
        list.getChildAt(0).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class, opened).setup().get();
        List<News> important = Rmf24Application.DataCenter.importantNews;
        assertEquals(important.get(1).getLink() + ",nolightbox,1", shadowOf(webView(activity)).getLastLoadedUrl());

        ((ViewPager) activity.findViewById(R.id.news_view_pager)).setCurrentItem(2);
        TestApp.waitUntil(() -> true);
        assertEquals(important.get(2).getLink() + ",nolightbox,1", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void shareSendsTheTitleAndLinkAndPullingDownReloads() throws Exception {
        TestApp.start();
        NewsActivity activity = open(news(3), 1, null);

        // The share button starts a chooser. The intent it wraps is ACTION_SEND, and its text is
        // the title, " - " and the link.
        activity.findViewById(R.id.toolbar_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Wiadomość 1 - https://m.rmf24.pl/fakty/polska,nId,1", share.getStringExtra(Intent.EXTRA_TEXT));

        // Pulling down on the page must reload its WebView exactly once.
        currentPage(activity).onRefresh();
        assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
    }

    @Test
    public void nearTheEndOfACategoryListLoadsTheNextPackOfTen() throws Exception {
        // Ten articles opened at index 8 with a pack path: the pager must grow to 20 after
        // fetching pack 2. The requests in these tests fit pack = size / 10 + 1, so 10 articles
        // give pack 2 and 5 give pack 1.
        FeedServer server = TestApp.start();
        NewsActivity activity = open(news(10), 8, "fakty/polska");

        TestApp.waitUntil(() -> ((ViewPager) activity.findViewById(R.id.news_view_pager)).getAdapter().getCount() == 20);
        assertTrue(server.requests().contains("GET /www.rmf24.pl/app/json?cat=fakty/polska&pack=2"));
    }

    @Test
    public void swipingOnWhileAPackLoadsAsksForItOnce() throws Exception {
        FeedServer server = TestApp.start();
        // The paused executor holds back AsyncTask work, so the swipe to the last page happens
        // while pack 2 is still pending. After runAll the pager must hold 20 items, not 30, and
        // pack 2 must have been requested only once.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        NewsActivity activity = open(news(10), 8, "fakty/polska");
        ViewPager pager = activity.findViewById(R.id.news_view_pager);

        pager.setCurrentItem(9);
        background.runAll();
        TestApp.waitUntil(() -> pager.getAdapter().getCount() >= 20);
        assertEquals(20, pager.getAdapter().getCount());
        assertEquals(1, server.requests().stream().filter(request -> request.endsWith("cat=fakty/polska&pack=2")).count());
    }

    @Test
    public void packNumberFollowsTheListLengthUpToOneHundredNews() throws Exception {
        FeedServer server = TestApp.start();
        open(news(5), 3, "fakty/polska");
        TestApp.waitUntil(() -> server.requests().contains("GET /www.rmf24.pl/app/json?cat=fakty/polska&pack=1"));

        // Neither a list already at 100 articles nor a list without a pack may send any request.
        int before = server.requests().size();
        open(news(100), 98, "fakty/polska");
        open(news(10), 8, null);
        TestApp.waitUntil(() -> true);
        assertEquals(before, server.requests().size());
    }

    @Test
    public void photoLinksOpenTheGalleryAtThatPhotoSiteLinksStayAndOtherLinksGoOutside() throws Exception {
        TestApp.start();
        NewsActivity activity = open(news(1), 0, null);
        WebView web = webView(activity);

        // Before the page reports 100 percent progress, even an outside link is not overridden.
        // After that point a site article link is still not overridden. Neither case starts an
        // activity.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/"));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.rmf24.pl/fakty/swiat,nId,7"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the page has loaded, an outside link is taken over and handed to the system with
        // ACTION_VIEW.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // A gallery photo link opens ImageGalleryActivity at photo index 2. The start may arrive
        // later, so the lambda stores the intent in the one-cell array while polling.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.rmf24.pl/galeria/zdjecie,iId,502,aId,70"));
        Intent[] gallery = new Intent[1];
        TestApp.waitUntil(() -> (gallery[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ImageGalleryActivity.class.getName(), gallery[0].getComponent().getClassName());
        assertEquals(2, gallery[0].getIntExtra("index", -1));

        // With checkActivities on, starting an intent that no activity resolves throws. The
        // unknown-scheme link must still return true without that exception escaping.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "nieznany:adres"));
    }

    @Test
    public void readAloudReadsTheArticleInPolishAndASecondTapStops() throws Exception {
        TestApp.start();
        NewsActivity activity = open(news(1), 0, null);
        WebView web = webView(activity);
        View read = currentPage(activity).getView().findViewById(R.id.news_fragment_fab);
        // The read-aloud button stays hidden until the page load reaches 100.
        assertEquals(View.GONE, read.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, read.getVisibility());

        // Polish is made available before the tap, so a successful init leads to speech rather
        // than the settings dialog.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("pl", "PL"));
        read.performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The article text is fetched with jQuery. The callback receives a JSON-quoted string with
        // an escaped newline, and the spoken text must be unquoted and must not keep the trailing
        // newline.
        assertEquals("jQuery('#articleOnlyText').text()", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Sejm przyjął budżet.\\n\"");
        assertEquals("Sejm przyjął budżet.", shadowOf(tts).getLastSpokenText());
        assertEquals(new Locale("pl", "PL"), shadowOf(tts).getCurrentLanguage());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A second tap while the engine is speaking must stop it.
        read.performClick();
        assertTrue(shadowOf(tts).isStopped());
    }

    @Test
    public void readAloudWithoutPolishOffersTheSpeechSettings() throws Exception {
        TestApp.start();
        NewsActivity activity = open(news(1), 0, null);
        WebView web = webView(activity);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);

        // No Polish voice is registered here. A successful init must therefore show a dialog whose
        // positive button opens the system speech settings.
        currentPage(activity).getView().findViewById(R.id.news_fragment_fab).performClick();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
