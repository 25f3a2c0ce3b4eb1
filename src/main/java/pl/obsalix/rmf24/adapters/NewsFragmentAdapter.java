/*
 * Gives a view pager one NewsFragment per News item, made through NewsFragment.newInstance when a
 * page is requested, with the page count taken from the list size.
 */
package pl.obsalix.rmf24.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import pl.obsalix.rmf24.fragments.NewsFragment;
import pl.obsalix.rmf24.model.News;

public class NewsFragmentAdapter extends FragmentStatePagerAdapter
{
    private List<News> _news;

    public NewsFragmentAdapter(FragmentManager fm, List<News> allNews)
    {
        super(fm);

        _news = allNews;
    }

    @Override
    public Fragment getItem(int position)
    {
        News news = _news.get(position);

        return NewsFragment.newInstance(news);
    }

    @Override
    public int getCount()
    {
        return _news.size();
    }
}
