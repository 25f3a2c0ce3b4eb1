/*
 * Wires a HotLineInfoView's phone and mail text fields to the views with matching ids in its
 * layout, and nulls them on unbind. A repeated unbind throws.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class HotLineInfoView_ViewBinding implements Unbinder {
  private HotLineInfoView target;

  public HotLineInfoView_ViewBinding(HotLineInfoView target) {
    // The view is its own lookup root, so its layout must already be inflated.
    this(target, target);
  }

  public HotLineInfoView_ViewBinding(HotLineInfoView target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is absent or the view is not a TextView.
    target._hotPhone = Utils.findRequiredViewAsType(source, R.id.hot_line_phone, "field '_hotPhone'", TextView.class);
    target._hotMail = Utils.findRequiredViewAsType(source, R.id.hot_line_mail, "field '_hotMail'", TextView.class);
  }

  @Override
  public void unbind() {
    HotLineInfoView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._hotPhone = null;
    target._hotMail = null;
  }
}
