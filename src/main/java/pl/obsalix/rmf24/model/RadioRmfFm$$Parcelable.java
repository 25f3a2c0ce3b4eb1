/*
 * Converts a RadioRmfFm to and from an Android Parcel. The record holds the identity, then the
 * nested Station record written through the same IdentityCollection, then the playback ints and
 * booleans and six strings. Top-level use creates a fresh collection, and read must follow write's
 * order exactly.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RadioRmfFm$$Parcelable
    implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.model.RadioRmfFm>
{

    private pl.obsalix.rmf24.model.RadioRmfFm radioRmfFm$$1;
    public final static Parcelable.Creator<RadioRmfFm$$Parcelable> CREATOR = new Creator<RadioRmfFm$$Parcelable>() {


        @Override
        public RadioRmfFm$$Parcelable createFromParcel(Parcel parcel$$20) {

            // A fresh IdentityCollection limits identity matching to this parcel.
            return new RadioRmfFm$$Parcelable(RadioRmfFm$$Parcelable.read(parcel$$20, new IdentityCollection()));

        }

        @Override
        public RadioRmfFm$$Parcelable[] newArray(int size) {

            return new RadioRmfFm$$Parcelable[size] ;

        }

    }
    ;

    public RadioRmfFm$$Parcelable(pl.obsalix.rmf24.model.RadioRmfFm radioRmfFm$$1) {

        this.radioRmfFm$$1 = radioRmfFm$$1;

    }

    @Override
    public void writeToParcel(Parcel parcel$$21, int flags) {

        // A fresh IdentityCollection limits duplicate detection to this object graph.
        write(radioRmfFm$$1, parcel$$21, flags, new IdentityCollection());

    }

    /**
     * Layout is the identity, the station record, progress, buffering, duration, playing, then
     * link, date, color, title, id and mediaUrl.
     */
    public static void write(pl.obsalix.rmf24.model.RadioRmfFm radioRmfFm$$2, Parcel parcel$$22, int flags$$3, IdentityCollection identityMap$$34) {

        int identity$$34 = identityMap$$34 .getKey(radioRmfFm$$2);
        // An already written instance is sent as its identity alone.
        if (identity$$34 != -1) {

            parcel$$22 .writeInt(identity$$34);

        } else {

            parcel$$22 .writeInt(identityMap$$34 .put(radioRmfFm$$2));
            // The station record is written inline before the other fields, and it shares the map
            // so a station reused elsewhere in the graph is written once.
            Station$$Parcelable.write(radioRmfFm$$2 ._station, parcel$$22, flags$$3, identityMap$$34);
            parcel$$22 .writeInt(radioRmfFm$$2 ._progress);
            parcel$$22 .writeInt((radioRmfFm$$2 ._buffering==true)?1:0);
            parcel$$22 .writeInt(radioRmfFm$$2 ._duration);
            parcel$$22 .writeInt((radioRmfFm$$2 ._playing==true)?1:0);
            parcel$$22 .writeString(radioRmfFm$$2 ._link);
            parcel$$22 .writeString(radioRmfFm$$2 ._date);
            parcel$$22 .writeString(radioRmfFm$$2 ._color);
            parcel$$22 .writeString(radioRmfFm$$2 ._title);
            parcel$$22 .writeString(radioRmfFm$$2 ._id);
            parcel$$22 .writeString(radioRmfFm$$2 ._mediaUrl);

        }

    }

    public pl.obsalix.rmf24.model.RadioRmfFm getParcel() {

        return radioRmfFm$$1;

    }

    public static pl.obsalix.rmf24.model.RadioRmfFm read(Parcel parcel$$23, IdentityCollection identityMap$$35) {

        pl.obsalix.rmf24.model.RadioRmfFm radioRmfFm$$5;
        int identity$$35 = parcel$$23 .readInt();
        // A known identity returns the instance already rebuilt in this pass.
        if (identityMap$$35 .containsKey(identity$$35)) {

            // A reserved but unfinished identity means a loop back to an object still being built,
            // so reading fails.
            if (identityMap$$35 .isReserved(identity$$35)) {

                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            }
            radioRmfFm$$5 = ((pl.obsalix.rmf24.model.RadioRmfFm) identityMap$$35 .get(identity$$35));

        } else {

            // The new instance is registered under a reservation before its station is read.
            int reservation$$20 = identityMap$$35 .reserve();
            pl.obsalix.rmf24.model.RadioRmfFm radioRmfFm$$3 = new RadioRmfFm();
            identityMap$$35 .put(reservation$$20, radioRmfFm$$3);
            // The station is read first because write emitted it first.
            radioRmfFm$$3 ._station = Station$$Parcelable.read(parcel$$23, identityMap$$35);
            radioRmfFm$$3 ._progress = parcel$$23 .readInt();
            // Only 1 reads as true.
            radioRmfFm$$3 ._buffering = (parcel$$23 .readInt()==1);
            radioRmfFm$$3 ._duration = parcel$$23 .readInt();
            radioRmfFm$$3 ._playing = (parcel$$23 .readInt()==1);
            radioRmfFm$$3 ._link = parcel$$23 .readString();
            radioRmfFm$$3 ._date = parcel$$23 .readString();
            radioRmfFm$$3 ._color = parcel$$23 .readString();
            radioRmfFm$$3 ._title = parcel$$23 .readString();
            radioRmfFm$$3 ._id = parcel$$23 .readString();
            radioRmfFm$$3 ._mediaUrl = parcel$$23 .readString();
            radioRmfFm$$5 = radioRmfFm$$3;
            // The instance is stored under its parcel identity for later back-references.
            identityMap$$35 .put(identity$$35, radioRmfFm$$5);

        }
        return radioRmfFm$$5;

    }

    @Override
    public int describeContents() {

        // 0 means no file descriptors are included.
        return  0;

    }

}
