/*
 * Carries a Photo through an Android Parcel. write sends an identity key, the big media URL, the
 * author and the six BaseModel strings, and read takes them back in the same order into a new
 * Photo. An IdentityCollection for each pass sends a repeated instance as its key alone and
 * restores it as one shared object.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Photo$$Parcelable
    implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.model.Photo>
{

  private pl.obsalix.rmf24.model.Photo photo$$0;

  public final static Parcelable.Creator<Photo$$Parcelable> CREATOR = new Creator<Photo$$Parcelable>() {


    @Override
    public Photo$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new Photo$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public Photo$$Parcelable[] newArray(int size) {
      return new Photo$$Parcelable[size] ;
    }

  };

  public Photo$$Parcelable(pl.obsalix.rmf24.model.Photo photo$$1) {
    photo$$0 = photo$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(photo$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(pl.obsalix.rmf24.model.Photo photo$$2, Parcel parcel$$2, int flags$$0, IdentityCollection identityCollection$$0) {
    // getKey returns -1 for an instance not yet written in this pass; any other key means the
    // reader already holds the object.
    int key = identityCollection$$0.getKey(photo$$2);
    if (key != -1) {
      parcel$$2 .writeInt(key);
      return ;
    }
    key = identityCollection$$0.put(photo$$2);
    parcel$$2 .writeInt(key);
    parcel$$2 .writeString(photo$$2._bigMediaUrl);
    parcel$$2 .writeString(photo$$2._author);
    parcel$$2 .writeString(photo$$2._link);
    parcel$$2 .writeString(photo$$2._date);
    parcel$$2 .writeString(photo$$2._color);
    parcel$$2 .writeString(photo$$2._title);
    parcel$$2 .writeString(photo$$2._id);
    parcel$$2 .writeString(photo$$2._mediaUrl);
  }

  @Override
  public pl.obsalix.rmf24.model.Photo getParcel() {
    return photo$$0;
  }

  public static pl.obsalix.rmf24.model.Photo read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
    int key = parcel$$3 .readInt();
    if (identityCollection$$1.containsKey(key)) {
      if (identityCollection$$1.isReserved(key)) {
        // A key the collection marks as reserved stops the read with ParcelerRuntimeException.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((pl.obsalix.rmf24.model.Photo) identityCollection$$1.get(key));
    }
    // The new Photo is registered under a reserved key before its fields are read and under the
    // parcel's key after them.
    int key$$0 = identityCollection$$1 .reserve();
    // The no-argument constructor sets _author to empty, but every field, _author included, is
    // then overwritten from the parcel, so a null written out comes back null.
    pl.obsalix.rmf24.model.Photo photo$$3 = new pl.obsalix.rmf24.model.Photo();
    identityCollection$$1 .put(key$$0, photo$$3);
    photo$$3 ._bigMediaUrl = parcel$$3 .readString();
    photo$$3 ._author = parcel$$3 .readString();
    photo$$3 ._link = parcel$$3 .readString();
    photo$$3 ._date = parcel$$3 .readString();
    photo$$3 ._color = parcel$$3 .readString();
    photo$$3 ._title = parcel$$3 .readString();
    photo$$3 ._id = parcel$$3 .readString();
    photo$$3 ._mediaUrl = parcel$$3 .readString();
    identityCollection$$1 .put(key, photo$$3);
    return photo$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
