package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import pl.obsalix.rmf24.R;

/**
 * Adds the grid and the title and date views of GalleryActivity to the base bindings; the
 * description view is not bound here because GalleryActivity finds it in the header it inflates
 * itself.
 */
public class GalleryActivity_ViewBinding extends BaseRmf24Activity_ViewBinding {
  /**
   * Kept apart from the parent's private target, so each level checks and clears its own
   * reference.
   */
  private GalleryActivity target;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    // The parent constructor runs first, so the toolbar and banner fields are set before the
    // gallery fields.
    super(target, source);

    this.target = target;

    target._gridView = Utils.findRequiredViewAsType(source, R.id.gallery_grid_view, "field '_gridView'", GridViewWithHeaderAndFooter.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.gallery_text, "field '_text'", TextView.class);
    target._date = Utils.findRequiredViewAsType(source, R.id.gallery_date, "field '_date'", TextView.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._gridView = null;
    target._text = null;
    target._date = null;

    // The parent unbind runs after this level's fields are nulled and makes its own double-unbind
    // check.
    super.unbind();
  }
}
