/*
 * Shows one gallery photo as a square thumbnail, with a progress spinner while the image loads.
 * The Photo arrives as extra data. onSetExtraData resets the view, stores the photo and starts an
 * asynchronous load with this view as the listener. The failure and completion callbacks hide the
 * spinner, and a click reports the stored photo through clickElement.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.Photo;

public class GalleryItemView extends BaseElementView implements ImageLoadingListener {

    @BindView(R.id.view_gallery_item_progress)
    ProgressBar _progress;

    @BindView(R.id.view_gallery_item_image)
    ImageView _image;

    /**
     * Set only in onSetExtraData, so it is null until extra data has been supplied.
     */
    protected Photo _photo;

    public GalleryItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public GalleryItemView(Context context, ViewGroup parent, Photo photo, IElementViewClick clickInterface) {
        // Passes null element data and the photo as extra data, so the display is driven by
        // onSetExtraData rather than onSetData.
        super(context, parent, null, photo, clickInterface);
    }

    public GalleryItemView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickInterface) {
        super(context, parent, data, clickInterface);
    }

    public GalleryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSetData(){
        super.onSetData();
    }

    @Override
    protected void onSetExtraData() {
        // Clearing the old drawable and showing the spinner before loading keeps a reused view
        // from showing the previous photo while the new one arrives.
        _image.setImageDrawable(null);
        _progress.setVisibility(VISIBLE);
        // Extra data must be a Photo; any other type fails this cast.
        _photo =  (Photo)_extraData;
        ImageLoader.getInstance().displayImage(_photo.getSmallSquareImage(), _image, this);

        super.onSetExtraData();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        _progress.setVisibility(GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        _progress.setVisibility(GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    protected void setOnElementClickListener(IElementViewClick clickInterface) {
        super.setOnElementClickListener(clickInterface);
        // Makes the whole item clickable as soon as a listener is set.
        setClickable(true);
    }

    @Override
    public void onClick(View v) {
        // Reports the photo stored by onSetExtraData, which is null if no extra data was set.
        clickElement(this, _photo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gallery_item;
    }
}
