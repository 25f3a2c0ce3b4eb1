/*
 * Connects ThreeElementsView's twelve child-view fields to the views with matching ids, and
 * disconnects them later. The constructor looks up each id under source, checks the view's type
 * and assigns it to the target. unbind clears every field and the stored target, and it may be
 * called only once.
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

public class ThreeElementsView_ViewBinding implements Unbinder {
  private ThreeElementsView target;

  /**
   * Uses the view itself as the search root, so ids are looked up within its own inflated
   * hierarchy.
   */
  public ThreeElementsView_ViewBinding(ThreeElementsView target) {
    this(target, target);
  }

  public ThreeElementsView_ViewBinding(ThreeElementsView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // the quoted field text goes into that error message.
    target._image1 = Utils.findRequiredViewAsType(source, R.id.view_three_image_1, "field '_image1'", ImageView.class);
    target._image2 = Utils.findRequiredViewAsType(source, R.id.view_three_image_2, "field '_image2'", ImageView.class);
    target._image3 = Utils.findRequiredViewAsType(source, R.id.view_three_image_3, "field '_image3'", ImageView.class);
    target._text1 = Utils.findRequiredViewAsType(source, R.id.view_three_text_1, "field '_text1'", TextView.class);
    target._text2 = Utils.findRequiredViewAsType(source, R.id.view_three_text_2, "field '_text2'", TextView.class);
    target._text3 = Utils.findRequiredViewAsType(source, R.id.view_three_text_3, "field '_text3'", TextView.class);
    target._layout1 = Utils.findRequiredViewAsType(source, R.id.view_three_layout_1, "field '_layout1'", LinearLayout.class);
    target._layout2 = Utils.findRequiredViewAsType(source, R.id.view_three_layout_2, "field '_layout2'", LinearLayout.class);
    target._layout3 = Utils.findRequiredViewAsType(source, R.id.view_three_layout_3, "field '_layout3'", LinearLayout.class);
    target._progres1 = Utils.findRequiredViewAsType(source, R.id.view_three_progress_1, "field '_progres1'", ProgressBar.class);
    target._progres2 = Utils.findRequiredViewAsType(source, R.id.view_three_progress_2, "field '_progres2'", ProgressBar.class);
    target._progres3 = Utils.findRequiredViewAsType(source, R.id.view_three_progress_3, "field '_progres3'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ThreeElementsView target = this.target;
    // A second unbind finds the target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view's references to its children; after this, any use of them
    // in ThreeElementsView throws NullPointerException.
    target._image1 = null;
    target._image2 = null;
    target._image3 = null;
    target._text1 = null;
    target._text2 = null;
    target._text3 = null;
    target._layout1 = null;
    target._layout2 = null;
    target._layout3 = null;
    target._progres1 = null;
    target._progres2 = null;
    target._progres3 = null;
  }
}
