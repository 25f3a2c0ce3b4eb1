/*
 * Binds TopNewsCategoryView's title field to the TextView with the matching id and clears it on
 * unbind, which throws if it is called a second time.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class TopNewsCategoryView_ViewBinding implements Unbinder {
  private TopNewsCategoryView target;

  public TopNewsCategoryView_ViewBinding(TopNewsCategoryView target) {
    this(target, target);
  }

  public TopNewsCategoryView_ViewBinding(TopNewsCategoryView target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing under source or the view is not a TextView.
    target._newsTitle = Utils.findRequiredViewAsType(source, R.id.view_top_news_category_title, "field '_newsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TopNewsCategoryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._newsTitle = null;
  }
}
