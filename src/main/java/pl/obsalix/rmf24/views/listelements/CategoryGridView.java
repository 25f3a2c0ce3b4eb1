/*
 * Shows a category as a grid tile, with the title on the category's colour and an image loaded
 * through the shared ImageLoader. A boolean passed by the extra-data constructor chooses, before
 * inflation, between the first layout with the not-so-big rectangle image and the plain layout
 * with the small square image. When loading fails, or completes for an empty id, a bundled
 * drawable is shown instead, and in both cases the progress bar is hidden. Taps on the tile report
 * this view and its data to the click interface.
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
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.Category;

public class CategoryGridView extends BaseElementView implements ImageLoadingListener {

	@BindView(R.id.view_category_grid_progress) ProgressBar _progress;
	@BindView(R.id.view_category_grid_image) ImageView _imageView;
	@BindView(R.id.view_category_grid_title) TextView _titleText;
	
	/**
	 * Set by beforeInitalize during the super constructor, so it has no initializer, which would
	 * run afterwards and reset it to false.
	 */
	boolean _first;

	public CategoryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CategoryGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public CategoryGridView(Context context, ViewGroup parent) {
		super(context, parent);
	}
	
	public CategoryGridView (Context context, ViewGroup parent, ElementData data, IElementViewClick clickCallback)
	{
		super(context, parent, data, clickCallback);
	}

	public CategoryGridView (Context context, ViewGroup parent, ElementData data, IElementViewClick clickCallback, boolean first) {
		super(context, parent, data, clickCallback, first);
	}

	// Runs before the layout is inflated, so getLayoutId() can pick the layout variant
	@Override
	protected void beforeInitalize(Object extraData) {
		super.beforeInitalize(extraData);

		// Unboxing throws if extraData is null or not a Boolean; the four-argument constructor
		// never calls this, which leaves _first false.
		_first = (boolean) extraData;
	}

	@Override
	protected int getLayoutId() {
		
		if (_first) {
			return R.layout.view_category_grid_first;
		} else {
			return R.layout.view_category_grid;
		}
	}

	@Override
	protected void onSetData(){
		super.onSetData();
		
		Category category = (Category)_data.getData();
		_titleText.setText(category.getTitle().toUpperCase());
		_titleText.setBackgroundColor(category.getIntColor());
		
		String imageUrl = _first ? _data.getData().getNotSoBigRectangleImage() : _data.getData().getSmallSquareImage();
		ImageLoader.getInstance().displayImage(imageUrl, _imageView, this);
	}

	@Override
	protected void onInitalize(Context context, ViewGroup parent) {
		super.onInitalize(context, parent);
	}

	@Override
	public void onLoadingFailed(String id, View view, FailReason reason) {
		_progress.setVisibility(GONE);
		// Passes no listener, so this fallback load does not come back into these callbacks.
		ImageLoader.getInstance().displayImage("drawable://" + R.drawable.rmf_square, _imageView);
	}

	@Override
	public void onLoadingStarted(String id, View view) {}

	@Override
	public void onLoadingComplete(String id, View view, Bitmap loadedImage) {
		_progress.setVisibility(GONE);
		// Covers items whose image id is empty, which get the fallback drawable instead.
		if (true == TextUtils.isEmpty(id)){
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.rmf_square, _imageView);
		}
	}

	@Override
	public void onLoadingCancelled(String id, View view) {}

	@Override
	protected void setOnElementClickListener(IElementViewClick clickInterface) {
		super.setOnElementClickListener(clickInterface);
		
		// Unlike the base, which leaves the view non-clickable, this turns clicking back on and
		// sets the listener again after setClickable.
		this.setClickable(true);
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		clickElement(this, _data);
	}
}
