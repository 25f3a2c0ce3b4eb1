/*
 * Shows one news category as a paged list under a colored header and a parallax image built from
 * the first news item. News arrives in numbered packs from LoadNewsPackTask: pack 1 fills the
 * header and the list, and when load-more is on, scrolling asks for further packs up to pack 10.
 * Loaded news, both categories and the load-more flag are saved in instance state, so a recreated
 * fragment shows them without reloading. Tapping a news item opens NewsActivity with the whole
 * loaded list and the tapped index.
 */
package pl.obsalix.rmf24.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.poliveira.apps.parallaxlistview.ParallaxListView;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.activities.NewsActivity;
import pl.obsalix.rmf24.adapters.NewsCategoryArrayAdapter;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.misc.ElementDataType;
import pl.obsalix.rmf24.misc.InfiniteScrollListener;
import pl.obsalix.rmf24.model.Category;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.tasks.IRmfTask;
import pl.obsalix.rmf24.tasks.LoadNewsPackTask;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;
import pl.obsalix.rmf24.views.listelements.NewsView;
import pl.obsalix.rmf24.views.listelements.ParalaxImageView;
import pl.obsalix.rmf24.views.listelements.TopNewsCategoryView;

public class NewsCategoryFragment extends Fragment implements IRmfTask, IElementViewClick
{
    protected static final String TAG = "NewsCategoryFragment";
    private boolean _isStopped;
    private Category _category;
    private Category _parentCategory;


    private LoadNewsPackTask _loadTask;

    @BindView(R.id.news_category_load_progressBar)
    ProgressBar _progress;
    @BindView(R.id.news_category_paralax)
    ParallaxListView _listView;

    @BindView(R.id.news_category_header)
    TextView _categoryText;
    @BindView(R.id.news_sub_category_header)
    TextView _subCategoryText;
    @BindView(R.id.news_category_dash)
    TextView _dashText;
    @BindView(R.id.news_category_header_layout)
    LinearLayout _headerLayout;

    private List<News> _newsList;
    private News _firstNews;

    private NewsCategoryArrayAdapter _adapter;
    ProgressBar _footerProgress;
    /**
     * Decides whether the footer spinner and infinite scrolling are added; set by newInstance and
     * restored from saved state.
     */
    private boolean _loadMore = false;

    /**
     * Load-more follows the category's own flag.
     */
    public static NewsCategoryFragment newInstance(Category category,Category parentCategory)
    {
        NewsCategoryFragment fragment = new NewsCategoryFragment();
        fragment._category = category;
        fragment._loadMore = category.getLoadMore();
        fragment._parentCategory = parentCategory;
        return fragment;
    }

    /**
     * Lets the caller override the category's load-more flag, while the tap handler still reads
     * the category's flag for the pack extra, so the two can differ.
     */
    public static NewsCategoryFragment newInstance(Category category,Category parentCategory, boolean pack)
    {
        NewsCategoryFragment fragment = new NewsCategoryFragment();
        fragment._category = category;
        fragment._loadMore = pack;
        fragment._parentCategory = parentCategory;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_news_category, container, false);
        ButterKnife.bind(this, view);

        boolean restore = false;
        // On recreation, both categories and the already loaded news come from saved state, and no
        // pack is requested again unless the first had not arrived.
        if (null != savedInstanceState)
        {
            _category = Parcels.unwrap(savedInstanceState.getParcelable("category"));
            _parentCategory = Parcels.unwrap(savedInstanceState.getParcelable("parent_category"));

            _newsList = Parcels.unwrap(savedInstanceState.getParcelable("news_list"));
            _firstNews = Parcels.unwrap(savedInstanceState.getParcelable("first_news"));
            _loadMore = savedInstanceState.getBoolean("load_more");
            // With no first news saved, restore stays false and showNews replaces the restored
            // _newsList with a fresh empty one before loading pack 1.
            restore = _firstNews != null;
        }

        _headerLayout.setBackgroundColor(_category.getIntColor());

        // The parent title and dash appear only when the parent has more than one subcategory;
        // otherwise just the category title shows.
        if (_parentCategory.getSubcategories().size() > 1)
            _categoryText.setText(_parentCategory.getTitle().toUpperCase());
        else
        {
            _categoryText.setVisibility(View.GONE);
            _dashText.setVisibility(View.GONE);
        }

        _subCategoryText.setText(_category.getTitle().toUpperCase());

        showNews(restore);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        outState.putParcelable("category", Parcels.wrap(_category));
        outState.putParcelable("parent_category", Parcels.wrap(_parentCategory));

        outState.putParcelable("news_list", Parcels.wrap(_newsList));
        outState.putParcelable("first_news", Parcels.wrap(_firstNews));
        outState.putBoolean("load_more", _loadMore);
    }


    @Override
    public void onStart()
    {
        _isStopped = false;
        super.onStart();
    }

    @Override
    public void onStop()
    {
        _isStopped = true;
        super.onStop();
    }


    /**
     * Restored state reuses _newsList and _firstNews. Otherwise it starts an empty list and loads
     * pack 1, whose result sets the parallax header. The adapter wraps _newsList itself, so later
     * addAll calls appear after notifyDataSetChanged.
     */
    private void showNews(boolean isIsntanceState)
    {
        if (true == isIsntanceState)
        {
            _progress.setVisibility(View.GONE);
            setParalaxItem(_firstNews);
        }
        else
        {
            _newsList = new ArrayList<>();
            _progress.setVisibility(View.VISIBLE);
            loadNewsPack(1);
        }

        _adapter = new NewsCategoryArrayAdapter(getContext(), _newsList, this);
        _listView.setAdapter(_adapter);

        // The footer spinner and scroll listener exist only with load-more; without it, pack 1 is
        // the only request.
        if (_loadMore)
        {
            _footerProgress = new ProgressBar(getContext());
            _listView.addFooterView(_footerProgress);
            _listView.setOnScrollListener(new InfiniteScrollListener(2)
            {
                @Override
                public void loadMore(int page, int totalItemsCount)
                {
                    // The listener's page number is passed straight through as the pack number.
                    NewsCategoryFragment.this.loadNewsPack(page);

                }
            });

        }
    }

    private void loadNewsPack(int pack)
    {
        // Packs above 10 are never requested, so scrolling past that point does nothing.
        if (pack > 10)
            return;

        // Pack 10 is the last one, so its request removes the footer spinner before loading it.
        if (10==pack && _loadMore)
        {
            _listView.removeFooterView(_footerProgress);
        }

        Log.i(TAG,"LOAD PACK -> " + pack);


        // Each call starts a new task and _loadTask keeps only the latest; results come back
        // through onCompleteRmfTask.
        _loadTask = new LoadNewsPackTask(this, getContext(), _category.getLink());
        _loadTask.execute(pack);
    }

    @Override
    public void onCompleteRmfTask(Object task, Object result)
    {

        if (task instanceof LoadNewsPackTask)
        {
            // The pack number comes from the finished task itself, since several tasks may be
            // running.
            int pack = ((LoadNewsPackTask) task).getPack();
            List<News> news = (List<News>) result;
            // Only pack 1 hides the main spinner and sets the parallax header from its first item;
            // an empty first pack makes get(0) throw.
            if (pack == 1)
            {
                _progress.setVisibility(View.GONE);
                _firstNews = news.get(0);
                setParalaxItem(_firstNews);
            }

            // Every pack, pack 1 included with its first item, is appended in arrival order to the
            // list the adapter wraps.
            _newsList.addAll(news);
            _adapter.notifyDataSetChanged();

        }
    }

    /**
     * Failures change nothing on screen; after a pack-1 failure the main spinner stays visible.
     */
    @Override
    public void onErrorRmfTask(Object task)
    {

    }

    private void setParalaxItem(News news)
    {
        // Any exception while building the header view is swallowed, leaving the list without a
        // parallax header.
        try
        {
            ElementData data = new ElementData(ElementDataType.TOP, news);
            ParalaxImageView imageView = new ParalaxImageView(getContext(), null, data, this);
            _listView.setParallaxView(imageView);
        }
        catch (Exception e)
        {

        }

    }

    @Override
    public void onElementClick(Object sender, Object oParam, Object eParams)
    {
        // Only taps from news rows, the parallax header and top-category views open an article;
        // oParam may be the ElementData wrapping the news or the News itself.
        if (sender instanceof NewsView || sender instanceof ParalaxImageView || sender instanceof TopNewsCategoryView)
        {
            News news = oParam instanceof ElementData ? (News) ((ElementData) oParam).getData() : (News) oParam;
            showNews(news);
        }
    }

    private void showNews(News selectedNews)
    {
        List<News> list = _newsList;
        // indexOf matches by equals and gives -1 when the news is not in the loaded list.
        int index = list.indexOf(selectedNews);
        Parcelable parcel = Parcels.wrap(list);


        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("news_list", parcel);
        intent.putExtra("index", index);

        // Reads the category's own load-more flag, not _loadMore, to decide whether the category
        // link goes under the pack key.
        if (_category.getLoadMore())
            intent.putExtra("pack", _category.getLink());
        startActivity(intent);
        // Called after startActivity so the right-in and left-out animations apply to this
        // transition.
        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
