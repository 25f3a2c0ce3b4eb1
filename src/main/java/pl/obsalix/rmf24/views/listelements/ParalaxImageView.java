/*
 * Shows one list element as a large image loaded by Universal Image Loader from the element's big
 * rectangle image URL. A progress bar is hidden once loading ends. The view listens to its own
 * load, and on a failure, or on a success with an empty URI, it shows the bundled placeholder
 * drawable instead. Taps anywhere on the view go to clickElement with the element data.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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

public class ParalaxImageView extends BaseElementView implements ImageLoadingListener
{
	@BindView(R.id.view_paralax_image) ImageView _imageView;
	@BindView(R.id.view_paralax_progress) ProgressBar _progress;

	public ParalaxImageView(Context context, ViewGroup parent)
	{
		super(context, parent);
	}

	public ParalaxImageView(Context context, ViewGroup parent, ElementData elementData, IElementViewClick elementClick)
	{
		super(context, parent, elementData, elementClick);
	}

	public ParalaxImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ParalaxImageView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onSetData()
	{
		super.onSetData();

		// Passing this as the listener makes the loader report to the callbacks below, which
		// handle the progress bar and the placeholder.
		ImageLoader.getInstance().displayImage(_data.getData().getBigRectangleImage(), _imageView, this);
	}

	@Override public void onLoadingStarted(String s, View view) {}
	@Override public void onLoadingCancelled(String s, View view) {}
	/**
	 * The placeholder load passes no listener, so it never calls back into these callbacks again.
	 */
	@Override public void onLoadingFailed(String s, View view, FailReason failReason)
	{
		// fall back to the bundled placeholder image
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.paralax_placeholder, _imageView);
		_progress.setVisibility(GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View imageView, Bitmap bitmap)
	{
		_progress.setVisibility(GONE);
		// TextUtils.isEmpty is true for both null and "", so either kind of URI leads to the
		// placeholder.
		if (true == TextUtils.isEmpty(imageUri))
		{
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.paralax_placeholder, _imageView);
		}
	}

	@Override
	protected void setOnElementClickListener(IElementViewClick elementClick)
	{
		super.setOnElementClickListener(elementClick);
		// The whole view becomes clickable and handles its own clicks, so onClick gets every tap
		// on the image.
		setClickable(true);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		clickElement(this, _data);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.view_paralax_image;
	}
}
