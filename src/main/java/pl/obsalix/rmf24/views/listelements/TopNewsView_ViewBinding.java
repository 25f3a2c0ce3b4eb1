/*
 * Wires TopNewsView's five child-view fields to the views with matching ids under a source view,
 * and clears them on unbind. Every lookup is required and type-checked. unbind may run only once
 * and throws IllegalStateException on a second call.
 */
package pl.obsalix.rmf24.views.listelements;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class TopNewsView_ViewBinding implements Unbinder {
  private TopNewsView target;

  public TopNewsView_ViewBinding(TopNewsView target) {
    // The view is its own search root.
    this(target, target);
  }

  public TopNewsView_ViewBinding(TopNewsView target, View source) {
    this.target = target;

    // Each missing or mistyped id throws, with the quoted field text in the message.
    target._hotLine = Utils.findRequiredViewAsType(source, R.id.view_top_news_hot_line, "field '_hotLine'", LinearLayout.class);
    target._podcastTitle = Utils.findRequiredViewAsType(source, R.id.view_top_news_podcast_title, "field '_podcastTitle'", TextView.class);
    target._newsTitle = Utils.findRequiredViewAsType(source, R.id.view_top_news_title, "field '_newsTitle'", TextView.class);
    target._podcastButton = Utils.findRequiredViewAsType(source, R.id.view_top_news_podcast_button, "field '_podcastButton'", ImageView.class);
    target._newsImage = Utils.findRequiredViewAsType(source, R.id.view_top_news_image, "field '_newsImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopNewsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the null check above.
    this.target = null;

    target._hotLine = null;
    target._podcastTitle = null;
    target._newsTitle = null;
    target._podcastButton = null;
    target._newsImage = null;
  }
}
