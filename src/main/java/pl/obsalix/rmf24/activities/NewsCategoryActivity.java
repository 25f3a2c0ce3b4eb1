/*
 * Shows the subcategories of one news category as view pager pages and reports each shown page as
 * a screen view. The category arrives wrapped with Parceler under the key "category": from the
 * saved state after recreation, otherwise from the starting intent. It is saved back under that
 * key. The adapter gets both the subcategory list and the parent category, and the start page
 * comes from the intent extra "index". Page changes go through onPageSelected to sendAnalytics,
 * which reads the same subcategory list by position.
 */
package pl.obsalix.rmf24.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.List;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.NewsCategoryFragmentAdapter;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.model.Category;

/**
 * Activity przedstawiajace newsy we danej kategorii w viewpager.
 */
public class NewsCategoryActivity extends BaseRmf24Activity implements ViewPager.OnPageChangeListener {
	@BindView(R.id.news_category_view_pager)
	ViewPager _viewPager;
	/**
	 * Tag logowania
	 */
	protected static final String TAG = "NewsCategoryActivity";
	/**
	 * Kategoria newsa
	 */
	private Category _category;
	/**
	 * Adapter dla viewpagera
	 */
	private NewsCategoryFragmentAdapter _adapter;
	/**
	 * Lista subkategorii newsow
	 */
	private List<Category> _subCategories;
	/**
	 * Manager fragmentow do wczytywania
	 */
	private FragmentManager _fragmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_news_category);
		// Saved state wins over the intent, so a recreated activity keeps the category it was
		// showing.
		if (savedInstanceState != null){
			_category = Parcels.unwrap(savedInstanceState.getParcelable("category"));
			_subCategories = _category.getSubcategories();
		}
		else {
			_category = Parcels.unwrap(getIntent().getParcelableExtra("category"));
			_subCategories = _category.getSubcategories();
		}

		_fragmentManager = getSupportFragmentManager();
		_adapter = new NewsCategoryFragmentAdapter(_fragmentManager, _subCategories, _category);
		_viewPager.setAdapter(_adapter);
		_viewPager.addOnPageChangeListener(this);

		// Falls back to page 0 when the caller passes no index.
		int intExtra = getIntent().getIntExtra("index", 0);
		_viewPager.setCurrentItem(intExtra);

		// setCurrentItem(0) nie wywoluje onPageSelected
		if (intExtra == 0) {
			sendAnalytics(intExtra);
		}
	}

	@Override
	protected String getGemiusName() {
		return "NEWSY W KATEGORII";
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("category", Parcels.wrap(_category));
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		// Every layout set through this method gets the back button, including the one set in
		// onCreate.
		this.showBackButton();
	}

	@Override
	public void onPageSelected(int position) {
		//send analytics
		sendAnalytics(position);
	}

	private void sendAnalytics(int position) {
		// Builds an upper-case screen name. If the parent title is blank, only the subcategory
		// title is used, e.g. "SPORT". Otherwise both are joined, e.g. parent "News" and
		// subcategory "World" give "NEWS - WORLD".
		String category = TextUtils.isEmpty(_category.getTitle().trim()) ? _subCategories.get(position).getTitle().toUpperCase().trim() : _category.getTitle().toUpperCase().trim() + " - " + _subCategories.get(position).getTitle().toUpperCase().trim();
		AnalyticsHelper.sendScreenView(this.getApplication(), category);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
