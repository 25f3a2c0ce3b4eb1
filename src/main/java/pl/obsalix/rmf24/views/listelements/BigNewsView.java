/*
 * Shows one news item as a big card. onSetData writes the upper-cased title and asks the shared
 * ImageLoader for the item's not-so-big rectangle image, with this view as the listener that hides
 * the progress bar on success or failure. Taps on the whole view, the image or the title all
 * report this view and its element data to the click interface.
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
import pl.obsalix.rmf24.model.News;

public class BigNewsView extends BaseElementView implements ImageLoadingListener {

	@BindView(R.id.view_big_news_progress) ProgressBar _progress;
	@BindView(R.id.view_big_news_image) ImageView _imageView;
	@BindView(R.id.view_big_news_title) TextView _newsTitle;

	@Override
	protected int getLayoutId() {
		
		return R.layout.view_big_news;
	}

	public BigNewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BigNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BigNewsView(Context context, ViewGroup parent) {
		super(context, parent);
	}

	public BigNewsView (Context context, ViewGroup parent, ElementData data, IElementViewClick clickCallback)
	{
		super(context, parent, data, clickCallback);
	}

	@Override
	protected void onSetData(){
		super.onSetData();

		// Assumes _data is set and its payload is a News; any other payload makes the cast throw
		// ClassCastException.
		News news = (News)_data.getData();
		_newsTitle.setText(news.getTitle().toUpperCase());
		ImageLoader.getInstance().displayImage(_data.getData().getNotSoBigRectangleImage(), _imageView, this);
	}

	@Override
	protected void onInitalize(Context context, ViewGroup parent) {

		super.onInitalize(context, parent);

		setOnClickListener(this);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		_progress.setVisibility(GONE);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		_progress.setVisibility(GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {}
	
	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		// The base setOnElementClickListener reaches this through setClickable(false), and it
		// hooks the image and the title so taps on them also reach onClick.
		_imageView.setOnClickListener(this);
		_newsTitle.setOnClickListener(this);		
	}

	@Override
	public void onClick(View view) {
		// Ignores which child was tapped and always reports this view with the current data.
		clickElement(this, _data);
	}
	
}
