/*
 * Shows one podcast category as a tile with an uppercase title and an image fetched by Universal
 * Image Loader, with a progress bar shown while the image loads. The category arrives as extra
 * data. Binding it clears the old image, starts the load with this view as the listener, and sets
 * the text. The load callbacks toggle the progress bar, and taps pass the category to
 * clickElement.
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
import pl.obsalix.rmf24.model.PodcastCategory;

public class PodcastsListItemView extends BaseElementView implements ImageLoadingListener
{
	@BindView(R.id.view_podcasts_list_item_text) TextView _text;
	@BindView(R.id.view_podcasts_list_item_image) ImageView _image;
	@BindView(R.id.view_podcasts_list_item_progress) ProgressBar _progress;

	protected PodcastCategory _category;

	public PodcastsListItemView(Context context, ViewGroup parent)
	{
		super(context, parent);
	}

	public PodcastsListItemView(Context context, ViewGroup parent, PodcastCategory category, IElementViewClick elementClick)
	{
		super(context, parent, null, category, elementClick);
	}

	public PodcastsListItemView(Context context, ViewGroup parent, ElementData elementData, IElementViewClick elementClick)
	{
		super(context, parent, elementData, elementClick);
	}

	public PodcastsListItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PodcastsListItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onSetData()
	{
		super.onSetData();
	}

	@Override
	protected void onSetExtraData()
	{
		// Clearing the drawable first keeps a reused tile from showing the previous category's
		// image until the new one arrives.
		_image.setImageDrawable(null);
		// The cast throws ClassCastException unless the extra data is a PodcastCategory.
		_category = (PodcastCategory) _extraData;
		ImageLoader.getInstance().displayImage(_category.getNotSoBigRectangleImage(), _image, this);
		// Trimming runs before uppercasing, so "  sport " becomes "SPORT"; toUpperCase uses the
		// default locale.
		_text.setText(_category.getTitle().trim().toUpperCase());

		super.onSetExtraData();
	}

	@Override public void onLoadingStarted(String imageUri, View view)
	{
		_progress.setVisibility(VISIBLE);
	}
	@Override public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		_progress.setVisibility(GONE);
	}

	@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		_progress.setVisibility(GONE);
	}
	/**
	 * A cancelled load leaves the progress bar as it was.
	 */
	@Override public void onLoadingCancelled(String imageUri, View view) {}

	@Override
	protected void setOnElementClickListener(IElementViewClick elementClick)
	{
		super.setOnElementClickListener(elementClick);
		setClickable(true);
	}

	@Override
	public void onClick(View v)
	{
		clickElement(this, _category);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.view_podcasts_list_item;
	}
}
