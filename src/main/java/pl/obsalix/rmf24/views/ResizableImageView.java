package pl.obsalix.rmf24.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Sizes itself to the drawable's aspect ratio. One side is taken from the measure spec and the
 * other is derived from the intrinsic width and height.
 */
public class ResizableImageView extends ImageView {

	public ResizableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizableImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		Drawable d = getDrawable();

		if (d == null) {
			super.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		// calculate the width to make sure it's not more than the
		// screen width
		int intHeight = d.getIntrinsicHeight();
		int intWidth = d.getIntrinsicWidth();

		// how many times wider the drawable and the view are than they are high
		float ratioIntrinsic = 0;
		float ratioScreen = 0;
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		if (intHeight > 0) {
			ratioIntrinsic = (float) intWidth / (float) intHeight;
		}
		
		// A spec size of 0 leaves ratioScreen at 0, so the width branch below is taken for any
		// drawable.
		if (height > 0)
		{
			ratioScreen = (float) width / (float) height;
		}

		// Example: a 1080x1920 spec and a 400x200 drawable give ratios 2.0 and 0.5625, so height
		// becomes 1080*200/400 = 540. The integer division truncates.
		if (ratioIntrinsic >= ratioScreen) {
			// set the image's width to the max width and use the ratio
			// to adjust the height
			height = (width * intHeight) / intWidth;
		} else {
			width = (height * intWidth) / intHeight;
			
		}

		setMeasuredDimension(width, height);
	}
}
