/*
 * ButterKnife binding for NewsCategoryFragment: the constructor fills the progress bar, parallax
 * list, three header texts and header layout from the inflated view, and unbind nulls them again.
 */
package pl.obsalix.rmf24.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.poliveira.apps.parallaxlistview.ParallaxListView;

import pl.obsalix.rmf24.R;

public class NewsCategoryFragment_ViewBinding implements Unbinder {
  private NewsCategoryFragment target;

  /**
   * Each required lookup throws, naming the field, when the id is absent or the view is of another
   * type; the footer spinner is not bound here, since the fragment creates it in code.
   */
  public NewsCategoryFragment_ViewBinding(NewsCategoryFragment target, View source) {
    this.target = target;

    target._progress = Utils.findRequiredViewAsType(source, R.id.news_category_load_progressBar, "field '_progress'", ProgressBar.class);
    target._listView = Utils.findRequiredViewAsType(source, R.id.news_category_paralax, "field '_listView'", ParallaxListView.class);
    target._categoryText = Utils.findRequiredViewAsType(source, R.id.news_category_header, "field '_categoryText'", TextView.class);
    target._subCategoryText = Utils.findRequiredViewAsType(source, R.id.news_sub_category_header, "field '_subCategoryText'", TextView.class);
    target._dashText = Utils.findRequiredViewAsType(source, R.id.news_category_dash, "field '_dashText'", TextView.class);
    target._headerLayout = Utils.findRequiredViewAsType(source, R.id.news_category_header_layout, "field '_headerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsCategoryFragment target = this.target;
    // Unbinding twice throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code running later must not touch them.
    target._progress = null;
    target._listView = null;
    target._categoryText = null;
    target._subCategoryText = null;
    target._dashText = null;
    target._headerLayout = null;
  }
}
