/*
 * Wires a MegaImportantNewsElement's title field to the view with the matching id in its layout,
 * and nulls it on unbind. A second unbind throws IllegalStateException.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class MegaImportantNewsElement_ViewBinding implements Unbinder {
  private MegaImportantNewsElement target;

  public MegaImportantNewsElement_ViewBinding(MegaImportantNewsElement target) {
    // The view is its own lookup root, so its layout must already be inflated.
    this(target, target);
  }

  public MegaImportantNewsElement_ViewBinding(MegaImportantNewsElement target, View source) {
    this.target = target;

    // Throws an exception naming the field if the id is missing or the view is not a TextView.
    target._text = Utils.findRequiredViewAsType(source, R.id.view_news_title, "field '_text'", TextView.class);
  }

  @Override
  public void unbind() {
    MegaImportantNewsElement target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._text = null;
  }
}
