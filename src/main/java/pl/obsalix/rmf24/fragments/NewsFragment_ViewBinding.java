/*
 * Binds NewsFragment's four annotated view fields to views found by id in the inflated layout.
 * Each lookup is required: a missing id or a view of another type raises an exception naming the
 * field. unbind nulls them and may run only once.
 */
package pl.obsalix.rmf24.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;

import pl.obsalix.rmf24.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target._progress = Utils.findRequiredViewAsType(source, R.id.news_fragment_progres, "field '_progress'", ProgressBar.class);
    target._webView = Utils.findRequiredViewAsType(source, R.id.news_fragment_web_view, "field '_webView'", WebView.class);
    target._swipeRefresh = Utils.findRequiredViewAsType(source, R.id.news_fragment_swiperefresh, "field '_swipeRefresh'", SwipeRefreshLayout.class);
    target._readButton = Utils.findRequiredViewAsType(source, R.id.news_fragment_fab, "field '_readButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a second unbind call fails the check above.
    this.target = null;

    target._progress = null;
    target._webView = null;
    target._swipeRefresh = null;
    target._readButton = null;
  }
}
