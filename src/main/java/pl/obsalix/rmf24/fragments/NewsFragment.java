/*
 * Shows one news article in a WebView and can read its text aloud with text-to-speech. The News
 * comes from newInstance or, after recreation, from saved state; showNews sets up the WebView
 * once, waits for an asynchronously resolved user agent, then loads the article link. Taps on
 * links go through handleUri: gallery links are fetched as JSON on an io thread and opened in
 * ImageGalleryActivity, and once the page passes 60% progress, links to other hosts go to an
 * external app. The floating button creates the speech engine on its first tap and toggles reading
 * on later taps, and pull-to-refresh reloads the page.
 */
package pl.obsalix.rmf24.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.cedarsoftware.util.io.JsonObject;
import com.cedarsoftware.util.io.JsonReader;
import com.gemius.sdk.Config;
import com.github.clans.fab.FloatingActionButton;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.activities.BaseRmf24Activity;
import pl.obsalix.rmf24.activities.ImageGalleryActivity;
import pl.obsalix.rmf24.helpers.InternetHelper;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.model.Photo;
import pl.obsalix.rmf24.model.PhotoGallery;

/**
 * Both PullRefreshLayout and SwipeRefreshLayout declare onRefresh, so the single onRefresh below
 * serves both; here it is registered only on the SwipeRefreshLayout.
 */
public class NewsFragment extends Fragment implements PullRefreshLayout.OnRefreshListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

  private static final String TAG = "NewsFragment";

  @BindView(R.id.news_fragment_progres)
  ProgressBar _progress;
  @BindView(R.id.news_fragment_web_view)
  WebView _webView;
  @BindView(R.id.news_fragment_swiperefresh)
  SwipeRefreshLayout _swipeRefresh;
  @BindView(R.id.news_fragment_fab)
  FloatingActionButton _readButton;

  /**
   * Set by newInstance or restored in onCreateView; the user-agent callback in showNews
   * dereferences it, so it must be non-null by then.
   */
  private News _news;

  /**
   * Created lazily on the first read-button tap; speech is stopped in onPause and the engine is
   * shut down in onDestroy.
   */
  private TextToSpeech _textToSpeech;
  private BaseRmf24Activity _activity;
  private boolean _isStopped;
  /**
   * Becomes true once page progress passes 60; until then handleUri lets every non-gallery link
   * load inside the WebView, so links followed during the initial load stay in place.
   */
  private boolean _afterLoad;

  /**
   * Fields set here are not kept when the system recreates the fragment, which is why
   * onSaveInstanceState also stores _news as a Parcel.
   */
  public static NewsFragment newInstance(News news) {
    NewsFragment fragment = new NewsFragment();
    fragment._news = news;
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_news, container, false);
    ButterKnife.bind(this, view);

    // After recreation _news is read from the "news" key written by onSaveInstanceState; both
    // branches then call showNews.
    if (savedInstanceState != null) {
      _news = Parcels.unwrap(savedInstanceState.getParcelable("news"));
      showNews();
    } else {
      showNews();
    }
    _swipeRefresh.setOnRefreshListener(this);
    _readButton.setOnClickListener(this);
    _readButton.setColorNormal(getResources().getColor(R.color.rmf_yellow));

    return view;
  }

  /**
   * Applies the SDK user agent synchronously; any exception from the lookup is swallowed and the
   * WebView keeps its current agent.
   */
  private void setUserAgent() {
    try {
      String userAgent = Config.getSdkUserAgent(requireContext());
      _webView.getSettings().setUserAgentString(userAgent);
    } catch (Exception ignored) {
    }
  }

  /**
   * Writes _news under the "news" key read back in onCreateView, plus the WebView history; an
   * exception from either call is swallowed.
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    try {
      outState.putParcelable("news", Parcels.wrap(_news));
      _webView.saveState(outState);
    } catch (Exception ignored) {
    }
  }

  @Override
  public void onStart() {
    _isStopped = false;
    super.onStart();
  }

  @Override
  public void onStop() {
    _isStopped = true;
    super.onStop();
  }

  /**
   * Pauses WebView processing and cuts off speech in progress when the fragment leaves the
   * foreground; the engine is kept for reuse until onDestroy.
   */
  @Override
  public void onPause() {
    _webView.onPause();
    if (_textToSpeech != null) _textToSpeech.stop();
    super.onPause();
  }

  @Override
  public void onDestroy() {
    if (_textToSpeech != null) _textToSpeech.shutdown();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    _webView.onResume();
  }

  /**
   * Configures the WebView only while it has no URL, so a view that already holds a page is not
   * reset; the progress bar stays visible until the page passes 60%.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private void showNews() {
    final WebSettings webSettings = _webView.getSettings();

    if (_webView.getUrl() == null) {
      _afterLoad = false;
      _progress.setVisibility(View.VISIBLE);

      webSettings.setJavaScriptEnabled(true);
      _webView.setWebChromeClient(new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
          super.onProgressChanged(view, newProgress);
          // The read button and external-link handling start before the page is fully loaded: a
          // progress of 61 hides the spinner and sets _afterLoad, while 60 does not.
          if (newProgress > 60) {
            _progress.setVisibility(View.GONE);
            _afterLoad = true;
            showReadButton();
          }
        }
      });
      _webView.setWebViewClient(new WebViewClient() {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
          super.onReceivedError(view, request, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
          super.onPageStarted(view, url, favicon);
        }

        // The String overload; both overloads turn the URL into a Uri and go through handleUri, so
        // old and new API levels behave the same.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
          return handleUri(Uri.parse(url));
        }

        // Called instead of the String overload on API 24 and above.
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
          return handleUri(request.getUrl());
        }

        // Returns true when the link is consumed here (gallery or external app) and false to let
        // the WebView load it. Gallery links are checked first, even before _afterLoad is set.
        private boolean handleUri(final Uri uri) {
          boolean handle = handleGallery(uri);
          if (handle) {
            return true;
          }
          boolean result = false;

          // Before _afterLoad, result stays false and every non-gallery link loads in place.
          if (_afterLoad) {
            String host = uri.getHost();
            // A substring test, so any host that contains this text, such as one with an extra
            // prefix, also stays in the WebView.
            if (host != null && host.contains("m.rmf24.pl")) {
              // own site: let the WebView load the page
              result = false;
            } else {
              // other links are opened in an external app
              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              try {
                getContext().startActivity(intent);
              } catch (ActivityNotFoundException e) {
                // no app opens this link: it is left alone
              }
              // True even when no activity could open the link, so the WebView does not navigate
              // to it either.
              result = true;
            }
          }
          return result;
        }
      });

      // The user agent arrives asynchronously; loading waits for it so the first request already
      // carries that agent. The fixed suffix is appended to the link as is.
      Config.getSdkUserAgent(getContext(), new Config.UserAgentCallback() {
        @Override
        public void onUserAgentResolved(String ua) {
          webSettings.setUserAgentString(ua);
          _webView.loadUrl(_news.getLink() + ",nolightbox,1");
        }
      });
    }
  }

  /**
   * Gallery links are recognised by the "zdjecie,iId" marker; the JSON request URL uses everything
   * from the marker on. Returns true at once, and the gallery opens later only if the download
   * succeeds.
   */
  private boolean handleGallery(Uri uri) {
    String path = uri.toString();
    if (path.contains("zdjecie,iId")) {
      String itemPath = path.substring(path.indexOf("zdjecie,iId"));
      String url = String.format("https://www.rmf24.pl/app/json?cat=%s", itemPath);

      String[] elements = itemPath.split(",");
      String imageId = "";
      // Example: an itemPath of "zdjecie,iId,123,x" splits into four tokens and gives imageId
      // "123". The loop stops one short of the end so elements[i + 1] is in range; if "iId" is the
      // last token, imageId stays empty.
      for (int i = 0; i < elements.length - 1; i++) {
        if (elements[i].equals("iId")) {
          imageId = elements[i + 1];
          break;
        }
      }
      // Download and parse run on the io scheduler and the result is delivered on the main thread,
      // where the activity is started; onError is empty, so a failed or empty download leaves the
      // tap with no visible effect.
      getGallery(url, imageId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleObserver<Pair<PhotoGallery, String>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Pair<PhotoGallery, String> item) {
              showGallery(item.first, item.second);
            }

            @Override
            public void onError(Throwable e) {

            }
          });
      return true;
    }

    return false;
  }

  /**
   * Sends the whole gallery as a Parcel plus the position of the tapped photo; if no photo id
   * equals imageId, an empty id included, the gallery opens at index 0. Nothing opens when the
   * host is not a BaseRmf24Activity.
   */
  private void showGallery(PhotoGallery gallery, String imageId) {
    Parcelable photos = Parcels.wrap(gallery);
    Intent listIntent = new Intent().setClass(getActivity(), ImageGalleryActivity.class);
    listIntent.putExtra("gallery", photos);
    List<Photo> photoList = gallery.getPhotos();
    int index = 0;

    for (int i = 0; i < photoList.size(); i++) {
      if (photoList.get(i).getId().equals(imageId)) {
        index = i;
        break;
      }
    }
    listIntent.putExtra("index", index);
    if (_activity != null) {
      _activity.showNextActivity(listIntent);
    }
  }

  /**
   * Returns a cold Single, so the download happens only on subscription and on the caller's
   * scheduler; synchronized covers only building it. The callable yields null when the JSON has no
   * "data" object or when download or parsing throws.
   */
  private synchronized Single<Pair<PhotoGallery, String>> getGallery(final String url, final String imageId) {
    return Single.fromCallable(new Callable<Pair<PhotoGallery, String>>() {
      public Pair<PhotoGallery, String> call() throws Exception {
        Pair<PhotoGallery, String> result = null;
        try {
          String galleryString = InternetHelper.downloadTextFile(url);
          JsonObject jObj = (JsonObject) JsonReader.jsonToMaps(galleryString);
          JsonObject json = (JsonObject) jObj.get("data");
          if(json == null){
            return null;
          }
          PhotoGallery gallery = new PhotoGallery(json);
          result = new Pair<>(gallery, imageId);
        } catch (Exception e) {
        }
        return result;
      }
    });
  }

  /**
   * _activity stays null for any other host activity, which keeps showGallery from opening
   * anything.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    if (activity instanceof BaseRmf24Activity) {
      _activity = ((BaseRmf24Activity) activity);
    }
  }

  private void showReadButton() {
    _readButton.setVisibility(View.VISIBLE);
  }

  /**
   * The first tap only creates the engine; initialisation is asynchronous and checkAvalible runs
   * from onInit. Later taps stop speech if it is playing and otherwise read the article again.
   */
  private void speechNews() {
    if (_textToSpeech == null) {
      _textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {
          checkAvalible();
        }
      });
    } else {
      if (_textToSpeech.isSpeaking()) {
        _textToSpeech.stop();
      } else {
        loadToSpeach();
      }
    }
  }

  /**
   * isLanguageAvailable returns LANG_AVAILABLE (0) or higher for language, country and variant
   * matches and negative codes for missing data or no support, so anything below LANG_AVAILABLE
   * leads to the dialog that opens the system speech settings.
   */
  private void checkAvalible() {
    Locale locale = new Locale("pl", "PL");
    int avalible = _textToSpeech.isLanguageAvailable(locale);
    if (avalible < TextToSpeech.LANG_AVAILABLE) {
      AlertDialog.Builder builder;
      builder = new AlertDialog.Builder(getContext()).
          setMessage("Aby funkcja odczytu działała poprawnie, musisz zainstalować pakiet języka polskiego do syntezatora mowy.\nPrejdź do ustawień.")
          .setIcon(R.drawable.icon)
          .setCancelable(true)
          .setPositiveButton("USTAWIENIA",
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                  Intent intent = new Intent();
                  intent.setAction("com.android.settings.TTS_SETTINGS");
                  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  NewsFragment.this.startActivity(intent);
                }
              });
      builder.setNegativeButton("ANULUJ",
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
          });
      builder.create().show();
    } else {
      loadToSpeach();
    }
  }

  /**
   * Takes the article text through jQuery in the page, so it depends on jQuery and that element id
   * being present. The value comes back as a JSON string literal; escaped tabs, newlines and
   * quotes are removed as text, e.g. "A\nB" in quotes becomes AB.
   */
  private void loadToSpeach() {
    _webView.evaluateJavascript("jQuery('#articleOnlyText').text()", new ValueCallback<String>() {
      @Override
      public void onReceiveValue(String value) {
        String returnValue = value.trim().replace("\\t", "").replace("\\n", "").replace("\"", "");
        startSpeech(returnValue.trim());
      }
    });
  }

  /**
   * QUEUE_FLUSH drops anything still queued, so a new read starts from the beginning.
   */
  private void startSpeech(String value) {
    _textToSpeech.getAvailableLanguages();
    Locale locale = new Locale("pl", "PL");
    _textToSpeech.setLanguage(locale);
    _textToSpeech.speak(value, TextToSpeech.QUEUE_FLUSH, null);
  }

  @Override
  public void onClick(View view) {
    if (view == _readButton) {
      speechNews();
    }
  }

  /**
   * The refresh indicator is cleared at once, not when the reload ends; reload keeps the current
   * URL.
   */
  @Override
  public void onRefresh() {
    _swipeRefresh.setRefreshing(false);
    _webView.reload();
  }
}
