/*
 * Gives a view pager one NewsCategoryFragment per category in the list, each created with the same
 * parent category.
 */
package pl.obsalix.rmf24.adapters;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import pl.obsalix.rmf24.fragments.NewsCategoryFragment;
import pl.obsalix.rmf24.model.Category;

public class NewsCategoryFragmentAdapter extends FragmentPagerAdapter
{
    private List<Category> _categories;

    private Category _parentCategory;

    public NewsCategoryFragmentAdapter(FragmentManager fm, List<Category> allCategories, Category parent)
    {
        super(fm);

        _categories = allCategories;

        _parentCategory = parent;
    }

    @Override
    public Fragment getItem(int position)
    {
        return NewsCategoryFragment.newInstance(_categories.get(position), _parentCategory);
    }

    @Override
    public int getCount()
    {
        return _categories.size();
    }

    /**
     * The empty body skips FragmentPagerAdapter's default detach, so fragments of pages leaving
     * the window stay attached in the fragment manager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
    }
}
