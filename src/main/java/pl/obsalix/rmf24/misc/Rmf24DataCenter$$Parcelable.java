/*
 * Converts an Rmf24DataCenter to and from an Android Parcel; write and read walk the same eleven
 * fields in the same order and hand each nested model to its own write or read method. One
 * IdentityCollection passes through every nested call and maps instances to integer keys, so an
 * instance met again in the same pass is stored as a bare key. writeToParcel and CREATOR each
 * start a fresh collection, and getParcel hands back the wrapped instance.
 */
package pl.obsalix.rmf24.misc;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Rmf24DataCenter$$Parcelable implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.misc.Rmf24DataCenter> {
  /**
   * Instance given to the constructor, or rebuilt by CREATOR; getParcel returns it as is.
   */
  private pl.obsalix.rmf24.misc.Rmf24DataCenter rmf24DataCenter;

  public Rmf24DataCenter$$Parcelable(pl.obsalix.rmf24.misc.Rmf24DataCenter rmf24DataCenter$$0) {
    this.rmf24DataCenter = rmf24DataCenter$$0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
    // A new collection per call makes keys start afresh for each top-level parcel, matching the
    // new collection CREATOR builds when reading it back.
    write(rmf24DataCenter, parcel$$0, flags, new org.parceler.IdentityCollection());
  }

  public static void write(pl.obsalix.rmf24.misc.Rmf24DataCenter rmf24DataCenter$$1, android.os.Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
    // A key other than -1 means this instance was already written in this pass, so only its key
    // goes out and its fields are skipped; read then finds that key and returns the object it
    // built earlier.
    int identity$$1 = identity$$0.getKey(rmf24DataCenter$$1);
    if (identity$$1 != -1) {
      parcel$$1.writeInt(identity$$1);
    } else {
      // Records the instance and writes its new key ahead of all fields; read consumes this int
      // first.
      parcel$$1.writeInt(identity$$0.put(rmf24DataCenter$$1));
      // Each list is prefixed by its size, or by -1 for null, so read can tell null from empty: a
      // null list writes -1 and reads back as null, an empty one writes 0 and reads back as an
      // empty ArrayList, and a two-item list writes 2 followed by two item records.
      if (rmf24DataCenter$$1.megaImportantNews == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(rmf24DataCenter$$1.megaImportantNews.size());
        for (java.util.Iterator iter$$0 = rmf24DataCenter$$1.megaImportantNews.iterator(); iter$$0.hasNext();) {
          pl.obsalix.rmf24.model.News$$Parcelable.write((pl.obsalix.rmf24.model.News) iter$$0.next(), parcel$$1, flags$$0, identity$$0);
        }
      }
      // Write order must mirror read field for field, because the parcel holds no names; moving
      // one write shifts every later value into the wrong field.
      if (rmf24DataCenter$$1.podcastsCategories == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(rmf24DataCenter$$1.podcastsCategories.size());
        for (java.util.Iterator iter$$1 = rmf24DataCenter$$1.podcastsCategories.iterator(); iter$$1.hasNext();) {
          pl.obsalix.rmf24.model.PodcastCategory$$Parcelable.write((pl.obsalix.rmf24.model.PodcastCategory) iter$$1.next(), parcel$$1, flags$$0, identity$$0);
        }
      }
      // Single nested objects go straight to their writer with no null marker written here, so
      // null handling for them rests with the model's own write method.
      pl.obsalix.rmf24.model.News$$Parcelable.write(rmf24DataCenter$$1.breakingNews, parcel$$1, flags$$0, identity$$0);
      parcel$$1.writeString(rmf24DataCenter$$1.megaImportantBackground);
      if (rmf24DataCenter$$1.importantNews == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(rmf24DataCenter$$1.importantNews.size());
        for (java.util.Iterator iter$$2 = rmf24DataCenter$$1.importantNews.iterator(); iter$$2.hasNext();) {
          pl.obsalix.rmf24.model.News$$Parcelable.write((pl.obsalix.rmf24.model.News) iter$$2.next(), parcel$$1, flags$$0, identity$$0);
        }
      }
      pl.obsalix.rmf24.model.Podcast$$Parcelable.write(rmf24DataCenter$$1.lastFakty, parcel$$1, flags$$0, identity$$0);
      pl.obsalix.rmf24.model.Station$$Parcelable.write(rmf24DataCenter$$1.station, parcel$$1, flags$$0, identity$$0);
      if (rmf24DataCenter$$1.videos == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(rmf24DataCenter$$1.videos.size());
        for (java.util.Iterator iter$$3 = rmf24DataCenter$$1.videos.iterator(); iter$$3.hasNext();) {
          pl.obsalix.rmf24.model.News$$Parcelable.write((pl.obsalix.rmf24.model.News) iter$$3.next(), parcel$$1, flags$$0, identity$$0);
        }
      }
      if (rmf24DataCenter$$1.waffleCategory == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(rmf24DataCenter$$1.waffleCategory.size());
        for (java.util.Iterator iter$$4 = rmf24DataCenter$$1.waffleCategory.iterator(); iter$$4.hasNext();) {
          pl.obsalix.rmf24.model.Category$$Parcelable.write((pl.obsalix.rmf24.model.Category) iter$$4.next(), parcel$$1, flags$$0, identity$$0);
        }
      }
      if (rmf24DataCenter$$1.popularNews == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(rmf24DataCenter$$1.popularNews.size());
        for (java.util.Iterator iter$$5 = rmf24DataCenter$$1.popularNews.iterator(); iter$$5.hasNext();) {
          pl.obsalix.rmf24.model.News$$Parcelable.write((pl.obsalix.rmf24.model.News) iter$$5.next(), parcel$$1, flags$$0, identity$$0);
        }
      }
      if (rmf24DataCenter$$1.photoGalleries == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(rmf24DataCenter$$1.photoGalleries.size());
        for (java.util.Iterator iter$$6 = rmf24DataCenter$$1.photoGalleries.iterator(); iter$$6.hasNext();) {
          pl.obsalix.rmf24.model.PhotoGallery$$Parcelable.write((pl.obsalix.rmf24.model.PhotoGallery) iter$$6.next(), parcel$$1, flags$$0, identity$$0);
        }
      }
    }
  }

  /**
   * ParcelWrapper accessor that returns the wrapped instance, which is the one built by read when
   * this wrapper came from CREATOR.
   */
  @Override
  public pl.obsalix.rmf24.misc.Rmf24DataCenter getParcel() {
    return rmf24DataCenter;
  }

  @Override
  public int describeContents() {
    // 0 declares no special contents such as file descriptors; only ints, strings and nested model
    // records are written.
    return 0;
  }

  /**
   * Android looks up this field by name to rebuild the wrapper from a parcel, so it has to stay
   * public, static and named CREATOR.
   */
  public static final Parcelable.Creator<pl.obsalix.rmf24.misc.Rmf24DataCenter$$Parcelable> CREATOR = new Creator<pl.obsalix.rmf24.misc.Rmf24DataCenter$$Parcelable>() {
    @Override
    public Rmf24DataCenter$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
      return new Rmf24DataCenter$$Parcelable(read(parcel$$2, new org.parceler.IdentityCollection()));
    }
    
    @Override
    public Rmf24DataCenter$$Parcelable[] newArray(int size) {
      return new Rmf24DataCenter$$Parcelable[size];
    }
  };

  public static pl.obsalix.rmf24.misc.Rmf24DataCenter read(android.os.Parcel parcel$$3, org.parceler.IdentityCollection identity$$2) {
    // First int is the key that write placed before the fields, whether a full record follows it
    // or not.
    int identity$$3 = parcel$$3.readInt();
    // A key already in the collection belongs to an instance read earlier from this parcel, and
    // that same object is returned; if the key is only reserved, reading stops with
    // ParcelerRuntimeException instead.
    if (identity$$2.containsKey(identity$$3)) {
      if (identity$$2.isReserved(identity$$3)) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((pl.obsalix.rmf24.misc.Rmf24DataCenter) identity$$2.get(identity$$3));
    }
    // The empty instance is registered under a reserved key before any field is read, so nested
    // readers that share the collection can already find it.
    int key$$7 = identity$$2.reserve();
    // The no-arg constructor runs first, so its default lists exist briefly, but each field is
    // then overwritten with what the parcel holds, including null for a -1 count.
    pl.obsalix.rmf24.misc.Rmf24DataCenter rmf24DataCenter$$2 = new pl.obsalix.rmf24.misc.Rmf24DataCenter();
    identity$$2.put(key$$7, rmf24DataCenter$$2);
    java.util.List<pl.obsalix.rmf24.model.News> news$$3;
    int int$$0 = parcel$$3.readInt();
    if (int$$0 < 0) {
      news$$3 = null;
    } else {
      // The count sizes the ArrayList up front, and each loop pass reads exactly one nested
      // record.
      news$$3 = new java.util.ArrayList<pl.obsalix.rmf24.model.News>(int$$0);
      for (int i$$0 = 0;i$$0 < int$$0;i$$0++) {
        news$$3.add(pl.obsalix.rmf24.model.News$$Parcelable.read(parcel$$3, identity$$2));
      }
    }
    rmf24DataCenter$$2.megaImportantNews = news$$3;
    java.util.List<pl.obsalix.rmf24.model.PodcastCategory> podcastCategory$$3;
    int int$$1 = parcel$$3.readInt();
    if (int$$1 < 0) {
      podcastCategory$$3 = null;
    } else {
      podcastCategory$$3 = new java.util.ArrayList<pl.obsalix.rmf24.model.PodcastCategory>(int$$1);
      for (int i$$1 = 0;i$$1 < int$$1;i$$1++) {
        podcastCategory$$3.add(pl.obsalix.rmf24.model.PodcastCategory$$Parcelable.read(parcel$$3, identity$$2));
      }
    }
    rmf24DataCenter$$2.podcastsCategories = podcastCategory$$3;
    // Following write's order, breakingNews and then megaImportantBackground are read right after
    // the podcast categories.
    rmf24DataCenter$$2.breakingNews = pl.obsalix.rmf24.model.News$$Parcelable.read(parcel$$3, identity$$2);
    rmf24DataCenter$$2.megaImportantBackground = parcel$$3.readString();
    java.util.List<pl.obsalix.rmf24.model.News> news$$5;
    int int$$2 = parcel$$3.readInt();
    if (int$$2 < 0) {
      news$$5 = null;
    } else {
      news$$5 = new java.util.ArrayList<pl.obsalix.rmf24.model.News>(int$$2);
      for (int i$$2 = 0;i$$2 < int$$2;i$$2++) {
        news$$5.add(pl.obsalix.rmf24.model.News$$Parcelable.read(parcel$$3, identity$$2));
      }
    }
    rmf24DataCenter$$2.importantNews = news$$5;
    rmf24DataCenter$$2.lastFakty = pl.obsalix.rmf24.model.Podcast$$Parcelable.read(parcel$$3, identity$$2);
    rmf24DataCenter$$2.station = pl.obsalix.rmf24.model.Station$$Parcelable.read(parcel$$3, identity$$2);
    java.util.List<pl.obsalix.rmf24.model.News> news$$7;
    int int$$3 = parcel$$3.readInt();
    if (int$$3 < 0) {
      news$$7 = null;
    } else {
      news$$7 = new java.util.ArrayList<pl.obsalix.rmf24.model.News>(int$$3);
      for (int i$$3 = 0;i$$3 < int$$3;i$$3++) {
        news$$7.add(pl.obsalix.rmf24.model.News$$Parcelable.read(parcel$$3, identity$$2));
      }
    }
    rmf24DataCenter$$2.videos = news$$7;
    java.util.List<pl.obsalix.rmf24.model.Category> category$$3;
    int int$$4 = parcel$$3.readInt();
    if (int$$4 < 0) {
      category$$3 = null;
    } else {
      category$$3 = new java.util.ArrayList<pl.obsalix.rmf24.model.Category>(int$$4);
      for (int i$$4 = 0;i$$4 < int$$4;i$$4++) {
        category$$3.add(pl.obsalix.rmf24.model.Category$$Parcelable.read(parcel$$3, identity$$2));
      }
    }
    rmf24DataCenter$$2.waffleCategory = category$$3;
    java.util.List<pl.obsalix.rmf24.model.News> news$$9;
    int int$$5 = parcel$$3.readInt();
    if (int$$5 < 0) {
      news$$9 = null;
    } else {
      news$$9 = new java.util.ArrayList<pl.obsalix.rmf24.model.News>(int$$5);
      for (int i$$5 = 0;i$$5 < int$$5;i$$5++) {
        news$$9.add(pl.obsalix.rmf24.model.News$$Parcelable.read(parcel$$3, identity$$2));
      }
    }
    rmf24DataCenter$$2.popularNews = news$$9;
    java.util.List<pl.obsalix.rmf24.model.PhotoGallery> photoGallery$$3;
    int int$$6 = parcel$$3.readInt();
    if (int$$6 < 0) {
      photoGallery$$3 = null;
    } else {
      photoGallery$$3 = new java.util.ArrayList<pl.obsalix.rmf24.model.PhotoGallery>(int$$6);
      for (int i$$6 = 0;i$$6 < int$$6;i$$6++) {
        photoGallery$$3.add(pl.obsalix.rmf24.model.PhotoGallery$$Parcelable.read(parcel$$3, identity$$2));
      }
    }
    rmf24DataCenter$$2.photoGalleries = photoGallery$$3;
    // The instance is also stored under the key read from the parcel, so later bare-key references
    // to it resolve to this same object.
    identity$$2.put(identity$$3, rmf24DataCenter$$2);
    return rmf24DataCenter$$2;
  }
}
