/*
 * Connects the eight annotated fields of TwoElementsVideoView to its child views by resource id,
 * and clears them again. The constructor looks up each id under a source view and stores the typed
 * result on the target. unbind nulls every field and drops the target reference, so it can succeed
 * only once per binding.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class TwoElementsVideoView_ViewBinding implements Unbinder {
  private TwoElementsVideoView target;

  /**
   * Uses the view itself as the root in which the child ids are searched.
   */
  public TwoElementsVideoView_ViewBinding(TwoElementsVideoView target) {
    this(target, target);
  }

  public TwoElementsVideoView_ViewBinding(TwoElementsVideoView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup fail, and the quoted field name
    // identifies which binding broke.
    target._firstImage = Utils.findRequiredViewAsType(source, R.id.view_two_first_image, "field '_firstImage'", ImageView.class);
    target._secondImage = Utils.findRequiredViewAsType(source, R.id.view_two_second_image, "field '_secondImage'", ImageView.class);
    target._firstText = Utils.findRequiredViewAsType(source, R.id.view_two_first_text, "field '_firstText'", TextView.class);
    target._secondText = Utils.findRequiredViewAsType(source, R.id.view_two_second_text, "field '_secondText'", TextView.class);
    target._firstProgress = Utils.findRequiredViewAsType(source, R.id.view_two_first_progress, "field '_firstProgress'", ProgressBar.class);
    target._secondProgress = Utils.findRequiredViewAsType(source, R.id.view_two_second_progress, "field '_secondProgress'", ProgressBar.class);
    target._layoutSecond = Utils.findRequiredViewAsType(source, R.id.view_two_second_layout, "field '_layoutSecond'", LinearLayout.class);
    target._layoutFirst = Utils.findRequiredViewAsType(source, R.id.view_two_first_layout, "field '_layoutFirst'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TwoElementsVideoView target = this.target;
    // A second unbind finds the target already null and throws rather than silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._firstImage = null;
    target._secondImage = null;
    target._firstText = null;
    target._secondText = null;
    target._firstProgress = null;
    target._secondProgress = null;
    target._layoutSecond = null;
    target._layoutFirst = null;
  }
}
