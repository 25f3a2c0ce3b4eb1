/*
 * Binds the news list view and the loading progress bar of HotLineActivity on top of the base
 * bindings; unbinding nulls them and then lets the base clear its own fields.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class HotLineActivity_ViewBinding extends BaseRmf24Activity_ViewBinding {
  private HotLineActivity target;

  @UiThread
  public HotLineActivity_ViewBinding(HotLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotLineActivity_ViewBinding(HotLineActivity target, View source) {
    super(target, source);

    this.target = target;

    target._listView = Utils.findRequiredViewAsType(source, R.id.hot_line_list_view, "field '_listView'", ListView.class);
    // HotLineActivity hides this progress bar both after the list loads and on a load error, so it
    // must be bound before either callback runs.
    target._loadProgressBar = Utils.findRequiredViewAsType(source, R.id.hot_line_progress, "field '_loadProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HotLineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._listView = null;
    target._loadProgressBar = null;

    // Called last so the base fields outlive this level's fields during unbinding.
    super.unbind();
  }
}
