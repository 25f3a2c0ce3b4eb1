/*
 * Shows two items side by side, each with an upper-cased title, an image with a progress bar, and
 * a clickable layout. onSetData reads the first two data list items as BaseModel, fills the texts,
 * starts the image loads with this view as the listener, and tags each layout with its item. A
 * finished load hides the progress bar of its image, and a click on either layout passes that
 * layout's tag to clickElement.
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
import pl.obsalix.rmf24.model.BaseModel;

/**
 * View with two elements of podcast layout.
 */

public class TwoElementsPodcastView extends BaseElementView implements ImageLoadingListener {

    @BindView(R.id.view_two_first_text)
    TextView _firstText;

    @BindView(R.id.view_two_second_text)
    TextView _secondText;

    @BindView(R.id.view_two_first_image)
    ImageView _firstImage;

    @BindView(R.id.view_two_second_image)
    ImageView _secondImage;

    @BindView(R.id.view_two_first_progress)
    ProgressBar _firstProgress;

    @BindView(R.id.view_two_second_progress)
    ProgressBar _secondProgress;

    @BindView(R.id.view_two_first_layout)
    LinearLayout _layoutFirst;

    @BindView(R.id.view_two_second_layout)
    LinearLayout _layoutSecond;

    public TwoElementsPodcastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TwoElementsPodcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoElementsPodcastView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public TwoElementsPodcastView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickListener) {
        super(context, parent, data, clickListener);
    }

    @Override
    protected void onSetData() {
        super.onSetData();
        // Positions 0 and 1 must exist and hold BaseModel instances; a shorter list throws
        // IndexOutOfBoundsException.
        BaseModel data1 = (BaseModel) _data.getDataList().get(0);
        BaseModel data2 = (BaseModel) _data.getDataList().get(1);

        // Upper-casing happens before trimming, so " Morning news " becomes "MORNING NEWS".
        _firstText.setText(data1.getTitle().toUpperCase().trim());
        _secondText.setText(data2.getTitle().toUpperCase().trim());

        ImageLoader loader = ImageLoader.getInstance();
        // Passing this sends completion to onLoadingComplete, which finds the right bar by
        // ImageView identity.
        loader.displayImage(data1.getMediaUrl(), _firstImage, this);
        loader.displayImage(data2.getMediaUrl(), _secondImage, this);

        // The tags are the objects onClick reports: the first layout gives data1 and the second
        // gives data2.
        _layoutFirst.setTag(data1);
        _layoutSecond.setTag(data2);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only completion hides a bar; the other loading callbacks leave it shown.
        if (view == _firstImage) {
            _firstProgress.setVisibility(View.GONE);
        } else if (view == _secondImage) {
            _secondProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    protected void setOnElementClickListener(IElementViewClick clickListener) {
        super.setOnElementClickListener(clickListener);

        // Only the two layouts get this listener here, so the views reaching onClick from this
        // class are those two layouts.
        _layoutFirst.setOnClickListener(this);
        _layoutSecond.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is the item set in onSetData; before that it is null.
        clickElement(this, v.getTag());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_two_elements_podcast;
    }
}
