/*
 * Binds the article screen's progress bar and web view into SingleNewsActivity with Butter Knife,
 * on top of the base binding, and clears both on unbind before the base clears its own fields.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

public class SingleNewsActivity_ViewBinding extends BaseRmf24Activity_ViewBinding {
    private SingleNewsActivity target;

    public SingleNewsActivity_ViewBinding(SingleNewsActivity target) {
        // Uses the decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SingleNewsActivity_ViewBinding(SingleNewsActivity target, View source) {
        super(target, source);

        this.target = target;

        target._progress = Utils.findRequiredViewAsType(source, R.id.single_news_progres, "field '_progress'", ProgressBar.class);
        target._webView = Utils.findRequiredViewAsType(source, R.id.single_news_web_view, "field '_webView'", WebView.class);
    }

    @Override
    public void unbind() {
        SingleNewsActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._progress = null;
        target._webView = null;

        super.unbind();
    }
}
