/*
 * Converts a PhotoGallery to and from an Android Parcel. The wrapper holds one gallery.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to the static
 * write and read, which also accept a collection shared with other wrappers. Every record begins
 * with an identity int, so a gallery reached twice in one graph is written in full only once and
 * read back as the same instance. read must consume values in exactly the order write emits them,
 * so the two methods have to change together.
 */
package pl.obsalix.rmf24.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PhotoGallery$$Parcelable
    implements Parcelable, ParcelWrapper<pl.obsalix.rmf24.model.PhotoGallery>
{

    private pl.obsalix.rmf24.model.PhotoGallery photoGallery$$7;
    /**
     * Android finds this field by reflection to rebuild the wrapper from a parcel, so its name and
     * static modifier are required.
     */
    public final static Parcelable.Creator<PhotoGallery$$Parcelable> CREATOR = new Creator<PhotoGallery$$Parcelable>() {


        @Override
        public PhotoGallery$$Parcelable createFromParcel(Parcel parcel$$3) {

            // A new IdentityCollection per top-level read means identities are resolved only
            // within this one parcel.
            return new PhotoGallery$$Parcelable(PhotoGallery$$Parcelable.read(parcel$$3, new IdentityCollection()));

        }

        @Override
        public PhotoGallery$$Parcelable[] newArray(int size) {

            // The array is allocated empty, and the framework fills its slots.
            return new PhotoGallery$$Parcelable[size] ;

        }

    }
    ;

    public PhotoGallery$$Parcelable(pl.obsalix.rmf24.model.PhotoGallery photoGallery$$7) {

        this.photoGallery$$7 = photoGallery$$7;

    }

    @Override
    public void writeToParcel(Parcel parcel$$4, int flags) {

        // A new IdentityCollection per top-level write means shared instances are detected only
        // within this one object graph.
        write(photoGallery$$7, parcel$$4, flags, new IdentityCollection());

    }

    /**
     * Record layout is the identity int, then the photo count (or -1 for a null list) followed by
     * each photo's record, then seven strings: description, link, date, color, title, id and
     * mediaUrl.
     */
    public static void write(pl.obsalix.rmf24.model.PhotoGallery photoGallery$$8, Parcel parcel$$5, int flags$$1, IdentityCollection identityMap$$16) {

        int identity$$16 = identityMap$$16 .getKey(photoGallery$$8);
        // getKey gives -1 for an instance not yet written. Otherwise only its existing identity is
        // written, and read resolves that back to the earlier object.
        if (identity$$16 != -1) {

            parcel$$5 .writeInt(identity$$16);

        } else {

            // put registers the gallery and returns its new identity, which is written before any
            // field.
            parcel$$5 .writeInt(identityMap$$16 .put(photoGallery$$8));
            // The -1 marker keeps a null list distinct from an empty one, which writes 0 and reads
            // back as an empty ArrayList.
            if (photoGallery$$8 ._photos == null) {

                parcel$$5 .writeInt(-1);

            } else {

                parcel$$5 .writeInt(photoGallery$$8 ._photos.size());
                for (pl.obsalix.rmf24.model.Photo photo : (List<pl.obsalix.rmf24.model.Photo>)photoGallery$$8 ._photos) {

                    // Passing the same identity map lets a photo shared with other parts of the
                    // graph be written once.
                    Photo$$Parcelable.write(photo, parcel$$5, flags$$1, identityMap$$16);

                }

            }
            // The order of these strings must match the readString calls in read.
            parcel$$5 .writeString(photoGallery$$8 ._description);
            parcel$$5 .writeString(photoGallery$$8 ._link);
            parcel$$5 .writeString(photoGallery$$8 ._date);
            parcel$$5 .writeString(photoGallery$$8 ._color);
            parcel$$5 .writeString(photoGallery$$8 ._title);
            parcel$$5 .writeString(photoGallery$$8 ._id);
            parcel$$5 .writeString(photoGallery$$8 ._mediaUrl);

        }

    }

    public pl.obsalix.rmf24.model.PhotoGallery getParcel() {

        return photoGallery$$7;

    }

    public static pl.obsalix.rmf24.model.PhotoGallery read(Parcel parcel$$6, IdentityCollection identityMap$$17) {

        pl.obsalix.rmf24.model.PhotoGallery photoGallery$$11;
        // The leading int is the identity written by write. A known identity means the object was
        // already rebuilt in this pass.
        int identity$$17 = parcel$$6 .readInt();
        if (identityMap$$17 .containsKey(identity$$17)) {

            // If the identity is present but only reserved, its object is still being built, and
            // reading stops with ParcelerRuntimeException.
            if (identityMap$$17 .isReserved(identity$$17)) {

                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");

            }
            photoGallery$$11 = ((pl.obsalix.rmf24.model.PhotoGallery) identityMap$$17 .get(identity$$17));

        } else {

            // The empty gallery is registered under a reservation before its photos are read, so
            // nested reads in the same pass can see it as in progress.
            int reservation$$7 = identityMap$$17 .reserve();
            pl.obsalix.rmf24.model.PhotoGallery photoGallery$$9 = new PhotoGallery();
            identityMap$$17 .put(reservation$$7, photoGallery$$9);
            int int$$31 = parcel$$6 .readInt();
            java.util.List<pl.obsalix.rmf24.model.Photo> list$$3;
            // Any negative count, not just -1, yields a null list.
            if (int$$31 < 0) {

                list$$3 = null;

            } else {

                list$$3 = new ArrayList<pl.obsalix.rmf24.model.Photo>(int$$31);
                for (int int$$32 = 0; (int$$32 < int$$31); int$$32 ++) {

                    list$$3 .add(Photo$$Parcelable.read(parcel$$6, identityMap$$17));

                }

            }
            photoGallery$$9 ._photos = list$$3;
            photoGallery$$9 ._description = parcel$$6 .readString();
            photoGallery$$9 ._link = parcel$$6 .readString();
            photoGallery$$9 ._date = parcel$$6 .readString();
            photoGallery$$9 ._color = parcel$$6 .readString();
            photoGallery$$9 ._title = parcel$$6 .readString();
            photoGallery$$9 ._id = parcel$$6 .readString();
            photoGallery$$9 ._mediaUrl = parcel$$6 .readString();
            photoGallery$$11 = photoGallery$$9;
            // The finished gallery is stored under the identity read from the parcel, so later
            // references to it return this instance.
            identityMap$$17 .put(identity$$17, photoGallery$$11);

        }
        return photoGallery$$11;

    }

    @Override
    public int describeContents() {

        // 0 means the content has no special objects such as file descriptors.
        return  0;

    }

}
