/*
 * Shows a news title in upper case and reports that news item when the title is tapped. The news
 * can arrive in two ways: as element data, read in onSetData, or as extra data passed by the News
 * constructor, read in onSetExtraData. Whichever of the two runs last decides _news and the title
 * text.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.News;

/**
 * Element view.
 */

public class TopNewsCategoryView extends BaseElementView implements ImageLoadingListener {
    /**
     * News title text view that needs to be filled.
     */
    @BindView(R.id.view_top_news_category_title)
    TextView _newsTitle;

    /**
     * The news whose title is shown and which onClick reports; it is null until one of the two
     * data callbacks sets it.
     */
    private News _news;

    public TopNewsCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopNewsCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopNewsCategoryView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public TopNewsCategoryView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickListener) {
        super(context, parent, data, clickListener);
    }

    public TopNewsCategoryView(Context context, ViewGroup parent, News news, IElementViewClick clickListener) {
        // Passes null element data and the news as extra data, so onSetData returns early and
        // onSetExtraData fills the view.
        super(context, parent, null, news, clickListener);
    }

    @Override
    protected void onSetData() {
        super.onSetData();
        // Needed for the News constructor, which supplies no element data.
        if (_data == null) {
            return;
        }

        _news = (News) _data.getData();

        _newsTitle.setText(_news.getTitle().toUpperCase());
    }

    @Override
    protected void onSetExtraData() {
        super.onSetExtraData();
        // instanceof is false for null or for any other type, and then the view is left unchanged.
        if (_extraData instanceof News) {
            _news = (News) _extraData;
            _newsTitle.setText(_news.getTitle().toUpperCase());
        }
    }

    @Override
    protected void onInitalize(Context context, ViewGroup parent) {
        super.onInitalize(context, parent);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // The title listener is attached whatever the flag's value.
        _newsTitle.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_top_news_category;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onClick(View v) {
        // Only taps on the title are reported; any other view routed here is ignored.
        if (v == _newsTitle) {
            clickElement(this, _news);
        }
    }
}
