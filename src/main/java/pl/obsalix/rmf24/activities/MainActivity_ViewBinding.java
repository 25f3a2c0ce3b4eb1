/*
 * Binds the five view fields of MainActivity from a layout and releases them again, on top of the
 * bindings handled by the base activity's binding class.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.poliveira.apps.parallaxlistview.ParallaxListView;

import pl.obsalix.rmf24.R;

public class MainActivity_ViewBinding extends BaseRmf24Activity_ViewBinding {
  private MainActivity target;

  /**
   * Without an explicit root, views are looked up under the window's decor view, so the content
   * view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type, so the layout
    // must contain all five views.
    target._loadProgressBar = Utils.findRequiredViewAsType(source, R.id.main_load_progressBar, "field '_loadProgressBar'", ProgressBar.class);
    target._refreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh_layout, "field '_refreshLayout'", PullRefreshLayout.class);
    target._paralax = Utils.findRequiredViewAsType(source, R.id.main_paralax, "field '_paralax'", ParallaxListView.class);
    target._breakingLayout = Utils.findRequiredViewAsType(source, R.id.main_breaking_layout, "field '_breakingLayout'", RelativeLayout.class);
    target._breakingText = Utils.findRequiredViewAsType(source, R.id.main_breaking_text, "field '_breakingText'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind is an error. The fields are cleared before the base class releases its own
    // bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._loadProgressBar = null;
    target._refreshLayout = null;
    target._paralax = null;
    target._breakingLayout = null;
    target._breakingText = null;

    super.unbind();
  }
}
