/*
 * Pager adapter that gives one new PodcastFragment per category, in list order, with the page
 * count taken from the list size.
 */
package pl.obsalix.rmf24.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import pl.obsalix.rmf24.fragments.PodcastFragment;
import pl.obsalix.rmf24.model.PodcastCategory;

/**
 * Jedna strona PodcastFragment na kategorie podcastow.
 */
public class PodcastFragmentAdapter extends FragmentStatePagerAdapter
{
    private List<PodcastCategory> _categories;

    public PodcastFragmentAdapter(FragmentManager fm, List<PodcastCategory> categories)
    {
        super(fm);

        // The list is kept by reference, so changes to it reach the pager only after
        // notifyDataSetChanged.
        _categories = categories;
    }

    @Override
    public Fragment getItem(int position)
    {
        // A fresh fragment is built on each call, and the state pager keeps the saved state of the
        // pages it removes.
        return PodcastFragment.newInstance(_categories.get(position));
    }

    @Override
    public int getCount()
    {
        return _categories.size();
    }
}
