/*
 * Converts a PodcastCategory to and from an Android Parcel. A record holds the identity, the
 * colour array, the podcast list and the subcategory list, then two booleans and six strings. The
 * nested lists are written by the Podcast and Category wrappers using the same IdentityCollection,
 * so an instance appearing in several places is written in full once and restored as a single
 * object. read mirrors write step by step, so the order in both must change together.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PodcastCategory$$Parcelable
    implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.model.PodcastCategory>
{

    private pl.obsalix.rmf24.model.PodcastCategory podcastCategory$$1;
    public final static Parcelable.Creator<PodcastCategory$$Parcelable> CREATOR = new Creator<PodcastCategory$$Parcelable>() {


        @Override
        public PodcastCategory$$Parcelable createFromParcel(Parcel parcel$$12) {

            // A fresh IdentityCollection per parcel keeps identities from leaking across separate
            // reads.
            return new PodcastCategory$$Parcelable(PodcastCategory$$Parcelable.read(parcel$$12, new IdentityCollection()));

        }

        @Override
        public PodcastCategory$$Parcelable[] newArray(int size) {

            return new PodcastCategory$$Parcelable[size] ;

        }

    }
    ;

    public PodcastCategory$$Parcelable(pl.obsalix.rmf24.model.PodcastCategory podcastCategory$$1) {

        this.podcastCategory$$1 = podcastCategory$$1;

    }

    @Override
    public void writeToParcel(Parcel parcel$$13, int flags) {

        // A fresh IdentityCollection per top-level write scopes duplicate detection to this
        // category's graph.
        write(podcastCategory$$1, parcel$$13, flags, new IdentityCollection());

    }

    /**
     * Example layout for six colours, two podcasts and no subcategory list: identity, 6, six
     * colour ints, 2, two podcast records, -1, loadMore, first, link, date, color, title, id,
     * mediaUrl.
     */
    public static void write(pl.obsalix.rmf24.model.PodcastCategory podcastCategory$$2, Parcel parcel$$14, int flags$$2, IdentityCollection identityMap$$27) {

        int identity$$27 = identityMap$$27 .getKey(podcastCategory$$2);
        // An already written category is sent as its identity alone.
        if (identity$$27 != -1) {

            parcel$$14 .writeInt(identity$$27);

        } else {

            parcel$$14 .writeInt(identityMap$$27 .put(podcastCategory$$2));
            // -1 marks a null array, while an empty array writes 0 and reads back as a zero-length
            // array.
            if (podcastCategory$$2 ._colors == null) {

                parcel$$14 .writeInt(-1);

            } else {

                parcel$$14 .writeInt(podcastCategory$$2 ._colors.length);
                // Each int is boxed for the loop and unboxed again by writeInt, so the values
                // written are the raw colour ints.
                for (Integer int$$37 : (int[])podcastCategory$$2 ._colors) {

                    parcel$$14 .writeInt(int$$37);

                }

            }
            // Podcasts are written through the shared identity map, so one repeated in the list
            // costs only its identity after the first time.
            if (podcastCategory$$2 ._podcasts == null) {

                parcel$$14 .writeInt(-1);

            } else {

                parcel$$14 .writeInt(podcastCategory$$2 ._podcasts.size());
                for (pl.obsalix.rmf24.model.Podcast podcast : (List<pl.obsalix.rmf24.model.Podcast>)podcastCategory$$2 ._podcasts) {

                    Podcast$$Parcelable.write(podcast, parcel$$14, flags$$2, identityMap$$27);

                }

            }
            // Subcategories use the same count-then-records scheme with the Category wrapper.
            if (podcastCategory$$2 ._subCategories == null) {

                parcel$$14 .writeInt(-1);

            } else {

                parcel$$14 .writeInt(podcastCategory$$2 ._subCategories.size());
                for (pl.obsalix.rmf24.model.Category category : (List<pl.obsalix.rmf24.model.Category>)podcastCategory$$2 ._subCategories) {

                    Category$$Parcelable.write(category, parcel$$14, flags$$2, identityMap$$27);

                }

            }
            // The booleans are written as 1 or 0 and read back by comparing with 1.
            parcel$$14 .writeInt((podcastCategory$$2 ._loadMore==true)?1:0);
            parcel$$14 .writeInt((podcastCategory$$2 ._first==true)?1:0);
            parcel$$14 .writeString(podcastCategory$$2 ._link);
            parcel$$14 .writeString(podcastCategory$$2 ._date);
            parcel$$14 .writeString(podcastCategory$$2 ._color);
            parcel$$14 .writeString(podcastCategory$$2 ._title);
            parcel$$14 .writeString(podcastCategory$$2 ._id);
            parcel$$14 .writeString(podcastCategory$$2 ._mediaUrl);

        }

    }

    public pl.obsalix.rmf24.model.PodcastCategory getParcel() {

        return podcastCategory$$1;

    }

    public static pl.obsalix.rmf24.model.PodcastCategory read(Parcel parcel$$15, IdentityCollection identityMap$$28) {

        pl.obsalix.rmf24.model.PodcastCategory podcastCategory$$5;
        // A known identity returns the category already rebuilt in this pass.
        int identity$$28 = parcel$$15 .readInt();
        if (identityMap$$28 .containsKey(identity$$28)) {

            // A reserved but unfinished identity means a reference back to an object still being
            // built, so reading stops with ParcelerRuntimeException.
            if (identityMap$$28 .isReserved(identity$$28)) {

                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            }
            podcastCategory$$5 = ((pl.obsalix.rmf24.model.PodcastCategory) identityMap$$28 .get(identity$$28));

        } else {

            // The empty category is registered under a reservation before its nested podcasts and
            // categories are read.
            int reservation$$15 = identityMap$$28 .reserve();
            pl.obsalix.rmf24.model.PodcastCategory podcastCategory$$3 = new PodcastCategory();
            identityMap$$28 .put(reservation$$15, podcastCategory$$3);
            int int$$38 = parcel$$15 .readInt();
            int[] array$$2;
            // Any negative count yields a null array.
            if (int$$38 < 0) {

                array$$2 = null;

            } else {

                // The array is sized from the written count, so exactly that many ints are
                // consumed.
                array$$2 = new int[int$$38] ;
                for (int int$$39 = 0; (int$$39 < array$$2 .length); int$$39 ++) {

                    array$$2 [int$$39] = parcel$$15 .readInt();

                }

            }
            podcastCategory$$3 ._colors = array$$2;
            java.util.List<pl.obsalix.rmf24.model.Podcast> list$$5;
            int int$$40 = parcel$$15 .readInt();
            if (int$$40 < 0) {

                list$$5 = null;

            } else {

                list$$5 = new ArrayList<pl.obsalix.rmf24.model.Podcast>(int$$40);
                for (int int$$41 = 0; (int$$41 < int$$40); int$$41 ++) {

                    // The nested reads share this identity map, so a podcast already restored
                    // earlier comes back as that same object.
                    list$$5 .add(Podcast$$Parcelable.read(parcel$$15, identityMap$$28));

                }

            }
            podcastCategory$$3 ._podcasts = list$$5;
            java.util.List<pl.obsalix.rmf24.model.Category> list$$6;
            int int$$42 = parcel$$15 .readInt();
            if (int$$42 < 0) {

                list$$6 = null;

            } else {

                list$$6 = new ArrayList<pl.obsalix.rmf24.model.Category>(int$$42);
                for (int int$$43 = 0; (int$$43 < int$$42); int$$43 ++) {

                    // Subcategories are read after the podcasts, matching the order in write.
                    list$$6 .add(Category$$Parcelable.read(parcel$$15, identityMap$$28));

                }

            }
            podcastCategory$$3 ._subCategories = list$$6;
            // Only 1 becomes true.
            podcastCategory$$3 ._loadMore = (parcel$$15 .readInt()==1);
            podcastCategory$$3 ._first = (parcel$$15 .readInt()==1);
            podcastCategory$$3 ._link = parcel$$15 .readString();
            podcastCategory$$3 ._date = parcel$$15 .readString();
            podcastCategory$$3 ._color = parcel$$15 .readString();
            podcastCategory$$3 ._title = parcel$$15 .readString();
            podcastCategory$$3 ._id = parcel$$15 .readString();
            podcastCategory$$3 ._mediaUrl = parcel$$15 .readString();
            podcastCategory$$5 = podcastCategory$$3;
            // The finished category is stored under its parcel identity for any later
            // back-references.
            identityMap$$28 .put(identity$$28, podcastCategory$$5);

        }
        return podcastCategory$$5;

    }

    @Override
    public int describeContents() {

        // 0 means the content has no file descriptors.
        return  0;

    }

}
