/*
 * Wires a GalleryListItemView's image, title text and progress fields to the views with matching
 * ids in its layout, and nulls them on unbind. A second unbind throws IllegalStateException.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class GalleryListItemView_ViewBinding implements Unbinder {
  private GalleryListItemView target;

  public GalleryListItemView_ViewBinding(GalleryListItemView target) {
    // The view is its own lookup root, so its layout must already be inflated.
    this(target, target);
  }

  public GalleryListItemView_ViewBinding(GalleryListItemView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has a
    // different type.
    target._image = Utils.findRequiredViewAsType(source, R.id.view_gallery_item_image, "field '_image'", ImageView.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.view_gallery_item_text, "field '_text'", TextView.class);
    target._progress = Utils.findRequiredViewAsType(source, R.id.view_gallery_item_progress, "field '_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GalleryListItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any further unbind call is rejected by
    // the check above.
    this.target = null;

    target._image = null;
    target._text = null;
    target._progress = null;
  }
}
