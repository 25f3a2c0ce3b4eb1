/*
 * Binds the one grid view of GalleryListActivity on top of the base toolbar and banner bindings,
 * and on unbind clears it before handing over to the base.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class GalleryListActivity_ViewBinding extends BaseRmf24Activity_ViewBinding {
  private GalleryListActivity target;

  @UiThread
  public GalleryListActivity_ViewBinding(GalleryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryListActivity_ViewBinding(GalleryListActivity target, View source) {
    super(target, source);

    this.target = target;

    // The id must resolve to a GridView in the source, otherwise construction fails.
    target._gridView = Utils.findRequiredViewAsType(source, R.id.gallery_list_grid_view, "field '_gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    GalleryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._gridView = null;

    super.unbind();
  }
}
