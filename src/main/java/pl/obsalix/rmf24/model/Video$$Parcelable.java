/*
 * Wraps a Video so it can travel through an Android Parcel, writing and reading its six string
 * fields in one fixed order. The CREATOR rebuilds a wrapper from a parcel by calling read, and
 * writeToParcel hands off to write. Both use an IdentityCollection, so a video already seen in the
 * same parcel is sent as its key alone. write and read must keep the same field order, because
 * fields are read back by position.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Video$$Parcelable
    implements Parcelable, ParcelWrapper<Video>
{

    /**
     * The wrapped instance, returned by getParcel and written by writeToParcel.
     */
    private Video video$$0;
    public static final Parcelable.Creator<Video$$Parcelable> CREATOR = new Parcelable.Creator<Video$$Parcelable>() {


        public Video$$Parcelable createFromParcel(Parcel parcel$$0) {
            // Each parcel gets a fresh IdentityCollection, so keys only refer to objects in that
            // same parcel.
            return new Video$$Parcelable(Video$$Parcelable.read(parcel$$0, new IdentityCollection()));
        }

        public Video$$Parcelable[] newArray(int size) {
            return new Video$$Parcelable[size] ;
        }

    }
    ;

    public Video$$Parcelable(Video video$$2) {
        video$$0 = video$$2;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel$$2, int flags) {
        write(video$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(Video video$$1, Parcel parcel$$3, int flags, IdentityCollection identity$$1) {
        // getKey gives -1 when this video has not yet been written into the parcel.
        int identity$$0 = identity$$1 .getKey(video$$1);
        if (identity$$0 != -1) {
            parcel$$3 .writeInt(identity$$0);
        }
         else {
            // The key from put goes first so read can match it, and the six strings follow in the
            // order read expects.
            parcel$$3 .writeInt(identity$$1 .put(video$$1));
            parcel$$3 .writeString(video$$1 ._link);
            parcel$$3 .writeString(video$$1 ._date);
            parcel$$3 .writeString(video$$1 ._color);
            parcel$$3 .writeString(video$$1 ._title);
            parcel$$3 .writeString(video$$1 ._id);
            parcel$$3 .writeString(video$$1 ._mediaUrl);
        }
    }

    public Video getParcel() {
        return video$$0;
    }

    public static Video read(Parcel parcel$$4, IdentityCollection identity$$3) {
        int identity$$2 = parcel$$4 .readInt();
        // A known key means this video appeared earlier in the parcel, so the same instance is
        // returned rather than a second copy.
        if (identity$$3 .containsKey(identity$$2)) {
            if (identity$$3 .isReserved(identity$$2)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((Video) identity$$3 .get(identity$$2));
        }
        // A placeholder key is reserved and filled before the fields are read; finding a key still
        // reserved on a later lookup is what triggers the loop error above.
        int identity$$4 = identity$$3 .reserve();
        Video video$$4 = new Video();
        identity$$3 .put(identity$$4, video$$4);
        video$$4 ._link = parcel$$4 .readString();
        video$$4 ._date = parcel$$4 .readString();
        video$$4 ._color = parcel$$4 .readString();
        video$$4 ._title = parcel$$4 .readString();
        video$$4 ._id = parcel$$4 .readString();
        video$$4 ._mediaUrl = parcel$$4 .readString();
        // Registers the finished object under the key that write sent, so later references with
        // that key resolve to it.
        identity$$3 .put(identity$$2, video$$4);
        return video$$4;
    }


}
