/*
 * Binds PodcastFragment's grid and title fields to views found by id, throwing an exception that
 * names the field if a view is missing or of the wrong type. unbind nulls them and throws
 * IllegalStateException if called a second time.
 */
package pl.obsalix.rmf24.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class PodcastFragment_ViewBinding implements Unbinder {
  private PodcastFragment target;

  public PodcastFragment_ViewBinding(PodcastFragment target, View source) {
    this.target = target;

    target._gridView = Utils.findRequiredViewAsType(source, R.id.podcast_grid_view, "field '_gridView'", GridView.class);
    target._text = Utils.findRequiredViewAsType(source, R.id.podcast_text, "field '_text'", TextView.class);
  }

  @Override
  public void unbind() {
    PodcastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._gridView = null;
    target._text = null;
  }
}
