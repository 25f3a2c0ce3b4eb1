/*
 * Wires a GalleryItemView's image and progress fields to the views with matching ids in its
 * layout, and clears them on unbind. A second unbind throws.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class GalleryItemView_ViewBinding implements Unbinder {
  private GalleryItemView target;

  public GalleryItemView_ViewBinding(GalleryItemView target) {
    // The view is its own lookup root, so its layout must already be inflated.
    this(target, target);
  }

  public GalleryItemView_ViewBinding(GalleryItemView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type.
    target._image = Utils.findRequiredViewAsType(source, R.id.view_gallery_item_image, "field '_image'", ImageView.class);
    target._progress = Utils.findRequiredViewAsType(source, R.id.view_gallery_item_progress, "field '_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GalleryItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means a repeated unbind hits the check above instead of nulling
    // fields twice.
    this.target = null;

    target._image = null;
    target._progress = null;
  }
}
