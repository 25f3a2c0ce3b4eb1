/*
 * Shows one news item as an image, a title, a date and a progress spinner. The News comes either
 * wrapped in element data through onSetData, or directly as extra data through onSetExtraData.
 * Both paths end in setNews, which resets the view and starts an asynchronous image load with this
 * view as the listener. Failure or completion hides the spinner. A click reports the element data
 * when it is present, and otherwise the extra data.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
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
import pl.obsalix.rmf24.model.News;

public class NewsView extends BaseElementView implements ImageLoadingListener {

    @BindView(R.id.view_news_image)
    ImageView _imageView;

    @BindView(R.id.view_news_title)
    TextView _titleText;

    @BindView(R.id.view_news_date)
    TextView _dateText;

    @BindView(R.id.view_news_progress)
    ProgressBar _progress;

    public NewsView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public NewsView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickInterface) {
        super(context, parent, data, clickInterface);
        // Increments the static dupa on each construction through this overload and logs the
        // running count.
        Log.i("NewsView", "CREATAE + " + String.valueOf(++dupa));
    }

    /**
     * Shared by all instances and changed only by the ElementData constructor.
     */
    static int dupa = 0;

    public NewsView(Context context, ViewGroup parent, News news, IElementViewClick clickInterface) {
        // Null element data with the News as extra data sends the display through onSetExtraData.
        super(context, parent, null, news, clickInterface);
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSetData(){
        super.onSetData();

        if(_data == null){
            return;
        }

        // The element data must wrap a News; any other model fails this cast.
        setNews((News)_data.getData());
    }

    @Override
    protected void onSetExtraData() {
        super.onSetExtraData();
        // The instanceof check skips null and any extra data that is not a News, leaving the view
        // unchanged.
        if(_extraData instanceof News){
            setNews((News)_extraData);
        }
    }

    private void setNews(News news){
        // Showing the spinner and clearing the image before loading keeps a reused row from
        // displaying the previous item's picture.
        _progress.setVisibility(VISIBLE);
        _imageView.setImageDrawable(null);
        _titleText.setText(news.getTitle());
        _dateText.setText(news.getNewsDate());
        ImageLoader.getInstance().displayImage(news.getSmallSquareImage(), _imageView, this);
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
        setClickable(true);
        // Registers this view so taps reach onClick below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The ElementData wrapper takes precedence, so a view built from element data never
        // reports its extra data.
        if(_data != null){
            clickElement(this, _data);
        }else {
            clickElement(this, _extraData);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_news;
    }
}
