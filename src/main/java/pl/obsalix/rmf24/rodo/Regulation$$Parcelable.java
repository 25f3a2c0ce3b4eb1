/*
 * Parceler wrapper that writes a Regulation into an Android Parcel and rebuilds it field by field.
 * An IdentityCollection tracks instances already written or read, so a repeated reference becomes
 * a single id instead of a second copy. write and read must keep the same field order: isRequired,
 * url_name, regulationId, name, description, confirmStatus, isAds, url.
 */
package pl.obsalix.rmf24.rodo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Regulation$$Parcelable implements Parcelable, ParcelWrapper<Regulation> {

    /**
     * The wrapped instance; getParcel returns it as is, and writeToParcel serialises it.
     */
    private Regulation regulation$$0;

    public static final Parcelable.Creator<Regulation$$Parcelable> CREATOR = new Parcelable.Creator<Regulation$$Parcelable>() {
        @Override
        public Regulation$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with a fresh identity map, matching the fresh map in
            // writeToParcel.
            return new Regulation$$Parcelable(Regulation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public Regulation$$Parcelable[] newArray(int size) {
            return new Regulation$$Parcelable[size];
        }
    };

    public Regulation$$Parcelable(Regulation regulation) {
        regulation$$0 = regulation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(regulation$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Record layout: an identity int, then the fields, but only the first time an instance is
     * seen. Boxed values get a marker int first, -1 for null or 1 followed by the value. For
     * example, a null isRequired writes -1, and true writes 1 then 1.
     */
    public static void write(Regulation regulation, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(regulation);
        // Already written to this parcel, so only its id goes out, and read returns the earlier
        // instance.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns and returns a new id, which is written before the fields so that read
            // can register the object under it.
            parcel.writeInt(identityMap.put(regulation));
            if (regulation.isRequired == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(regulation.isRequired ? 1 : 0);
            }
            parcel.writeString(regulation.url_name);
            if (regulation.regulationId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(regulation.regulationId.intValue());
            }
            parcel.writeString(regulation.name);
            parcel.writeString(regulation.description);
            if (regulation.confirmStatus == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(regulation.confirmStatus ? 1 : 0);
            }
            if (regulation.isAds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(regulation.isAds ? 1 : 0);
            }
            parcel.writeString(regulation.url);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Regulation getParcel() {
        return regulation$$0;
    }

    /**
     * Mirrors write: the same fields in the same order, with each marker int deciding whether a
     * value follows.
     */
    public static Regulation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved id means its object is still being built, so Parceler stops with an
            // instance-loop error.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Regulation) identityMap.get(identity);
        } else {
            int dataWrittenIdentifier = identityMap.reserve();
            Regulation regulation = new Regulation();
            identityMap.put(dataWrittenIdentifier, regulation);
            // The marker is read first, and only a non-negative marker leads to a second int read
            // as the value, where 1 means true. For example, -1 gives null, and 1 then 0 gives
            // false.
            regulation.isRequired = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
            regulation.url_name = parcel.readString();
            regulation.regulationId = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
            regulation.name = parcel.readString();
            regulation.description = parcel.readString();
            regulation.confirmStatus = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
            regulation.isAds = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
            regulation.url = parcel.readString();
            // Also stored under the id read from the parcel, so later bare references to that id
            // resolve to this same object.
            identityMap.put(identity, regulation);
            return regulation;
        }
    }

}
