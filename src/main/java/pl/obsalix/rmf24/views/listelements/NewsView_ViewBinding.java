/*
 * Wires a NewsView's image, title, date and progress fields to the views with matching ids in its
 * layout, and nulls all four on unbind. The binding holds its target only until the first unbind,
 * and a repeated call throws.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class NewsView_ViewBinding implements Unbinder {
  private NewsView target;

  public NewsView_ViewBinding(NewsView target) {
    // The view is its own lookup root, so its layout must already be inflated.
    this(target, target);
  }

  public NewsView_ViewBinding(NewsView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has the
    // wrong type.
    target._imageView = Utils.findRequiredViewAsType(source, R.id.view_news_image, "field '_imageView'", ImageView.class);
    target._titleText = Utils.findRequiredViewAsType(source, R.id.view_news_title, "field '_titleText'", TextView.class);
    target._dateText = Utils.findRequiredViewAsType(source, R.id.view_news_date, "field '_dateText'", TextView.class);
    target._progress = Utils.findRequiredViewAsType(source, R.id.view_news_progress, "field '_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any further unbind fail the null check above.
    this.target = null;

    target._imageView = null;
    target._titleText = null;
    target._dateText = null;
    target._progress = null;
  }
}
