/*
 * Converts a Station to and from an Android Parcel as an identity int followed by four strings:
 * aacUrl, name, id and mp3Url. Top-level calls start a fresh IdentityCollection, while
 * RadioRmfFm's wrapper calls write and read directly with its shared one.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Station$$Parcelable
    implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.model.Station>
{

    private pl.obsalix.rmf24.model.Station station$$10;
    public final static Parcelable.Creator<Station$$Parcelable> CREATOR = new Creator<Station$$Parcelable>() {


        @Override
        public Station$$Parcelable createFromParcel(Parcel parcel$$30) {

            // A fresh IdentityCollection limits identity matching to this parcel.
            return new Station$$Parcelable(Station$$Parcelable.read(parcel$$30, new IdentityCollection()));

        }

        @Override
        public Station$$Parcelable[] newArray(int size) {

            return new Station$$Parcelable[size] ;

        }

    }
    ;

    public Station$$Parcelable(pl.obsalix.rmf24.model.Station station$$10) {

        this.station$$10 = station$$10;

    }

    @Override
    public void writeToParcel(Parcel parcel$$31, int flags) {

        // A fresh IdentityCollection limits duplicate detection to this object graph.
        write(station$$10, parcel$$31, flags, new IdentityCollection());

    }

    /**
     * The four strings must be written in the same order read consumes them: aacUrl, name, id,
     * mp3Url.
     */
    public static void write(pl.obsalix.rmf24.model.Station station$$11, Parcel parcel$$32, int flags$$4, IdentityCollection identityMap$$48) {

        int identity$$48 = identityMap$$48 .getKey(station$$11);
        if (identity$$48 != -1) {

            parcel$$32 .writeInt(identity$$48);

        } else {

            parcel$$32 .writeInt(identityMap$$48 .put(station$$11));
            parcel$$32 .writeString(station$$11 ._aacUrl);
            parcel$$32 .writeString(station$$11 ._name);
            parcel$$32 .writeString(station$$11 ._id);
            parcel$$32 .writeString(station$$11 ._mp3Url);

        }

    }

    public pl.obsalix.rmf24.model.Station getParcel() {

        return station$$10;

    }

    public static pl.obsalix.rmf24.model.Station read(Parcel parcel$$33, IdentityCollection identityMap$$49) {

        pl.obsalix.rmf24.model.Station station$$15;
        int identity$$49 = parcel$$33 .readInt();
        // A known identity returns the station already rebuilt, and a reserved one signals a loop
        // and throws.
        if (identityMap$$49 .containsKey(identity$$49)) {

            if (identityMap$$49 .isReserved(identity$$49)) {

                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            }
            station$$15 = ((pl.obsalix.rmf24.model.Station) identityMap$$49 .get(identity$$49));

        } else {

            // The station is registered under a reservation before its strings are read.
            int reservation$$25 = identityMap$$49 .reserve();
            pl.obsalix.rmf24.model.Station station$$13 = new Station();
            identityMap$$49 .put(reservation$$25, station$$13);
            station$$13 ._aacUrl = parcel$$33 .readString();
            station$$13 ._name = parcel$$33 .readString();
            station$$13 ._id = parcel$$33 .readString();
            station$$13 ._mp3Url = parcel$$33 .readString();
            station$$15 = station$$13;
            // It is stored under its parcel identity so later references return this instance.
            identityMap$$49 .put(identity$$49, station$$15);

        }
        return station$$15;

    }

    @Override
    public int describeContents() {

        // 0 means no file descriptors are included.
        return  0;

    }

}
