/*
 * Fills TwoElementsPodcastView's eight child-view fields from the views with matching ids under a
 * source view, and clears them again on unbind. Each lookup is independent, so their order does
 * not matter. unbind nulls the stored target first, so a second call throws.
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

public class TwoElementsPodcastView_ViewBinding implements Unbinder {
  private TwoElementsPodcastView target;

  public TwoElementsPodcastView_ViewBinding(TwoElementsPodcastView target) {
    // Uses the view as its own search root.
    this(target, target);
  }

  public TwoElementsPodcastView_ViewBinding(TwoElementsPodcastView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the found view is not of the requested
    // class, and it names the field in the message.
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
    // The local copy lets the fields be cleared after the stored target has been set to null.
    TwoElementsPodcastView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the view's own methods throw NullPointerException on these fields until they are
    // bound again.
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
