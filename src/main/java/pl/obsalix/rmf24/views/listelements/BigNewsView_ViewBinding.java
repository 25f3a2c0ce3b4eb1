/*
 * Finds the progress bar, image and title in the source view and assigns them to BigNewsView's
 * fields, failing if any is missing or has the wrong type; unbind nulls all three and can run only
 * once.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class BigNewsView_ViewBinding implements Unbinder {
  private BigNewsView target;

  public BigNewsView_ViewBinding(BigNewsView target) {
    // Searches the target itself, since element layouts are inflated into the view.
    this(target, target);
  }

  public BigNewsView_ViewBinding(BigNewsView target, View source) {
    this.target = target;

    target._progress = Utils.findRequiredViewAsType(source, R.id.view_big_news_progress, "field '_progress'", ProgressBar.class);
    target._imageView = Utils.findRequiredViewAsType(source, R.id.view_big_news_image, "field '_imageView'", ImageView.class);
    target._newsTitle = Utils.findRequiredViewAsType(source, R.id.view_big_news_title, "field '_newsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BigNewsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._progress = null;
    target._imageView = null;
    target._newsTitle = null;
  }
}
