/*
 * Wraps a BreakingNews so it can pass through an Android Parcel. The static write and read share
 * one field order: an identity key, then _share, the category name and the six BaseModel strings.
 * Changing either method's order without the other shifts every later field. An IdentityCollection
 * tracks instances within one write or read, so an object met twice is stored once and comes back
 * as the same instance.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BreakingNews$$Parcelable
    implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.model.BreakingNews>
{

  private pl.obsalix.rmf24.model.BreakingNews breakingNews$$0;

  /**
   * Android rebuilds the wrapper through this static CREATOR, and each call starts a fresh
   * IdentityCollection, so shared identity only spans a single parcel read.
   */
  public final static Parcelable.Creator<BreakingNews$$Parcelable> CREATOR = new Creator<BreakingNews$$Parcelable>() {


    @Override
    public BreakingNews$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new BreakingNews$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public BreakingNews$$Parcelable[] newArray(int size) {
      return new BreakingNews$$Parcelable[size] ;
    }

  };

  public BreakingNews$$Parcelable(pl.obsalix.rmf24.model.BreakingNews breakingNews$$1) {
    breakingNews$$0 = breakingNews$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(breakingNews$$0, parcel$$1, flags, new IdentityCollection());
  }

  /**
   * If getKey finds the instance already recorded (any result but -1), only its key is written and
   * the fields are skipped, because the reader resolves that key to the object it built earlier.
   */
  public static void write(pl.obsalix.rmf24.model.BreakingNews breakingNews$$2, Parcel parcel$$2, int flags$$0, IdentityCollection identityCollection$$0) {
    int key = identityCollection$$0.getKey(breakingNews$$2);
    if (key != -1) {
      parcel$$2 .writeInt(key);
      return ;
    }
    key = identityCollection$$0.put(breakingNews$$2);
    parcel$$2 .writeInt(key);
    parcel$$2 .writeString(breakingNews$$2._share);
    pl.obsalix.rmf24.model.News.NewsCategory category$$0 = (breakingNews$$2._category);
    // The enum travels as its name string and a null category as a null string, which read turns
    // back into null.
    parcel$$2 .writeString(((category$$0 == null)?null:category$$0 .name()));
    parcel$$2 .writeString(breakingNews$$2._link);
    parcel$$2 .writeString(breakingNews$$2._date);
    parcel$$2 .writeString(breakingNews$$2._color);
    parcel$$2 .writeString(breakingNews$$2._title);
    parcel$$2 .writeString(breakingNews$$2._id);
    parcel$$2 .writeString(breakingNews$$2._mediaUrl);
  }

  @Override
  public pl.obsalix.rmf24.model.BreakingNews getParcel() {
    return breakingNews$$0;
  }

  public static pl.obsalix.rmf24.model.BreakingNews read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
    int key = parcel$$3 .readInt();
    if (identityCollection$$1.containsKey(key)) {
      if (identityCollection$$1.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((pl.obsalix.rmf24.model.BreakingNews) identityCollection$$1.get(key));
    }
    // The new instance is registered under a reserved key before its fields are read, and again
    // under the parcel's key once they are all set.
    int key$$0 = identityCollection$$1 .reserve();
    pl.obsalix.rmf24.model.BreakingNews breakingNews$$4 = new pl.obsalix.rmf24.model.BreakingNews();
    identityCollection$$1 .put(key$$0, breakingNews$$4);
    breakingNews$$4 ._share = parcel$$3 .readString();
    String string$$0 = parcel$$3 .readString();
    breakingNews$$4 ._category = ((string$$0 == null)?null:Enum.valueOf(pl.obsalix.rmf24.model.News.NewsCategory.class, string$$0));
    breakingNews$$4 ._link = parcel$$3 .readString();
    breakingNews$$4 ._date = parcel$$3 .readString();
    breakingNews$$4 ._color = parcel$$3 .readString();
    breakingNews$$4 ._title = parcel$$3 .readString();
    breakingNews$$4 ._id = parcel$$3 .readString();
    breakingNews$$4 ._mediaUrl = parcel$$3 .readString();
    identityCollection$$1 .put(key, breakingNews$$4);
    return breakingNews$$4;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
