/*
 * Links the image, text and progress bar of a PodcastsListItemView to views in its layout by id,
 * and releases them on unbind. The single-argument constructor uses the item view itself as the
 * root of the search.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class PodcastsListItemView_ViewBinding implements Unbinder {
  private PodcastsListItemView target;

  public PodcastsListItemView_ViewBinding(PodcastsListItemView target) {
    this(target, target);
  }

  public PodcastsListItemView_ViewBinding(PodcastsListItemView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view found is not of the expected type.
    target._image = Utils.findRequiredViewAsType(source, R.id.view_podcasts_list_item_image, "field '_image'", ImageView.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.view_podcasts_list_item_text, "field '_text'", TextView.class);
    target._progress = Utils.findRequiredViewAsType(source, R.id.view_podcasts_list_item_progress, "field '_progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PodcastsListItemView target = this.target;
    // Guards against a double unbind, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._image = null;
    target._text = null;
    target._progress = null;
  }
}
