/*
 * Converts a Podcast to and from an Android Parcel. writeToParcel and the CREATOR start a fresh
 * IdentityCollection, while other wrappers call the static write and read directly with a
 * collection they share. An identity int heads each record, so a podcast reached twice is sent
 * once and restored as one instance. The field order in write and read must match exactly.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Podcast$$Parcelable
    implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.model.Podcast>
{

    private pl.obsalix.rmf24.model.Podcast podcast$$1;
    public final static Parcelable.Creator<Podcast$$Parcelable> CREATOR = new Creator<Podcast$$Parcelable>() {


        @Override
        public Podcast$$Parcelable createFromParcel(Parcel parcel$$3) {

            // The fresh IdentityCollection limits identity matching to this one parcel.
            return new Podcast$$Parcelable(Podcast$$Parcelable.read(parcel$$3, new IdentityCollection()));

        }

        @Override
        public Podcast$$Parcelable[] newArray(int size) {

            return new Podcast$$Parcelable[size] ;

        }

    }
    ;

    public Podcast$$Parcelable(pl.obsalix.rmf24.model.Podcast podcast$$1) {

        this.podcast$$1 = podcast$$1;

    }

    @Override
    public void writeToParcel(Parcel parcel$$4, int flags) {

        // The fresh IdentityCollection limits duplicate detection to this one object graph.
        write(podcast$$1, parcel$$4, flags, new IdentityCollection());

    }

    /**
     * Record layout is the identity, intColor, uuid, progress, buffering, duration, playing, then
     * link, date, color, title, id and mediaUrl. It is fourteen values, and read consumes them in
     * the same order.
     */
    public static void write(pl.obsalix.rmf24.model.Podcast podcast$$2, Parcel parcel$$5, int flags$$1, IdentityCollection identityMap$$4) {

        int identity$$4 = identityMap$$4 .getKey(podcast$$2);
        // An already written podcast is sent as its identity alone.
        if (identity$$4 != -1) {

            parcel$$5 .writeInt(identity$$4);

        } else {

            parcel$$5 .writeInt(identityMap$$4 .put(podcast$$2));
            parcel$$5 .writeInt(podcast$$2 ._intColor);
            parcel$$5 .writeString(podcast$$2 ._uuid);
            parcel$$5 .writeInt(podcast$$2 ._progress);
            // Booleans travel as ints 1 or 0.
            parcel$$5 .writeInt((podcast$$2 ._buffering==true)?1:0);
            parcel$$5 .writeInt(podcast$$2 ._duration);
            parcel$$5 .writeInt((podcast$$2 ._playing==true)?1:0);
            parcel$$5 .writeString(podcast$$2 ._link);
            parcel$$5 .writeString(podcast$$2 ._date);
            parcel$$5 .writeString(podcast$$2 ._color);
            parcel$$5 .writeString(podcast$$2 ._title);
            parcel$$5 .writeString(podcast$$2 ._id);
            parcel$$5 .writeString(podcast$$2 ._mediaUrl);

        }

    }

    public pl.obsalix.rmf24.model.Podcast getParcel() {

        return podcast$$1;

    }

    public static pl.obsalix.rmf24.model.Podcast read(Parcel parcel$$6, IdentityCollection identityMap$$5) {

        pl.obsalix.rmf24.model.Podcast podcast$$5;
        // A known identity returns the instance already rebuilt in this pass.
        int identity$$5 = parcel$$6 .readInt();
        if (identityMap$$5 .containsKey(identity$$5)) {

            // An identity that is only reserved belongs to an object still under construction, so
            // reading fails rather than return a half-built podcast.
            if (identityMap$$5 .isReserved(identity$$5)) {

                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            }
            podcast$$5 = ((pl.obsalix.rmf24.model.Podcast) identityMap$$5 .get(identity$$5));

        } else {

            // The new podcast is registered under a reservation before its fields are read.
            int reservation$$3 = identityMap$$5 .reserve();
            pl.obsalix.rmf24.model.Podcast podcast$$3;
            {

                podcast$$3 = new Podcast();

            }
            identityMap$$5 .put(reservation$$3, podcast$$3);
            podcast$$3 ._intColor = parcel$$6 .readInt();
            podcast$$3 ._uuid = parcel$$6 .readString();
            podcast$$3 ._progress = parcel$$6 .readInt();
            // Only 1 reads as true, so any other value becomes false.
            podcast$$3 ._buffering = (parcel$$6 .readInt()==1);
            podcast$$3 ._duration = parcel$$6 .readInt();
            podcast$$3 ._playing = (parcel$$6 .readInt()==1);
            podcast$$3 ._link = parcel$$6 .readString();
            podcast$$3 ._date = parcel$$6 .readString();
            podcast$$3 ._color = parcel$$6 .readString();
            podcast$$3 ._title = parcel$$6 .readString();
            podcast$$3 ._id = parcel$$6 .readString();
            podcast$$3 ._mediaUrl = parcel$$6 .readString();
            podcast$$5 = podcast$$3;
            // The podcast is stored under its parcel identity so later back-references resolve to
            // it.
            identityMap$$5 .put(identity$$5, podcast$$5);

        }
        return podcast$$5;

    }

    @Override
    public int describeContents() {

        // 0 means no file descriptors or other special objects are included.
        return  0;

    }

}
