/*
 * Wires a MegaImportantNewsView's image and row container fields to the views with matching ids in
 * its layout, and nulls them on unbind. Unbinding a second time throws.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class MegaImportantNewsView_ViewBinding implements Unbinder {
  private MegaImportantNewsView target;

  public MegaImportantNewsView_ViewBinding(MegaImportantNewsView target) {
    // The view is its own lookup root, so its layout must already be inflated.
    this(target, target);
  }

  public MegaImportantNewsView_ViewBinding(MegaImportantNewsView target, View source) {
    this.target = target;

    target._imageView = Utils.findRequiredViewAsType(source, R.id.view_mega_important_image, "field '_imageView'", ImageView.class);
    // Throws an exception naming the field when the id is missing or the view is not a
    // LinearLayout.
    target._newsLayout = Utils.findRequiredViewAsType(source, R.id.view_mega_list_view, "field '_newsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MegaImportantNewsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._imageView = null;
    target._newsLayout = null;
  }
}
