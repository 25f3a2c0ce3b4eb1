/*
 * Links the title, date, background layout and stop icon of a PodcastView to their layout views by
 * id, and detaches them on unbind.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class PodcastView_ViewBinding implements Unbinder {
  private PodcastView target;

  public PodcastView_ViewBinding(PodcastView target) {
    this(target, target);
  }

  public PodcastView_ViewBinding(PodcastView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, so the layout must
    // contain all four views.
    target._title = Utils.findRequiredViewAsType(source, R.id.view_podcasts_title, "field '_title'", TextView.class);
    target._layout = Utils.findRequiredViewAsType(source, R.id.view_podcast_layout, "field '_layout'", RelativeLayout.class);
    target._date = Utils.findRequiredViewAsType(source, R.id.view_podcasts_date, "field '_date'", TextView.class);
    target._podcastStop = Utils.findRequiredViewAsType(source, R.id.view_podcasts_stop, "field '_podcastStop'", ImageView.class);
  }

  @Override
  public void unbind() {
    PodcastView target = this.target;
    // unbind can run only once, because target is set to null below and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the view references held by the PodcastView.
    target._title = null;
    target._layout = null;
    target._date = null;
    target._podcastStop = null;
  }
}
