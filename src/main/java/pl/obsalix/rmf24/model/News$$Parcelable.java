/*
 * Carries a News through an Android Parcel. write puts an identity key, _share, the category's
 * enum name and the six BaseModel strings, and read takes them back in that order, so any change
 * must be made to both. An IdentityCollection for each write or read lets a News met twice be sent
 * once as a bare key and restored as the same instance.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class News$$Parcelable
    implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.model.News>
{

  private pl.obsalix.rmf24.model.News news$$0;

  public final static Parcelable.Creator<News$$Parcelable> CREATOR = new Creator<News$$Parcelable>() {


    @Override
    public News$$Parcelable createFromParcel(Parcel parcel$$0) {
      return new News$$Parcelable(read(parcel$$0, new IdentityCollection()));
    }

    @Override
    public News$$Parcelable[] newArray(int size) {
      return new News$$Parcelable[size] ;
    }

  };

  public News$$Parcelable(pl.obsalix.rmf24.model.News news$$1) {
    news$$0 = news$$1;
  }

  @Override
  public void writeToParcel(Parcel parcel$$1, int flags) {
    write(news$$0, parcel$$1, flags, new IdentityCollection());
  }

  public static void write(pl.obsalix.rmf24.model.News news$$2, Parcel parcel$$2, int flags$$0, IdentityCollection identityCollection$$0) {
    // -1 means this instance has not been written in the current pass; otherwise the earlier key
    // alone stands for it.
    int key = identityCollection$$0.getKey(news$$2);
    if (key != -1) {
      parcel$$2 .writeInt(key);
      return ;
    }
    key = identityCollection$$0.put(news$$2);
    parcel$$2 .writeInt(key);
    parcel$$2 .writeString(news$$2._share);
    pl.obsalix.rmf24.model.News.NewsCategory category$$0 = (news$$2._category);
    parcel$$2 .writeString(((category$$0 == null)?null:category$$0 .name()));
    parcel$$2 .writeString(news$$2._link);
    parcel$$2 .writeString(news$$2._date);
    parcel$$2 .writeString(news$$2._color);
    parcel$$2 .writeString(news$$2._title);
    parcel$$2 .writeString(news$$2._id);
    parcel$$2 .writeString(news$$2._mediaUrl);
  }

  @Override
  public pl.obsalix.rmf24.model.News getParcel() {
    return news$$0;
  }

  public static pl.obsalix.rmf24.model.News read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
    int key = parcel$$3 .readInt();
    if (identityCollection$$1.containsKey(key)) {
      if (identityCollection$$1.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((pl.obsalix.rmf24.model.News) identityCollection$$1.get(key));
    }
    int key$$0 = identityCollection$$1 .reserve();
    // Reading always builds a plain News, so a subclass instance written through this wrapper
    // comes back as News.
    pl.obsalix.rmf24.model.News news$$3 = new pl.obsalix.rmf24.model.News();
    identityCollection$$1 .put(key$$0, news$$3);
    news$$3 ._share = parcel$$3 .readString();
    String string$$0 = parcel$$3 .readString();
    // A null name restores a null category; a name not in NewsCategory makes Enum.valueOf throw
    // IllegalArgumentException.
    news$$3 ._category = ((string$$0 == null)?null:Enum.valueOf(pl.obsalix.rmf24.model.News.NewsCategory.class, string$$0));
    news$$3 ._link = parcel$$3 .readString();
    news$$3 ._date = parcel$$3 .readString();
    news$$3 ._color = parcel$$3 .readString();
    news$$3 ._title = parcel$$3 .readString();
    news$$3 ._id = parcel$$3 .readString();
    news$$3 ._mediaUrl = parcel$$3 .readString();
    // The object was first registered under the reserved key and is now registered under the key
    // read from the parcel, so later references in the same read return this object.
    identityCollection$$1 .put(key, news$$3);
    return news$$3;
  }

  @Override
  public int describeContents() {
    return 0;
  }

}
