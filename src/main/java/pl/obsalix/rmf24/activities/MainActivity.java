/*
 * Main news screen. On creation it either reuses a data set kept in Rmf24Application.DataCenter or
 * starts a DownloadStartJsonTask. When that task reports back, onCompleteRmfTask copies its
 * results into a new Rmf24DataCenter, and afterLoadData renders them into the parallax list and
 * the breaking-news bar. Pull-to-refresh and onResume start the same download again, and
 * onErrorRmfTask offers a retry or closes the screen. Taps on list elements come back through
 * onElementClick, which picks the next screen by the sender's view type and passes it data from
 * _dataCenter.
 */
package pl.obsalix.rmf24.activities;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.baoyz.widget.PullRefreshLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.poliveira.apps.parallaxlistview.ParallaxListView;
import com.tramsun.libs.prefcompat.Pref;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.MainPageArrayAdapter;
import pl.obsalix.rmf24.core.Rmf24Application;
import pl.obsalix.rmf24.factories.ListViewElementsFactory;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.helpers.DateTimeHelper;
import pl.obsalix.rmf24.helpers.GCMHelper;
import pl.obsalix.rmf24.helpers.IGooleInterstitial;
import pl.obsalix.rmf24.helpers.WebHelper;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.misc.Rmf24DataCenter;
import pl.obsalix.rmf24.model.Category;
import pl.obsalix.rmf24.model.Header;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.model.PhotoGallery;
import pl.obsalix.rmf24.model.Podcast;
import pl.obsalix.rmf24.model.PodcastCategory;
import pl.obsalix.rmf24.services.RegistrationTokenIntentService;
import pl.obsalix.rmf24.tasks.DownloadStartJsonTask;
import pl.obsalix.rmf24.tasks.IRmfTask;
import pl.obsalix.rmf24.views.listelements.IElementViewClick;
import pl.obsalix.rmf24.views.listelements.MegaImportantNewsElement;
import pl.obsalix.rmf24.views.listelements.MegaImportantNewsView;
import pl.obsalix.rmf24.views.listelements.NewsView;
import pl.obsalix.rmf24.views.listelements.ParalaxImageView;
import pl.obsalix.rmf24.views.listelements.SectionHeaderView;
import pl.obsalix.rmf24.views.listelements.ThreeElementsView;
import pl.obsalix.rmf24.views.listelements.TopNewsView;
import pl.obsalix.rmf24.views.listelements.TwoElementsPodcastView;
import pl.obsalix.rmf24.views.listelements.TwoElementsVideoView;

/**
 * Ekran <b>główny</b> aplikacji.
 */
public class MainActivity extends BaseRmf24Activity implements IRmfTask, IElementViewClick,
	PullRefreshLayout.OnRefreshListener, DialogInterface.OnCancelListener, IGooleInterstitial {
    protected static final String TAG = "MainActivity";
    boolean _dataLoaded;
    @BindView(R.id.main_load_progressBar)
    ProgressBar _loadProgressBar;
    @BindView(R.id.main_refresh_layout)
    PullRefreshLayout _refreshLayout;
    @BindView(R.id.main_paralax)
    ParallaxListView _paralax;
    @BindView(R.id.main_breaking_layout)
    RelativeLayout _breakingLayout;
    @BindView(R.id.main_breaking_text)
    TextView _breakingText;
    ParalaxImageView _paralaxImageView;
    private Rmf24DataCenter _dataCenter;
    /**
     * The download in flight, or the last one to finish. It is replaced on every refresh or retry,
     * and onCompleteRmfTask ignores any sender other than this one, so results from a replaced
     * task are dropped.
     */
    private DownloadStartJsonTask _startTask;
    /**
     * Holds whichever dialog was built last, either the notification prompt or the load-error
     * dialog. Each new dialog overwrites the reference.
     */
    private AlertDialog _alertDialog;

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity starts. The callback copies the user's answer into the three push preferences,
     * and a grant also starts token registration.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher =
        registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            if (isGranted) {
                Pref.putBoolean("PREF_PUSH_URGENT", true);
                Pref.putBoolean("PREF_PUSH_RECOMMENDED", true);
                Pref.putBoolean("PREF_PUSH_GUEST", true);
                startService(new Intent(this, RegistrationTokenIntentService.class));
                Toast.makeText(this, "Dziękujemy :)", Toast.LENGTH_SHORT).show();

            } else {
                Pref.putBoolean("PREF_PUSH_URGENT", false);
                Pref.putBoolean("PREF_PUSH_RECOMMENDED", false);
                Pref.putBoolean("PREF_PUSH_GUEST", false);
            }
        });

    @Override
    protected String getGemiusName() {
	return "Ekran główny";
    }

    @Override
    protected void onStart() {
	super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);

	// A push can open this screen with a news item in the "news" extra. The item is forwarded to
	// SingleNewsActivity with action PUSH, and finish() marks this activity to close.
	if (getIntent().hasExtra("news")) {
	    Parcelable par = getIntent().getParcelableExtra("news");
	    Intent intent = new Intent(this, SingleNewsActivity.class);
	    intent.setAction("PUSH");
	    intent.putExtra("news", par);
	    startActivity(intent);
	    finish();
	}

	// After a recreation, the data set kept in the static Rmf24Application.DataCenter is reused
	// without a download. If the process was restarted, that field is null again and the download
	// starts as on a fresh launch.
	if (savedInstanceState != null) {
	    _dataCenter = Rmf24Application.DataCenter;
	    if (_dataCenter != null) {
		afterLoadData();
	    } else {
		_startTask = new DownloadStartJsonTask(this);
		_startTask.executeParallel();
	    }
	} else {
	    _startTask = new DownloadStartJsonTask(this);
	    _startTask.executeParallel();
	}
	_refreshLayout.setOnRefreshListener(this);
	NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	// Removes any notification from this app with id 100 that is still shown.
	notificationManager.cancel(100);

	if (GCMHelper.checkPlayServices(this)) {
	    startService(new Intent(this, RegistrationTokenIntentService.class));
	}

	// POST_NOTIFICATIONS is a runtime permission only from API 33 on. PREF_PUSH_AGREE defaults to
	// true, and answering NIE sets it to false, so the prompt is not shown again. TAK hands over
	// to requestPermissionLauncher, whose callback stores the result.
	if (Build.VERSION.SDK_INT >= 33) {
	    if (Pref.getBoolean("PREF_PUSH_AGREE", true) &&
		ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
		PackageManager.PERMISSION_GRANTED) {
		_alertDialog = new AlertDialog.Builder(this).create();
		_alertDialog.setMessage("Chcesz otrzymywać informacje o najważniejszych wydarzeniach dnia? Włącz powiadomienia RMF24!");
		_alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NIE",
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			    Pref.putBoolean("PREF_PUSH_URGENT", false);
			    Pref.putBoolean("PREF_PUSH_RECOMMENDED", false);
			    Pref.putBoolean("PREF_PUSH_GUEST", false);
			    Pref.putBoolean("PREF_PUSH_AGREE", false);
			}
		    });
		_alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "TAK",
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
			}
		    });
		_alertDialog.setCancelable(true);
		_alertDialog.show();
	    }
	}
	// The ad SDK is started only from the consent flow's callback, never directly from onCreate.
	checkRodo();
	WebHelper.setEuconsentCookie(getApplicationContext());

	checkUpdate();
    }

    private ConsentInformation consentInformation;
    /**
     * Makes MobileAds.initialize run at most once per activity instance, even if the consent
     * callback fires more than once.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);

    /**
     * First asks the User Messaging Platform for the current consent status, then shows the form
     * only if one is required. Whether the form shows, fails or is not needed, ads start once
     * canRequestAds() allows it. If fetching the consent info fails, the error is only logged and
     * ads are not started by this call.
     */
    private void checkRodo() {
	ConsentRequestParameters params = new ConsentRequestParameters
	    .Builder()
	    .build();

	consentInformation = UserMessagingPlatform.getConsentInformation(this);
	consentInformation.requestConsentInfoUpdate(
	    this,
	    params,
	    () ->
		UserMessagingPlatform.loadAndShowConsentFormIfRequired(
		    this,
		    loadAndShowError -> {
			if (loadAndShowError != null) {
			    Log.w("TAG", String.format("%s: %s",
				loadAndShowError.getErrorCode(),
				loadAndShowError.getMessage()));
			}
			if (consentInformation.canRequestAds()) {
			    initializeMobileAdsSdk();
			}
		    }
		), requestConsentError -> {
	    Log.w("TAG", String.format("%s: %s",
		requestConsentError.getErrorCode(),
		requestConsentError.getMessage()));
	});

    }

    private void initializeMobileAdsSdk() {
	if (isMobileAdsInitializeCalled.compareAndSet(false, true)) {
	    MobileAds.initialize(this, initializationStatus -> {
	    });
	}
    }

    @Override
    protected void onResume() {
	super.onResume();
	AnalyticsHelper.sendScreenView(getApplication(), "EKRAN GŁÓWNY");
	// Refreshes only when no download is running, that is, when none was created or the last one
	// reached FINISHED. DateTimeHelper.isLater gets the stored timestamp and 600000 ms (ten
	// minutes), and its answer decides the refresh. Before any load has been stored, the current
	// time is used instead.
	if ((_startTask == null || (_startTask != null && _startTask.getStatus() == AsyncTask.Status.FINISHED))
	    && DateTimeHelper.isLater(Pref.getLong("PREF_LAST_MAIN_ACTIVITY_REFRESH", System.currentTimeMillis()),
	    600000L)) {
	    // Shows the spinner for an automatic refresh as well; afterLoadData hides it again when
	    // the data arrives.
	    _refreshLayout.setRefreshing(true);
	    refreshData();
	}
    }

    @Override
    protected void onRestart() {
	super.onRestart();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
	super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
	super.setContentView(layoutResID);
    }

    /**
     * Renders _dataCenter, which must be set before the call. It hides the first-load progress
     * bar, turns the data into list elements through ListViewElementsFactory, sets the station and
     * stops the refresh spinner. The breaking-news bar is shown only when breakingNews exists, and
     * it is clickable only when that item has a non-empty link.
     */
    private void afterLoadData() {
	_loadProgressBar.setVisibility(View.GONE);
	showNavigationWaffle();
	showPlayButton();


	List<ElementData> list = ListViewElementsFactory.getMainElemenetsData(_dataCenter, this);
	MainPageArrayAdapter adapter = new MainPageArrayAdapter(this, list, this);
	_paralax.setAdapter(adapter);
	setStation(_dataCenter.station);
	_refreshLayout.setRefreshing(false);
	if (_dataCenter.breakingNews != null) {
	    _breakingLayout.setVisibility(View.VISIBLE);
	    _breakingText.setText(_dataCenter.breakingNews.getTitle());
	    if (!TextUtils.isEmpty(_dataCenter.breakingNews.getLink())) {
		_breakingLayout.setOnClickListener(this);
	    }
	} else {
	    _breakingLayout.setVisibility(View.GONE);
	}
    }

    @Override
    public void onClick(View view) {
	if (view == _breakingLayout) {
	    Intent intent = new Intent(this, SingleNewsActivity.class);
	    intent.putExtra("news", Parcels.wrap(_dataCenter.breakingNews));
	    showNextActivity(intent);
	} else
	    super.onClick(view);
    }

    @Override
    protected void navigationClick() {
	super.navigationClick();
	Parcelable par = Parcels.wrap(_dataCenter.waffleCategory);
	Intent intent = new Intent(this, WaffleActivity.class);
	intent.putExtra("list", par);
	showNextActivity(intent);

    }

    @Override
    public void onCompleteRmfTask(Object sender, Object value) {
	if (sender == _startTask) {
	    Log.i(TAG, "Loaded Data!");
	    Pref.putLong("PREF_LAST_MAIN_ACTIVITY_REFRESH", System.currentTimeMillis());
	    _dataCenter = new Rmf24DataCenter();
	    _dataCenter.importantNews = _startTask.importantNews;
	    _dataCenter.popularNews = _startTask.popularNews;
	    _dataCenter.lastFakty = _startTask.lastFakty;
	    _dataCenter.podcastsCategories = _startTask.podcastsCategories;
	    _dataCenter.videos = _startTask.videos;
	    _dataCenter.photoGalleries = _startTask.photoGalleries;
	    _dataCenter.waffleCategory = _startTask.waffleCategory;
	    _dataCenter.station = _startTask.station;
	    _dataCenter.breakingNews = _startTask.breakingNews;
	    _dataCenter.megaImportantNews = _startTask.megaImportantNews;
	    _dataCenter.megaImportantBackground = _startTask.megaImportantBackground;

	    Rmf24Application.DataCenter = _dataCenter;
	    afterLoadData();
	}
    }

    @Override
    public void onErrorRmfTask(Object sender) {
	// No dialog is shown for a closing activity. Otherwise the user can close the screen, retry
	// with a new download task, or cancel the dialog, which onCancel also turns into finish().
	if (isFinishing())
	    return;
	// Captured because inside the anonymous listener below, this means the listener, not the
	// activity.
	final IRmfTask taskInterface = this;
	_alertDialog = new AlertDialog.Builder(this).create();
	_alertDialog.setMessage("Przepraszamy! Nie można pobrać danych z serwera. Prosimy spróbować za chwilę.");
	_alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Zamknij", new DialogInterface.OnClickListener() {

	    @Override
	    public void onClick(DialogInterface dialog, int which) {
		finish();
	    }
	});
	_alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Spróbuj ponownie",
	    new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
		    _startTask = new DownloadStartJsonTask(taskInterface);
		    _startTask.executeParallel();
		}
	    });
	_alertDialog.setCancelable(true);
	_alertDialog.setOnCancelListener(this);
	_alertDialog.show();
    }

    @Override
    public void onElementClick(Object sender, Object value1, Object value2) {
	if (sender instanceof NewsView || sender instanceof ParalaxImageView) {
	    showNews((News) ((ElementData) value1).getData());
	} else if (sender instanceof TopNewsView) {
	    // A News opens the news pager, a Podcast is played or stopped in place, and any other
	    // value opens HotLineActivity.
	    if (value1 instanceof News)
		showNews((News) value1);
	    else if (value1 instanceof Podcast) {
		_playerManager.playOrStopObject((Podcast) value1);
	    } else {
		showNextActivity(new Intent(this, HotLineActivity.class));
	    }
	} else if (sender instanceof TwoElementsPodcastView) {
	    PodcastCategory cat = (PodcastCategory) value1;
	    // PodcastActivity gets only the category's position within podcastsCategories, not the
	    // category object.
	    int index = _dataCenter.podcastsCategories.indexOf(cat);
	    Intent intent = new Intent(this, PodcastActivity.class);
	    intent.putExtra("index", index);
	    showNextActivity(intent);
	} else if (sender instanceof TwoElementsVideoView) {
	    News news = (News) value1;
	    showNews(news);
	} else if (sender instanceof SectionHeaderView) {
	    // Type 1 opens the podcast list. Type 2 opens a category screen built on the spot with a
	    // single FILMY subcategory. Type 3 opens the gallery list with all loaded galleries. Any
	    // other type does nothing.
	    int type = ((Header) ((ElementData) value1).getData()).getType();
	    if (type == 1) {
		Intent intent = new Intent(this, PodcastsListActivity.class);
		showNextActivity(intent);
	    } else if (type == 2) {
		Category c = new Category();
		Category sub = new Category("FILMY", "filmy", "#1D3281", false);
		c.getSubcategories().add(sub);
		showCategory(c);
	    } else if (type == 3) {
		Parcelable par = Parcels.wrap(_dataCenter.photoGalleries);
		Intent intent = new Intent(this, GalleryListActivity.class);
		intent.putExtra("galleries", par);
		showNextActivity(intent);
	    }

	} else if (sender instanceof ThreeElementsView) {
	    PhotoGallery gall = (PhotoGallery) value1;
	    Intent intent = new Intent(this, GalleryActivity.class);
	    intent.putExtra("gallery", Parcels.wrap(gall));
	    showNextActivity(intent);
	} else if (sender instanceof MegaImportantNewsView || sender instanceof MegaImportantNewsElement) {
	    ElementData data = (ElementData) value1;
	    News news = (News) data.getData();
	    showNews(news);
	}
    }

    private void showCategory(Category cat) {
        showCategory(cat, 0);
    }
    
	private void showCategory(Category cat, int index) {
        Parcelable par = Parcels.wrap(cat);
        Intent intent = new Intent(this, NewsCategoryActivity.class);
        intent.putExtra("category", par);
        intent.putExtra("index", index);
        showNextActivity(intent);

    }

    /**
     * Sends the whole list the item belongs to, chosen by its category, together with the item's
     * position in it, so NewsActivity can page through the neighbouring items.
     */
    private void showNews(News news) {
	List<News> newsList = null;
	if (news.getCategory() == News.NewsCategory.IMPORTANT) {
	    newsList = _dataCenter.importantNews;
	} else if (news.getCategory() == News.NewsCategory.POPULAR) {
	    newsList = _dataCenter.popularNews;
	} else if (news.getCategory() == News.NewsCategory.VIDEO) {
	    newsList = _dataCenter.videos;
	} else if (news.getCategory() == News.NewsCategory.MEGA_IMPORTANT) {
	    newsList = _dataCenter.megaImportantNews;
	}
	int index = newsList.indexOf(news);
	Parcelable par = Parcels.wrap(newsList);
	Intent intent = new Intent(this, NewsActivity.class);
	intent.putExtra("news_list", par);
	intent.putExtra("index", index);
	showNextActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	if (intent.hasExtra("news")) {
	    Parcelable par = intent.getParcelableExtra("news");
	    Intent upIntent = new Intent(this, SingleNewsActivity.class);
	    upIntent.setAction("PUSH");
	    upIntent.putExtra("news", par);
	    startActivity(upIntent);
	}
    }

    @Override
    public void onRefresh() {
	refreshData();
    }

    /**
     * Shared by pull-to-refresh and onResume. It replaces _startTask, so onCompleteRmfTask accepts
     * only this newest task.
     */
    private void refreshData() {
	_startTask = new DownloadStartJsonTask(this);
	_startTask.executeParallel();
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
	finish();
    }

    /**
     * Asks Play's in-app update service whether a newer version exists. If one is available and
     * update type 1 is allowed, the update flow starts with request code 888. Query failures are
     * not acted on, and an IntentSender error is only printed.
     */
    private void checkUpdate() {
	AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
	Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
	appUpdateInfoTask.addOnSuccessListener((OnSuccessListener<AppUpdateInfo>) appUpdateInfo -> {
	    if ((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && appUpdateInfo
		.isUpdateTypeAllowed(1)) {
		try {
		    appUpdateManager
			.startUpdateFlowForResult(appUpdateInfo, 1, this, 888);
		} catch (IntentSender.SendIntentException e) {
		    e.printStackTrace();
		}
	    }
	});
	appUpdateInfoTask.addOnCompleteListener(task -> {
	});
	appUpdateInfoTask.addOnFailureListener(e -> {
	});
    }

    @Override
    public void onInterstitialClick() {
    }

    @Override
    public void onInterstitialClosed() {
    }

    @Override
    public void onInterstitialFailed(int i) {
    }

    @Override
    public void onInterstitialLoaded() {
    }

    @Override
    public boolean reallyShow() {
        return true;
    }
}
