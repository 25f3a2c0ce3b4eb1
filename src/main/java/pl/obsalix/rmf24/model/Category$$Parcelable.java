/*
 * Moves a Category tree through an Android Parcel. write emits an identity key, the subcategory
 * count followed by each child written recursively, the two booleans as 1 or 0, and the six
 * BaseModel strings; read consumes exactly that order. One IdentityCollection is shared by all
 * recursive calls of a single write or read. A category that appears more than once is therefore
 * stored once and restored as one shared instance.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Category$$Parcelable
    implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.model.Category>
{

  private pl.obsalix.rmf24.model.Category category$$0;

  /**
   * Android rebuilds the wrapper through this static CREATOR, starting a new IdentityCollection
   * for each parcel.
   */
  public final static Parcelable.Creator<Category$$Parcelable> CREATOR = new Creator<Category$$Parcelable>() {


    @Override
    public Category$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new Category$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public Category$$Parcelable[] newArray(int size) {
      return new Category$$Parcelable[size] ;
    }

  };

  public Category$$Parcelable(pl.obsalix.rmf24.model.Category category$$1) {
    category$$0 = category$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(category$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(pl.obsalix.rmf24.model.Category category$$2, Parcel parcel$$2, int flags$$0, IdentityCollection identityCollection$$0) {
    int key = identityCollection$$0.getKey(category$$2);
    if (key != -1) {
      parcel$$2 .writeInt(key);
      return ;
    }
    key = identityCollection$$0.put(category$$2);
    parcel$$2 .writeInt(key);
    // A count of -1 marks a null list, so read gives back null rather than an empty list. For
    // example, a category with two leaf children writes its key, 2, both children's full records,
    // then its own flags and strings.
    if (category$$2 ._subCategories == null) {
      parcel$$2 .writeInt(-1);
    } else {
      parcel$$2 .writeInt(category$$2 ._subCategories.size());
      for (Iterator iterator$$0 = category$$2 ._subCategories.iterator(); iterator$$0 .hasNext(); ) {
        pl.obsalix.rmf24.model.Category category$$3 = ((pl.obsalix.rmf24.model.Category) iterator$$0 .next());
        write(category$$3, parcel$$2, flags$$0, identityCollection$$0);
      }
    }
    parcel$$2 .writeInt(category$$2 ._loadMore?1 : 0);
    parcel$$2 .writeInt(category$$2 ._first?1 : 0);
    parcel$$2 .writeString(category$$2 ._link);
    parcel$$2 .writeString(category$$2 ._date);
    parcel$$2 .writeString(category$$2 ._color);
    parcel$$2 .writeString(category$$2 ._title);
    parcel$$2 .writeString(category$$2 ._id);
    parcel$$2 .writeString(category$$2 ._mediaUrl);
  }

  @Override
  public pl.obsalix.rmf24.model.Category getParcel() {
    return category$$0;
  }

  public static pl.obsalix.rmf24.model.Category read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
    int key = parcel$$3 .readInt();
    if (identityCollection$$1.containsKey(key)) {
      // When the collection reports this key as reserved, read stops with an exception rather than
      // return that entry.
      if (identityCollection$$1.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((pl.obsalix.rmf24.model.Category) identityCollection$$1.get(key));
    }
    // The empty instance is registered under a freshly reserved key before its subcategories are
    // read, and under the key from the parcel once all fields are set.
    int key$$0 = identityCollection$$1 .reserve();
    pl.obsalix.rmf24.model.Category category$$4 = new pl.obsalix.rmf24.model.Category();
    identityCollection$$1 .put(key$$0, category$$4);
    int size$$0 = parcel$$3 .readInt();
    ArrayList<pl.obsalix.rmf24.model.Category> list$$0;
    if (size$$0 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList<pl.obsalix.rmf24.model.Category>(size$$0);
      for (int i$$0 = 0; i$$0 < size$$0; i$$0 ++) {
        list$$0 .add(read(parcel$$3, identityCollection$$1));
      }
    }
    category$$4 ._subCategories = list$$0;
    // Any value other than 1 reads as false, matching the 1/0 encoding in write.
    category$$4 ._loadMore = (parcel$$3 .readInt() == 1);
    category$$4 ._first = (parcel$$3 .readInt() == 1);
    category$$4 ._link = parcel$$3 .readString();
    category$$4 ._date = parcel$$3 .readString();
    category$$4 ._color = parcel$$3 .readString();
    category$$4 ._title = parcel$$3 .readString();
    category$$4 ._id = parcel$$3 .readString();
    category$$4 ._mediaUrl = parcel$$3 .readString();
    identityCollection$$1 .put(key, category$$4);
    return category$$4;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
