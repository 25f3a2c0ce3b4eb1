/*
 * Looks up the category view pager by ID news_category_view_pager and assigns it to
 * NewsCategoryActivity after the base binding runs. Unbind nulls that field first and then lets
 * the base binding release the shared views.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

/**
 * Klasa mapująca widoki dla listy w całej kategorii
 */
public class NewsCategoryActivity_ViewBinding extends BaseRmf24Activity_ViewBinding
{
	private NewsCategoryActivity target;

    public NewsCategoryActivity_ViewBinding(NewsCategoryActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public NewsCategoryActivity_ViewBinding(NewsCategoryActivity target, View source) {
		super(target, source);

		this.target = target;

		target._viewPager = Utils.findRequiredViewAsType(source, R.id.news_category_view_pager, "field '_viewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		NewsCategoryActivity target = this.target;
		// A second unbind throws here instead of doing nothing, because the first call set target
		// to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target._viewPager = null;

		super.unbind();
	}
}
