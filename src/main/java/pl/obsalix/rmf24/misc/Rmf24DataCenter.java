/*
 * Plain holder whose fields are all public, which the Parcelable wrapper reads and writes
 * directly; lists start empty with preset capacities, and the single objects start null.
 */
package pl.obsalix.rmf24.misc;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

import pl.obsalix.rmf24.model.Category;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.model.PhotoGallery;
import pl.obsalix.rmf24.model.Podcast;
import pl.obsalix.rmf24.model.PodcastCategory;
import pl.obsalix.rmf24.model.Station;

@Parcel
public class Rmf24DataCenter {

    public Station station;

    public String megaImportantBackground;

    public List<News> importantNews = new ArrayList<News>(30);

    public List<News> popularNews = new ArrayList<News>(30);

    public List<PodcastCategory> podcastsCategories = new ArrayList<PodcastCategory>(5);

    public List<News> videos = new ArrayList<News>(30);

    public List<PhotoGallery> photoGalleries = new ArrayList<PhotoGallery>(20);

    public News breakingNews = null;

    public Podcast lastFakty = null;

    public List<Category> waffleCategory = new ArrayList<Category>(10);

    public List<News> megaImportantNews = new ArrayList<News>(3);

    /**
     * read calls this no-arg constructor and then assigns every field, so the default empty lists
     * are replaced by whatever the parcel held, null included.
     */
    @ParcelConstructor
    public Rmf24DataCenter() {
    }
}
