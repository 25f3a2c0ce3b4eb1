/*
 * Shows two items side by side in a list, each with a trimmed title, an image and a progress bar,
 * and reports which one was tapped. onSetData takes the first two entries of the element data list
 * and starts both image loads through the shared ImageLoader with this view as the listener.
 * onLoadingComplete then hides the spinner belonging to the finished image.
 * setOnElementClickListener routes taps on both item layouts to onClick, which passes the tapped
 * entry and its index to clickElement. The data list must hold at least two entries, since both
 * indexes are read unconditionally.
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

public class TwoElementsVideoView extends BaseElementView implements ImageLoadingListener {

    /**
     * Positions in the data list, also passed to clickElement as the index of the tapped item.
     */
    private static final int FIRST = 0;
    private static final int SECOND = 1;

    /**
     * Assigned by TwoElementsVideoView_ViewBinding from these resource ids and set back to null
     * when it unbinds.
     */
    @BindView(R.id.view_two_first_image) ImageView _firstImage;
    @BindView(R.id.view_two_second_image) ImageView _secondImage;
    @BindView(R.id.view_two_first_text) TextView _firstText;
    @BindView(R.id.view_two_second_text) TextView _secondText;
    @BindView(R.id.view_two_first_progress) ProgressBar _firstProgress;
    @BindView(R.id.view_two_second_progress) ProgressBar _secondProgress;

    @BindView(R.id.view_two_second_layout) LinearLayout _layoutSecond;
    @BindView(R.id.view_two_first_layout) LinearLayout _layoutFirst;

    public TwoElementsVideoView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public TwoElementsVideoView(Context context, ViewGroup parent, ElementData data, IElementViewClick listener) {
        super(context, parent, data, listener);
    }

    public TwoElementsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoElementsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSetData() {
        super.onSetData();

        // Each entry is cast to BaseModel, so the data list must contain that type at both
        // positions.
        BaseModel first = (BaseModel) _data.getDataList().get(FIRST);
        BaseModel second = (BaseModel) _data.getDataList().get(SECOND);

        _firstText.setText(first.getTitle().trim());
        _secondText.setText(second.getTitle().trim());

        // Both loads share this object as listener, so the callbacks below tell the two images
        // apart only by their view argument.
        ImageLoader loader = ImageLoader.getInstance();
        loader.displayImage(first.getNotSoBigRectangleImage(), _firstImage, this);
        loader.displayImage(second.getNotSoBigRectangleImage(), _secondImage, this);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a completed load hides a spinner, because the failed, cancelled and started
        // callbacks are empty.
        if (view == _firstImage) {
            _firstProgress.setVisibility(GONE);
        } else if (view == _secondImage) {
            _secondProgress.setVisibility(GONE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    protected void setOnElementClickListener(IElementViewClick listener) {
        super.setOnElementClickListener(listener);

        // Both layouts share this view's onClick, which tells them apart by identity.
        _layoutFirst.setOnClickListener(this);
        _layoutSecond.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_two_elements_video;
    }

    @Override
    public void onClick(View v) {
        // Any view other than _layoutFirst counts as the second item, which holds because only
        // these two layouts register this listener.
        if (v == _layoutFirst){
            clickElement(this, _data.getDataList().get(0), FIRST);
        }else {
            clickElement(this, _data.getDataList().get(1), SECOND);
        }
    }
}
