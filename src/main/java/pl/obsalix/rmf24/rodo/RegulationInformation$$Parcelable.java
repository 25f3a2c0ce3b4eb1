/*
 * Parceler wrapper that flattens a RegulationInformation into a Parcel and restores it. It uses an
 * IdentityCollection, so an instance seen again is written as its id alone. The record is an
 * identity int, then id, then content, and read takes them in that order.
 */
package pl.obsalix.rmf24.rodo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RegulationInformation$$Parcelable implements Parcelable, ParcelWrapper<RegulationInformation> {

    private RegulationInformation regulationInformation$$0;

    public static final Parcelable.Creator<RegulationInformation$$Parcelable> CREATOR = new Parcelable.Creator<RegulationInformation$$Parcelable>() {
        @Override
        public RegulationInformation$$Parcelable createFromParcel(Parcel parcel) {
            return new RegulationInformation$$Parcelable(RegulationInformation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public RegulationInformation$$Parcelable[] newArray(int size) {
            return new RegulationInformation$$Parcelable[size];
        }
    };

    public RegulationInformation$$Parcelable(RegulationInformation regulationInformation) {
        regulationInformation$$0 = regulationInformation;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(regulationInformation$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * id is a primitive int, so it needs no null marker; content goes out as a string that may be
     * null.
     */
    public static void write(RegulationInformation regulationInformation, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(regulationInformation);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next id. Writing it before the fields lets read register the object
            // under the same key.
            parcel.writeInt(identityMap.put(regulationInformation));
            parcel.writeInt(regulationInformation.id);
            parcel.writeString(regulationInformation.content);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public RegulationInformation getParcel() {
        return regulationInformation$$0;
    }

    public static RegulationInformation read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is always the identity, and whether fields follow depends on whether that
        // id is already known.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A known id that is still only reserved means its object is being built, and Parceler
            // stops with an error.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (RegulationInformation) identityMap.get(identity);
        } else {
            int dataWrittenIdentifier = identityMap.reserve();
            RegulationInformation regulationInformation = new RegulationInformation();
            identityMap.put(dataWrittenIdentifier, regulationInformation);
            regulationInformation.id = parcel.readInt();
            regulationInformation.content = parcel.readString();
            // Registered under the parcel's id, so a later bare reference to it resolves to this
            // same object.
            identityMap.put(identity, regulationInformation);
            return regulationInformation;
        }
    }

}
