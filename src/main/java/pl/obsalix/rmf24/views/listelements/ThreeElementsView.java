/*
 * Shows three photo galleries side by side, each as a title, a square thumbnail with a progress
 * bar, and a clickable layout. onSetData reads the first three items from the element data, fills
 * the titles, starts the image loads with this view as the loading listener, and stores each
 * gallery as its layout's tag. When a load completes, the matching progress bar is hidden. When a
 * layout is clicked, its tag is passed to clickElement, so the reported object is whatever
 * onSetData last tagged.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.PhotoGallery;

/**
 * View with three elements layout.
 */

public class ThreeElementsView extends BaseElementView implements ImageLoadingListener {

    @BindView(R.id.view_three_text_1)
    TextView _text1;

    @BindView(R.id.view_three_text_2)
    TextView _text2;

    @BindView(R.id.view_three_text_3)
    TextView _text3;

    @BindView(R.id.view_three_image_1)
    ImageView _image1;

    @BindView(R.id.view_three_image_2)
    ImageView _image2;

    @BindView(R.id.view_three_image_3)
    ImageView _image3;

    @BindView(R.id.view_three_progress_1)
    ProgressBar _progres1;

    @BindView(R.id.view_three_progress_2)
    ProgressBar _progres2;

    @BindView(R.id.view_three_progress_3)
    ProgressBar _progres3;

    @BindView(R.id.view_three_layout_1)
    LinearLayout _layout1;

    @BindView(R.id.view_three_layout_2)
    LinearLayout _layout2;

    @BindView(R.id.view_three_layout_3)
    LinearLayout _layout3;

    /**
     * Galleries from positions 0, 1 and 2 of the data list, used by onSetData for the titles,
     * image URLs and layout tags.
     */
    PhotoGallery _data1;

    PhotoGallery _data2;

    PhotoGallery _data3;

    public ThreeElementsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ThreeElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThreeElementsView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public ThreeElementsView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickListener) {
        super(context, parent, data, clickListener);
    }

    @Override
    protected void onSetData() {
        super.onSetData();
        // The list must hold at least three items, each a PhotoGallery; a shorter list throws
        // IndexOutOfBoundsException and any other type throws ClassCastException.
        _data1 = (PhotoGallery) _data.getDataList().get(0);
        _data2 = (PhotoGallery) _data.getDataList().get(1);
        _data3 = (PhotoGallery) _data.getDataList().get(2);

        _text1.setText(_data1.getTitle().trim());
        _text2.setText(_data2.getTitle().trim());
        _text3.setText(_data3.getTitle().trim());

        ImageLoader loader = ImageLoader.getInstance();

        // Passing this as the listener sends completion back to onLoadingComplete, which tells the
        // three loads apart by their target ImageView.
        loader.displayImage(_data1.getSmallSquareImage(), _image1, this);
        loader.displayImage(_data2.getSmallSquareImage(), _image2, this);
        loader.displayImage(_data3.getSmallSquareImage(), _image3, this);

        // The tag is the payload that onClick forwards, so tapping layout 2 reports _data2.
        _layout1.setTag(_data1);
        _layout2.setTag(_data2);
        _layout3.setTag(_data3);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Comparing by identity picks the bar beside the finished image; any view other than the
        // three images is ignored.
        if (view == _image1) {
            _progres1.setVisibility(View.GONE);
        } else if (view == _image2) {
            _progres2.setVisibility(View.GONE);
        } else if (view == _image3) {
            _progres3.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    protected void setOnElementClickListener(IElementViewClick clickListener) {
        super.setOnElementClickListener(clickListener);
        // Making the whole row non-clickable leaves the three layouts as the only click targets,
        // each reporting its own gallery.
        this.setClickable(false);

        _layout1.setOnClickListener(this);
        _layout2.setOnClickListener(this);
        _layout3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // v is one of the three layouts, so its tag is the gallery set in onSetData, or null if no
        // data has been set yet.
        clickElement(this, v.getTag());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_three_elements;
    }
}
