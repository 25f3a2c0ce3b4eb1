/*
 * Wires a CategoryGridView's image, title and progress fields to the views with matching ids in
 * its layout, and clears them again on unbind. The binding keeps its target only until the first
 * unbind.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class CategoryGridView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private CategoryGridView target;

  public CategoryGridView_ViewBinding(CategoryGridView target) {
    // The view is its own lookup root, so its layout must already be inflated when this runs.
    this(target, target);
  }

  public CategoryGridView_ViewBinding(CategoryGridView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type.
    target._imageView = Utils.findRequiredViewAsType(source, R.id.view_category_grid_image, "field '_imageView'", ImageView.class);
    target._titleText = Utils.findRequiredViewAsType(source, R.id.view_category_grid_title, "field '_titleText'", TextView.class);
    target._progress = Utils.findRequiredViewAsType(source, R.id.view_category_grid_progress, "field '_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CategoryGridView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._imageView = null;
    target._titleText = null;
    target._progress = null;
  }
}
