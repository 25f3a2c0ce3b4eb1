/*
 * Links the title and the more-link text view of a SectionHeaderView by id, and releases them on
 * unbind.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class SectionHeaderView_ViewBinding implements Unbinder {
  private SectionHeaderView target;

  public SectionHeaderView_ViewBinding(SectionHeaderView target) {
    this(target, target);
  }

  public SectionHeaderView_ViewBinding(SectionHeaderView target, View source) {
    this.target = target;

    // Throws if either id is missing from the layout or its view is not a TextView.
    target._title = Utils.findRequiredViewAsType(source, R.id.view_header_title, "field '_title'", TextView.class);
    target._more = Utils.findRequiredViewAsType(source, R.id.view_header_more, "field '_more'", TextView.class);
  }

  @Override
  public void unbind() {
    SectionHeaderView target = this.target;
    // A repeated unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._title = null;
    target._more = null;
  }
}
