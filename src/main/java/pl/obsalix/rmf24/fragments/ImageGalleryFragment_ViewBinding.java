/*
 * ButterKnife binding for ImageGalleryFragment: the constructor finds each annotated view in the
 * inflated layout and writes it into the fragment's fields, and unbind sets those fields back to
 * null.
 */
package pl.obsalix.rmf24.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import pl.obsalix.rmf24.R;

public class ImageGalleryFragment_ViewBinding implements Unbinder {
  private ImageGalleryFragment target;

  public ImageGalleryFragment_ViewBinding(ImageGalleryFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is absent from the layout or the view is
    // of another type.
    target._imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field '_imageView'", SubsamplingScaleImageView.class);
    target._progress = Utils.findRequiredViewAsType(source, R.id.gallery_fragment_progress, "field '_progress'", ProgressBar.class);
    target._description = Utils.findRequiredViewAsType(source, R.id.gallery_fragment_text, "field '_description'", TextView.class);
    target._closeButton = Utils.findRequiredView(source, R.id.gallery_fragment_close, "field '_closeButton'");
  }

  @Override
  public void unbind() {
    ImageGalleryFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._imageView = null;
    target._progress = null;
    target._description = null;
    target._closeButton = null;
  }
}
