/*
 * Links the image and progress bar of a ParalaxImageView to their layout views by id, and clears
 * them again on unbind. The single-argument constructor searches the view's own hierarchy.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class ParalaxImageView_ViewBinding implements Unbinder {
  private ParalaxImageView target;

  public ParalaxImageView_ViewBinding(ParalaxImageView target) {
    this(target, target);
  }

  public ParalaxImageView_ViewBinding(ParalaxImageView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target._imageView = Utils.findRequiredViewAsType(source, R.id.view_paralax_image, "field '_imageView'", ImageView.class);
    target._progress = Utils.findRequiredViewAsType(source, R.id.view_paralax_progress, "field '_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ParalaxImageView target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._imageView = null;
    target._progress = null;
  }
}
