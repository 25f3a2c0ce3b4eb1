/*
 * Shows one photo gallery as a list row with a rectangular cover image, the gallery title and a
 * progress spinner. The PhotoGallery arrives as extra data. onSetExtraData stores it, sets the
 * title and starts an asynchronous image load with this view as the listener. Unlike the
 * single-photo item, this row shows the spinner only when the loader reports that loading has
 * started, and hides it on failure or completion. A click reports the stored gallery.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.PhotoGallery;

public class GalleryListItemView  extends BaseElementView implements ImageLoadingListener {

    @BindView(R.id.view_gallery_item_progress)
    ProgressBar _progress;

    @BindView(R.id.view_gallery_item_image)
    ImageView _image;

    @BindView(R.id.view_gallery_item_text)
    TextView _text;

    /**
     * Null until onSetExtraData has run.
     */
    protected PhotoGallery _gallery;

    public GalleryListItemView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public GalleryListItemView(Context context, ViewGroup parent, PhotoGallery gallery, IElementViewClick clickInterface) {
        // Null element data with the gallery as extra data routes the display through
        // onSetExtraData.
        super(context, parent, null, gallery, clickInterface);
    }

    public GalleryListItemView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickInterface) {
        super(context, parent, data, clickInterface);
    }

    public GalleryListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSetData(){
        super.onSetData();
    }

    @Override
    protected void onSetExtraData() {
        // Clears the previous cover so a reused row doesn't show it while the new one loads.
        _image.setImageDrawable(null);
        // Extra data must be a PhotoGallery; any other type fails this cast.
        _gallery =  (PhotoGallery) _extraData;

        ImageLoader.getInstance().displayImage(_gallery.getNotSoBigRectangleImage(), _image, this);
        _text.setText(_gallery.getTitle());

        super.onSetExtraData();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The spinner appears here, when the loader reports the start, rather than in
        // onSetExtraData.
        _progress.setVisibility(VISIBLE);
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
        // Makes the whole row clickable once a listener is set.
        setClickable(true);
    }

    @Override
    public void onClick(View v) {
        // Reports the gallery stored by onSetExtraData.
        clickElement(this, _gallery);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gallery_list_item;
    }
}
