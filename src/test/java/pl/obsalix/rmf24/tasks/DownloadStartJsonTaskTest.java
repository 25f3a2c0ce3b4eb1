package pl.obsalix.rmf24.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import co.uk.rushorm.core.RushSearch;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.dbmodels.DbCategory;
import pl.obsalix.rmf24.dbmodels.DbSubcategory;
import pl.obsalix.rmf24.model.Category;
import pl.obsalix.rmf24.model.PodcastCategory;
import stubserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadStartJsonTaskTest {

    /**
     * This is the base of a news feed URL; the category name goes after cat=.
     */
    private static final String FEED = "https://www.rmf24.pl/app/json?cat=";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedServer _server;

    @After
    public void stopServer() {
        if (_server != null)
            _server.stop();
    }

    private File feedFile(String cat) {
        return new File(folder.getRoot(), "www.rmf24.pl/app/json/cat=" + cat + ".json");
    }

    private void write(String cat, String json) throws Exception {
        Files.write(feedFile(cat).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    private static DownloadStartJsonTask load() {
        // The task is built and run with null arguments. A run that returns false fails the test
        // here.
        DownloadStartJsonTask task = new DownloadStartJsonTask(null);
        assertTrue(task.doTask(null));
        return task;
    }

    @Test
    public void newsItemsAreAnArrayOrOneObjectAndAMissingOrTextItemMeansNone() throws Exception {
        _server = TestApp.copyOfData(folder.getRoot());
        write("pusty", "{\"data\":{\"channel\":{\"item\":\"\"}}}");
        write("bez", "{\"data\":{\"channel\":{}}}");

        // The expected counts come from the copied data: seven items for najwazniejsze and one for
        // breaking.
        assertEquals(7, DownloadStartJsonTask.downloadAndParseNews(FEED + "najwazniejsze").length);
        assertEquals(1, DownloadStartJsonTask.downloadAndParseNews(FEED + "breaking").length);
        // An item that is an empty string, a channel with no item, and a feed with no file all
        // give null rather than an empty array.
        assertNull(DownloadStartJsonTask.downloadAndParseNews(FEED + "pusty"));
        assertNull(DownloadStartJsonTask.downloadAndParseNews(FEED + "bez"));
        assertNull(DownloadStartJsonTask.downloadAndParseNews(FEED + "nie-ma-takiej"));
    }

    @Test
    public void keepsAtMostTwentyImportantNews() throws Exception {
        _server = TestApp.copyOfData(folder.getRoot());
        StringBuilder items = new StringBuilder();
        // Twenty-five items, with nId 0 to 24 and joined by commas, replace the copied
        // najwazniejsze feed.
        for (int i = 0; i < 25; i++)
            items.append(i == 0 ? "" : ",").append("{\"nId\":\"").append(i).append("\",\"title\":\"News ").append(i).append("\"}");
        write("najwazniejsze", "{\"data\":{\"channel\":{\"item\":[" + items + "]}}}");

        DownloadStartJsonTask task = load();

        // Only the first 20 are kept, in feed order. Index 19 holds nId 19, so items 20 to 24 are
        // dropped.
        assertEquals(20, task.importantNews.size());
        assertEquals("19", task.importantNews.get(19).getId());
    }

    @Test
    public void podcastsTakeTheirCategoryColoursInTurnAndTheFirstIsTheFaktyPodcast() throws Exception {
        // This test calls only TestApp.start() and sets up no feed server of its own.
        TestApp.start();
        DownloadStartJsonTask task = load();

        PodcastCategory first = task.podcastsCategories.get(0);
        // lastFakty must be the very object at the head of the first category, not an equal copy.
        assertSame(task.lastFakty, first.getPodcasts().get(0));
        assertEquals(first.getColors()[0], task.lastFakty.getIntColor());
        assertEquals(first.getColors()[1], first.getPodcasts().get(1).getIntColor());
        PodcastCategory second = task.podcastsCategories.get(1);
        assertEquals("Gość Krzysztofa Ziemca – odcinek 1", second.getPodcasts().get(0).getTitle());
        // Colours cycle through six per category: podcast i takes colors[i % 6], so the seventh
        // podcast (i = 6) takes colors[0] again.
        for (int i = 0; i < second.getPodcasts().size(); i++)
            assertEquals(second.getColors()[i % 6], second.getPodcasts().get(i).getIntColor());
    }

    @Test
    public void aPodcastLinkWithAnEncodedCharacterIsLoadedAsItIs() throws Exception {
        _server = TestApp.copyOfData(folder.getRoot());
        File podcasts = new File(folder.getRoot(), "www.rmf24.pl/podcast");
        // The new file name contains a literal %20, and the list now links to it. The expected
        // title comes out only if the task requests that link as it stands.
        Files.copy(new File(podcasts, "gosc.xml").toPath(), new File(podcasts, "gosc%20ziemca.xml").toPath());
        File list = feedFile("podcasts-list");
        String json = new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8);
        Files.write(list.toPath(), json.replace("podcast/gosc.xml", "podcast/gosc%20ziemca.xml").getBytes(StandardCharsets.UTF_8));

        DownloadStartJsonTask task = load();

        assertEquals("Gość Krzysztofa Ziemca – odcinek 1", task.podcastsCategories.get(1).getPodcasts().get(0).getTitle());
    }

    @Test
    public void menuKeepsSubcategoriesWithAnImageEntryAndSavesThemByLink() throws Exception {
        _server = TestApp.copyOfData(folder.getRoot());
        DownloadStartJsonTask task = load();

        List<String> titles = new ArrayList<>();
        for (Category category : task.waffleCategory)
            titles.add(category.getTitle());
        assertEquals(List.of("Fakty", "Sport", "Kultura", "Regiony"), titles);
        List<Category> sport = task.waffleCategory.get(1).getSubcategories();
        assertEquals(2, sport.size());
        // The second Sport subcategory has an empty media URL rather than null.
        assertTrue(sport.get(0).getMediaUrl().endsWith("/cat_sport_pilka-nozna.png"));
        assertEquals("", sport.get(1).getMediaUrl());

        // This marks the saved skoki row with myFacts before the menu is loaded a second time.
        DbSubcategory skoki = new RushSearch().whereEqual("_link", "sport/skoki").findSingle(DbSubcategory.class);
        skoki.setMyFacts(true);
        skoki.save();
        File menu = new File(folder.getRoot(), "www.rmf24.pl/app/json/index.json");
        String json = new String(Files.readAllBytes(menu.toPath()), StandardCharsets.UTF_8);
        // Each replace closes an existing entry early and opens a Tenis entry, which reuses the
        // original closing braces. For example, "subCategory": "Skoki" becomes "subCategory":
        // "Skoki"}, {"mainCategory": "Sport", "subCategory": "Tenis". The second replace does the
        // same for the @attributes entry, with link sport/tenis.
        Files.write(menu.toPath(), json.replace("\"subCategory\": \"Skoki\"", "\"subCategory\": \"Skoki\"}, {\"mainCategory\": \"Sport\", \"subCategory\": \"Tenis\"")
                .replace("\"link\": \"sport/skoki\"", "\"link\": \"sport/skoki\"}}, {\"@attributes\": {\"name\": \"Tenis\", \"link\": \"sport/tenis\"")
                .getBytes(StandardCharsets.UTF_8));
        load();

        // The second load adds no category rows; there are still four.
        assertEquals(4, new RushSearch().find(DbCategory.class).size());
        List<DbSubcategory> saved = new RushSearch().whereEqual("_link", "sport").findSingle(DbCategory.class).getCategories();
        // Sport now has three saved subcategories with Tenis last, and the row at index 1 still
        // has the myFacts flag set before the reload.
        assertEquals(3, saved.size());
        assertEquals("sport/tenis", saved.get(2).getLink());
        assertTrue(saved.get(1).getMyFacts());
    }
}
