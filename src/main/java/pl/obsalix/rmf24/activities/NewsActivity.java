/*
 * Shows a list of news items in a ViewPager, starting at the position given in the intent, and
 * reports a screen view for each selected page. When the intent names a pack, selecting a page
 * near the end of the list starts a LoadNewsPackTask for the next pack. onCompleteRmfTask then
 * appends the result to _newsList and notifies the adapter, so the pager grows while the user
 * swipes.
 */
package pl.obsalix.rmf24.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.List;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.NewsFragmentAdapter;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.helpers.GemiusHelper;
import pl.obsalix.rmf24.helpers.IntentHelper;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.tasks.IRmfTask;
import pl.obsalix.rmf24.tasks.LoadNewsPackTask;

/**
 * Ekran przewijanej listy wiadomości.
 */
public class NewsActivity extends BaseRmf24Activity implements ViewPager.OnPageChangeListener, IRmfTask {

    protected static final String TAG = "NewsActivity";
    private FragmentManager _fragmentManager;
    private NewsFragmentAdapter _adapter;
    private List<News> _newsList;
    @BindView(R.id.news_view_pager)
    ViewPager _viewPager;
    private LoadNewsPackTask _loadTask;
    private String _packName;
    private boolean _loadsMorePacks = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_news);

	// After recreation the list, including any appended packs, comes from saved state, while the
	// start index is still read from the intent.
	if (savedInstanceState != null)
	    _newsList = (List<News>) Parcels.unwrap(savedInstanceState.getParcelable("news_list"));
	else
	    _newsList = Parcels.unwrap(getIntent().getParcelableExtra("news_list"));
	_fragmentManager = getSupportFragmentManager();
	_adapter = new NewsFragmentAdapter(_fragmentManager, _newsList);

	_viewPager.setAdapter(_adapter);
	_viewPager.addOnPageChangeListener(this);
	int index = getIntent().getIntExtra("index", 0);
	// On a fresh pager, setCurrentItem(0) reports no selection, so analytics for the first page
	// are sent here.
	if (index == 0) {
	    sendAnalytics(index);
	}
	_packName = getIntent().getStringExtra("pack");
	// Paging is enabled only when the intent names a non-empty pack. It is set before
	// setCurrentItem, whose onPageSelected may already ask for the next pack.
	_loadsMorePacks = TextUtils.isEmpty(_packName) ? false : true;
	_viewPager.setCurrentItem(index);

    }

    @Override
    public void setContentView(int layoutResID) {
	super.setContentView(layoutResID);
	showBackButton();
	showShareButton();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
	super.onSaveInstanceState(savedInstanceState);
	savedInstanceState.putParcelable("news_list", Parcels.wrap(_newsList));

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
	int pack;
	// Loads more only while paging is on, the list has fewer than 100 items, and the selected page
	// is one of the last two. The pack number comes from the list size. For example, 10 items at
	// position 8 give 10/10 = 1, so pack 2 is requested; fewer than 10 items give 0, so pack 1 is
	// requested.
	if (_loadsMorePacks == true && _newsList.size() < 100 && _newsList.size() - position <= 2) {
	    pack = _newsList.size() / 10;
	    if (pack < 1) {
		loadNewsPack(1);
	    } else {
		loadNewsPack(pack + 1);
	    }
	}
	sendAnalytics(position);

    }

    @Override
    protected void onShareButtonClick() {
	// Shares the title and share link of the page currently on screen.
	News n = _newsList.get(_viewPager.getCurrentItem());
	IntentHelper.ActionSend(this, n.getTitle(), n.getTitle() + " - " + n.getShareLink(), "Podziel się");
    }

    private void loadNewsPack(int i) {
	// Packs above 10 are never requested, nor a pack while the last one is still loading.
	if (i > 10 || _loadTask != null && _loadTask.getStatus() != AsyncTask.Status.FINISHED)
	    return;
	Log.i(TAG, "LOAD PACK -> " + i);
	_loadTask = new LoadNewsPackTask(this, this, _packName);
	_loadTask.execute(i);
    }

    @Override
    public void onCompleteRmfTask(Object sender, Object value) {
	// The new items go to the end of the list in arrival order, and the pager shows them after
	// notifyDataSetChanged.
	if (sender instanceof LoadNewsPackTask) {
	    LoadNewsPackTask task = (LoadNewsPackTask) sender;
	    task.getPack();
	    List<News> news = (List<News>) value;
	    _newsList.addAll(news);
	    _adapter.notifyDataSetChanged();
	}

    }

    @Override
    public void onErrorRmfTask(Object sender) {

    }

    private void sendAnalytics(int position) {
	// The item's link is used as the analytics screen name, so position must be a valid index into
	// _newsList.
	String screenName = _newsList.get(position).getLink();
	AnalyticsHelper.sendScreenView(getApplication(), screenName);
	GemiusHelper.sendPageViewEvent(this, "News");
    }

}
