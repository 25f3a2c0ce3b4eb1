/*
 * Connects the NewsActivity view pager field to the view with ID news_view_pager after the base
 * binding has bound the shared views. On unbind it clears that field before the base binding
 * clears its own.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

/**
 * Klasa mapująca widoki dla newca
 */
public class NewsActivity_ViewBinding extends BaseRmf24Activity_ViewBinding
{
	private NewsActivity target;

    /**
     * Searches from the window decor view, so the activity's content view must already be set when
     * this runs.
     */
    public NewsActivity_ViewBinding(NewsActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public NewsActivity_ViewBinding(NewsActivity target, View source) {
		super(target, source);

		this.target = target;

		target._viewPager = Utils.findRequiredViewAsType(source, R.id.news_view_pager, "field '_viewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		NewsActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target._viewPager = null;

		super.unbind();
	}
}
