/*
 * Loads everything the start screen needs in one background run and leaves it in public fields for
 * the callback to read. doTask calls the loaders in a fixed order, and most of them fetch JSON,
 * parse it with json-io into JsonObject maps and fill one field. loadLastFaktyPodcast must run
 * before loadPodcastInCategories, which places that podcast first, and loadPodcastCategories must
 * fill the list that loadPodcastInCategories walks. loadHamburgerData also builds the menu
 * categories and stores them with RushORM. Several loaders catch their own errors, so a successful
 * run can still leave some fields empty.
 */
package pl.obsalix.rmf24.tasks;

import android.util.Log;

import co.uk.rushorm.core.RushSearch;

import com.cedarsoftware.util.io.JsonObject;
import com.cedarsoftware.util.io.JsonReader;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.core.Constants;
import pl.obsalix.rmf24.dbmodels.DbCategory;
import pl.obsalix.rmf24.dbmodels.DbSubcategory;
import pl.obsalix.rmf24.helpers.InternetHelper;
import pl.obsalix.rmf24.helpers.PlayerXmlHelper;
import pl.obsalix.rmf24.helpers.PodcastXmlHelper;
import pl.obsalix.rmf24.model.BreakingNews;
import pl.obsalix.rmf24.model.Category;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.model.PhotoGallery;
import pl.obsalix.rmf24.model.Podcast;
import pl.obsalix.rmf24.model.PodcastCategory;
import pl.obsalix.rmf24.model.Station;

public class DownloadStartJsonTask extends BaseRmfTask<Void, Void> {

    protected static final String TAG = "DownloadStartJsonTask";

    /**
     * Stays empty unless the mega-important feed carries a string skin value.
     */
    public String megaImportantBackground = "";

    public List<News> megaImportantNews = new ArrayList<News>(3);
    public List<News> importantNews = new ArrayList<>(30);
    public List<News> popularNews = new ArrayList<>(30);
    public List<PodcastCategory> podcastsCategories = new ArrayList<>(5);
    public List<News> videos = new ArrayList<>(10);
    public List<PhotoGallery> photoGalleries = new ArrayList<>(20);
    public List<Category> waffleCategory = new ArrayList<>(10);
    /**
     * Set only when the breaking feed has at least one item, and then holds a BreakingNews.
     */
    public News breakingNews = null;
    /**
     * Filled by loadLastFaktyPodcast and later placed at the head of the first podcast category
     * that has podcasts.
     */
    public Podcast lastFakty = null;
    public Station station = null;

    public DownloadStartJsonTask(IRmfTask iRmfTask) {
        super(iRmfTask);
    }


    @Override
    protected Boolean doTask(Void params) {
        Log.i("DownloadStartJsonTask", "StartJsonLoading");

        // An exception from a loader without its own catch stops the remaining loaders and fails
        // the task.
        try {
            loadStreamUrl();
            loadLastFaktyPodcast();
            loadMegaImportantNews();
            loadBreakingNews();
            loadImportantNews();
            loadPopularNews();
            loadPodcastCategories();
            loadPodcastInCategories();
            loadVideos();
            loadPhotos();
            loadHamburgerData();

        } catch (Exception e) {
            Log.e("DownloadStartJsonTask", "StartJsonLoading error", e);
            return false;
        }

        return true;
    }

    private void loadStreamUrl() {

        String url = String.format("https://www.rmfon.pl/mobile/station/5/RMF24ANDROID/%s", Constants.DEVICE_ID);
        String xml = InternetHelper.downloadTextFile(url);

        PlayerXmlHelper playerXmlHelper = new PlayerXmlHelper(xml);
        playerXmlHelper.parse();

        // Station id "5" matches the station number in the request path.
        station = new Station("5", "RMF FM", playerXmlHelper.getMp3(), playerXmlHelper.getAac());

    }


    static public Object[] downloadAndParseNews(String url) {
        return downloadAndParseNews(url, null);
    }

    /**
     * Returns the channel's items as an array, or null when the feed has no items or the download
     * or parse fails. json-io yields a single object for one item and an array for several, so a
     * lone JsonObject is wrapped into a one-element array. A string item, as an empty element
     * gives, also counts as no items. The callback sees the channel before this check, so
     * channel-level values are read even from an empty feed.
     */
    static public Object[] downloadAndParseNews(String url, INewsCannelParserReturn newsChannelParserReturn) {


        Object[] channels = null;

        try {
            String json = InternetHelper.downloadTextFile(url);
            JsonObject jsonObject = (JsonObject) JsonReader.jsonToMaps(json);
            JsonObject dataObject = (JsonObject) jsonObject.get("data");
            JsonObject channel = (JsonObject) dataObject.get("channel");

            if (newsChannelParserReturn != null)
                newsChannelParserReturn.newsChannerReturn(channel);

            if (channel.get("item") instanceof String || channel.get("item") == null)
                return null;

            if (channel.get("item") instanceof Object[])
                channels = (Object[]) channel.get("item");
            else {
                channels = new Object[1];
                channels[0] = channel.get("item");
            }

        } catch (Exception e) {
            Log.e(TAG, "downloadAndParseNews error", e);
        }

        return channels;
    }

    private void loadImportantNews() {

        Object[] channels = downloadAndParseNews("https://www.rmf24.pl/app/json?cat=najwazniejsze");
        if (channels == null)
            return;

        // At most 20 items are kept. The counter is raised after each add, so the loop breaks
        // right after the twentieth.
        int i = 0;
        for (Object channel : channels) {
            JsonObject item = (JsonObject) channel;
            importantNews.add(new News(item, News.NewsCategory.IMPORTANT));

            if (++i == 20)
                break;
        }

        Log.i("DownloadStartJsonTask", "loadImportantNews");
    }

    private void loadPopularNews() {

        try {
            // A null result makes the loop throw inside the try, so an empty or failed feed leaves
            // popularNews empty without logging.
            Object[] channels = downloadAndParseNews("https://www.rmf24.pl/app/json?cat=najpopularniejsze");

            for (Object channel : channels) {
                JsonObject item = (JsonObject) channel;
                popularNews.add(new News(item, News.NewsCategory.POPULAR));
            }

            Log.i("DownloadStartJsonTask", "loadPopularNews");
        } catch (Exception e) {
        }
    }


    private void loadMegaImportantNews() {


        try {
            // The callback stores the channel's skin value in megaImportantBackground. It runs
            // before the items are read, so the background is set even when there are no items.
            Object[] channels = downloadAndParseNews("https://www.rmf24.pl/app/json?cat=megawazne", new INewsCannelParserReturn() {
                @Override
                public void newsChannerReturn(JsonObject jsonObject) {
                    if (jsonObject.get("skin") instanceof String) {
                        String skin = (String) jsonObject.get("skin");
                        megaImportantBackground = skin;
                    }
                }
            });


            // With no items, channels is null and the loop throws. Only the error line is logged,
            // and the list stays empty.
            for (Object channel : channels) {
                JsonObject item = (JsonObject) channel;
                megaImportantNews.add(new News(item, News.NewsCategory.MEGA_IMPORTANT));
            }
        } catch (Exception e) {
            Log.e("DownloadStartJsonTask", "loadMegaImportantNews");
        }

    }


    private void loadBreakingNews() {

        Object[] channels = downloadAndParseNews("https://www.rmf24.pl/app/json?cat=breaking");

        if (channels == null) {
            Log.i("DownloadStartJsonTask", "No breaking news");
        } else {

            Log.i("DownloadStartJsonTask", "Breaking news!");
            // Only the first item is used, even if the feed holds several.
            JsonObject item = (JsonObject) channels[0];
            breakingNews = new BreakingNews(item, News.NewsCategory.BREAKING);
        }

        Log.i("DownloadStartJsonTask", "loadBreakingNews");
    }

    /**
     * Walks data, channel, nodes and node, and builds lastFakty from that single node. A missing
     * level throws and is caught, which leaves lastFakty null.
     */
    private void loadLastFaktyPodcast() {
        try {
            String json = InternetHelper.downloadTextFile("https://www.rmf24.pl/app/json?cat=fakty-podcast");
            JsonObject jsonObject = (JsonObject) JsonReader.jsonToMaps(json);
            JsonObject dataObject = (JsonObject) jsonObject.get("data");
            JsonObject channel = (JsonObject) dataObject.get("channel");
            JsonObject nodes = (JsonObject) channel.get("nodes");
            JsonObject nodesItem = (JsonObject) nodes.get("node");

            lastFakty = new Podcast(nodesItem);

        } catch (Exception e) {
            Log.e("DownloadStartJsonTask", "loadLastFaktyPodcast", e);
        }
        Log.i("DownloadStartJsonTask", "loadLastFaktyPodcast");
    }

    /**
     * There is no catch here, so a missing config or item array fails the whole start load. item
     * must be an array, because a single category would fail the cast.
     */
    private void loadPodcastCategories() {

        String json = InternetHelper.downloadTextFile("https://www.rmf24.pl/app/json?cat=podcasts-list");
        JsonObject jsonObject = (JsonObject) JsonReader.jsonToMaps(json);
        JsonObject dataObject = (JsonObject) jsonObject.get("data");
        JsonObject channel = (JsonObject) dataObject.get("channel");
        JsonObject config = (JsonObject) channel.get("config");
        Object[] items = (Object[]) config.get("item");

        for (Object item : items) {
            JsonObject jsonItem = (JsonObject) item;
            podcastsCategories.add(new PodcastCategory(jsonItem));
        }

        Log.i("DownloadStartJsonTask", "loadPodcastCategories");
    }

    /**
     * Downloads each category's podcast feed, appends its podcasts and colors each one by cycling
     * the category palette. For example, with 3 colors the podcast at index 3 gets colors[0].
     */
    private void loadPodcastInCategories() {

        // A one-element array serves as a flag. It is cleared at the first podcast of the first
        // category that has any.
        boolean[] isLastFakty = new boolean[1];
        isLastFakty[0] = true;

        for (PodcastCategory category : podcastsCategories) {
            String xml = InternetHelper.downloadTextFile(category.getLink());
            PodcastXmlHelper podcastXmlHelper = new PodcastXmlHelper(xml);
            podcastXmlHelper.parse();

            List<Podcast> podcastList = podcastXmlHelper.getPodcastList();


            category.getPodcasts().addAll(podcastList);

            int[] colors = category.getColors();

            for (int i = 0; i < category.getPodcasts().size(); i++) {

                // That first podcast is dropped and lastFakty takes its place with the first
                // palette color. When lastFakty is null, the original entry is kept and is left
                // uncolored.
                if (isLastFakty[0]) {
                    if (lastFakty != null) {
                        lastFakty.setIntColor(colors[i % colors.length]);
                        category.getPodcasts().remove(0);
                        category.getPodcasts().add(0, lastFakty);
                    }
                    isLastFakty[0] = false;
                } else
                    category.getPodcasts().get(i).setIntColor(colors[i % colors.length]);
            }
        }
    }

    private void loadVideos() {

        // A null result is checked here, so a feed without items just leaves videos empty.
        Object[] channels = downloadAndParseNews("https://www.rmf24.pl/app/json?cat=filmy");
        if (channels != null) {
            for (Object channel : channels) {
                JsonObject item = (JsonObject) channel;
                videos.add(new News(item, News.NewsCategory.VIDEO));
            }
        }
        Log.i("DownloadStartJsonTask", "loadVideos");
    }

    private void loadPhotos() {

        try {
            String json = InternetHelper.downloadTextFile("https://www.rmf24.pl/app/json?cat=foto");

            JsonObject jsonObject = (JsonObject) JsonReader.jsonToMaps(json);
            JsonObject dataObject = (JsonObject) jsonObject.get("data");
            if (dataObject == null)
                return;
            // Galleries sit directly under data as a node array, with no channel level as in the
            // other feeds.
            Object[] nodes = (Object[]) dataObject.get("node");
            if (nodes != null) {
                for (Object node : nodes) {
                    JsonObject jsonItem = (JsonObject) node;
                    photoGalleries.add(new PhotoGallery(jsonItem));
                }
            }
        } catch (Exception e) {
        }

        Log.i("DownloadStartJsonTask", "loadPhotos");
    }

    /**
     * Builds the menu in two passes over the root feed. First, each subItem becomes a
     * WaffleCategoriesMedia with its names and an image URL, or an empty string when it has no
     * enclosure. Then each config category that has subcategories becomes a Category, and it keeps
     * only the subcategories that have a matching image. Any failure silently stops the rest, so
     * categories added before it stay in the field.
     */
    private void loadHamburgerData() {

        try {
            String json = InternetHelper.downloadTextFile("https://www.rmf24.pl/app/json");
            JsonObject jsonObject = (JsonObject) JsonReader.jsonToMaps(json);
            JsonObject dataObject = (JsonObject) jsonObject.get("data");
            JsonObject channel = (JsonObject) dataObject.get("channel");


            List<WaffleCategoriesMedia> waffleCategoriesMediakList = new ArrayList<>(20);

            Object[] subItems = (Object[]) channel.get("subItem");

            for (Object subItem : subItems) {

                JsonObject jsonItem = (JsonObject) subItem;
                String mainCategory = (String) jsonItem.get("mainCategory");
                String subCategory = (String) jsonItem.get("subCategory");
                String imageUrl = "";
                if (true == jsonItem.containsKey("enclosure")) {
                    JsonObject enclosure = (JsonObject) jsonItem.get("enclosure");
                    enclosure = (JsonObject) enclosure.get("@attributes");
                    imageUrl = (String) enclosure.get("url");
                }

                WaffleCategoriesMedia waffleCategoriesMedia = new WaffleCategoriesMedia(mainCategory, subCategory, imageUrl);
                waffleCategoriesMediakList.add(waffleCategoriesMedia);
            }

            JsonObject configItem = (JsonObject) channel.get("config");

            Object[] allCategories = (Object[]) configItem.get("category");
            for (Object categoryItem : allCategories) {

                JsonObject jsonItem = (JsonObject) categoryItem;

                if (jsonItem.containsKey("subcategory") == false)
                    continue;

                JsonObject categoryAttrs = (JsonObject) jsonItem.get("@attributes");
                String categoryTitle = (String) categoryAttrs.get("name");
                String categoryLink = (String) categoryAttrs.get("link");
                String categoryColor = (String) categoryAttrs.get("color");

                Category waffleCategory = new Category(categoryTitle, categoryLink, categoryColor);

                JsonObject subcategoryItem = (JsonObject) jsonItem.get("subcategory");

                Object[] subcategorys = (Object[]) subcategoryItem.get("category");

                // The flag is cleared after the first element whether or not that element was
                // kept. If the first element has no image, no kept subcategory is marked first.
                boolean first = true;

                for (Object subcategoryElement : subcategorys) {
                    JsonObject subcategoryAttrs = (JsonObject) subcategoryElement;
                    JsonObject subcategoryElementAttrs = (JsonObject) subcategoryAttrs.get("@attributes");

                    String subcategoryTitle = (String) subcategoryElementAttrs.get("name");
                    String subcategoryLink = (String) subcategoryElementAttrs.get("link");

                    String imageUrl = getImageForsubcategory(categoryTitle, subcategoryTitle, waffleCategoriesMediakList);

                    if (imageUrl != null) {
                        Category subcategory = new Category(subcategoryTitle, subcategoryLink, categoryColor, imageUrl, first);
                        waffleCategory.getSubcategories().add(subcategory);
                    }
                    first = false;
                }

                // The local waffleCategory shadows the field, so this.waffleCategory is needed to
                // reach the list.
                this.waffleCategory.add(waffleCategory);
            }

            // Try to create categories
            for (Category category : waffleCategory) {
                // waffleCategory is the field again here, since the local from the loop above is
                // out of scope. Each category is looked up by _link, and a new DbCategory is
                // created when none exists. Only subcategories whose link is not stored yet are
                // added, so repeated runs add no duplicates.
                DbCategory dbCategory = new RushSearch().whereEqual("_link", category.getLink()).findSingle(DbCategory.class);
                if (dbCategory == null) {
                    dbCategory = new DbCategory(category.getLink(), category.getTitle(), category.getIntColor());
                }
                for (Category subcategory : category.getSubcategories()) {
                    if (checkSubCategory(dbCategory.getCategories(), subcategory.getLink()) == false) {
                        dbCategory.getCategories().add(new DbSubcategory(subcategory.getTitle(), subcategory.getLink()));
                    }
                }
                dbCategory.save();
            }
        } catch (Exception e) {
        }
    }

    private boolean checkSubCategory(List<DbSubcategory> subcategories, String link) {
        for (DbSubcategory subcategory : subcategories) {
            if (subcategory.getLink().equals(link))
                return true;
        }
        return false;
    }

    /**
     * Titles match case-insensitively after trimming, so " Sport " matches "sport". Returns the
     * first match's image URL, which may be empty, or null when nothing matches.
     */
    private String getImageForsubcategory(String categoryTitle, String subcategoryTitle, List<WaffleCategoriesMedia> waffleCategoriesMediakList) {
        for (WaffleCategoriesMedia waffleCategoriesMedia : waffleCategoriesMediakList) {
            if (waffleCategoriesMedia.mainCategory.equalsIgnoreCase(categoryTitle.trim()) && waffleCategoriesMedia.subCategory.equalsIgnoreCase(subcategoryTitle.trim()))
                return waffleCategoriesMedia.imageUrl;
        }

        return null;
    }

    /**
     * Lets downloadAndParseNews hand the parsed channel object to a caller before the items are
     * extracted.
     */
    private interface INewsCannelParserReturn {
        public void newsChannerReturn(JsonObject item);
    }

    /**
     * Pairs a main and a sub category name with an image URL. All three are trimmed on creation,
     * so none may be null.
     */
    private class WaffleCategoriesMedia {
        public String mainCategory;
        public String subCategory;
        public String imageUrl;

        public WaffleCategoriesMedia(String mainCategory, String subCategory, String imageUrl) {
            this.mainCategory = mainCategory.trim();
            this.subCategory = subCategory.trim();
            this.imageUrl = imageUrl.trim();
        }
    }

}
