/*
 * Shows one news article in a WebView and turns photo links in it into a native gallery. The News
 * object comes from the launching intent in onStart, or from saved state after recreation, and
 * must be set before showNews, onResume and sharing read it. showNews loads the article once and
 * hides a spinner past half progress. The WebViewClient routes each link through handleGallery,
 * keeps same-site links in the view and hands others to an external app. Gallery links fetch JSON
 * off the main thread and open ImageGalleryActivity at the tapped photo.
 */
package pl.obsalix.rmf24.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.util.Pair;

import butterknife.BindView;

import com.baoyz.widget.PullRefreshLayout;
import com.cedarsoftware.util.io.JsonObject;
import com.cedarsoftware.util.io.JsonReader;
import com.gemius.sdk.Config;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

import org.parceler.Parcels;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.helpers.IntentHelper;
import pl.obsalix.rmf24.helpers.InternetHelper;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.model.Photo;
import pl.obsalix.rmf24.model.PhotoGallery;

public class SingleNewsActivity extends BaseRmf24Activity implements PullRefreshLayout.OnRefreshListener {
    protected static final String TAG = "SingleNewsActivity";

    @BindView(R.id.single_news_web_view)
    WebView _webView;
    @BindView(R.id.single_news_progres)
    ProgressBar _progress;

    /**
     * Article being shown; restored in onCreate or set from the intent in onStart, and read by
     * showNews, onResume and the share button.
     */
    private News _news;
    /**
     * Set true once load progress passes 50, and reset to false on each fresh load.
     */
    private boolean _afterLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_news);
        // Runs after setContentView because it configures _webView; any failure leaves the
        // WebView's default user agent in place.
        setUserAgent();

        if (savedInstanceState != null) {
            _news = Parcels.unwrap(savedInstanceState.getParcelable("news"));
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        showBackButton();
        showShareButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // If wrapping this News throws, the state is saved without it, and only the intent
            // extra read in onStart can supply it again.
            outState.putParcelable("news", Parcels.wrap(_news));
        } catch (Exception ex) {
            //nie da sie
        }
    }

    private void setUserAgent() {
        try {
            String sdkUA = Config.getSdkUserAgent(this.getApplicationContext());
            _webView.getSettings().setUserAgentString(sdkUA);
        } catch (Exception ex) {
            //nie da sie
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity with action PUSH and finishes this screen, rather than
        // returning to whatever screen launched it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setAction("PUSH");
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    protected void onShareButtonClick() {
        IntentHelper.ActionSend(this, _news.getTitle(), _news.getTitle() + " - " + _news.getShareLink(), "Podziel się");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The intent's News wins over the restored one; a null extra keeps the value restored in
        // onCreate.
        News news = Parcels.unwrap(this.getIntent().getParcelableExtra("news"));
        if (news != null) {
            _news = news;
        }
        showNews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        _webView.onResume();
        AnalyticsHelper.sendScreenView(getApplication(), _news.getLink());
    }

    @Override
    public void onPause() {
        _webView.onPause();
        super.onPause();
    }

    private void showNews() {
        WebSettings webSettings = _webView.getSettings();

        // A WebView that already has a URL keeps its page, so onStart running again after the
        // gallery closes does not reload the article.
        if (_webView.getUrl() != null) {
            return;
        }

        _afterLoad = false;
        _progress.setVisibility(View.VISIBLE);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        _webView.loadUrl(String.format("%s,%s,%s", _news.getLink(), "nolightbox", "1"));
        _webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any report above 50 counts as loaded: at 51 the spinner goes and _afterLoad
                // turns true, while lower values change nothing.
                if (newProgress > 50) {
                    _progress.setVisibility(View.GONE);
                    _afterLoad = true;
                }
            }
        });
        // Both overloads lead into handleUri, so the string-based and request-based callbacks
        // route links the same way.
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                return handleUri(uri);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                return handleUri(uri);
            }

            // Returns true when the app took the link (as a gallery or for an external app) and
            // false to let the WebView load it itself.
            private boolean handleUri(Uri uri) {
                boolean handled = handleGallery(uri);

                if (!handled) {
                    // links within the mobile site stay in the web view, others open externally
                    String host = uri.getHost();
                    if (host != null && isSiteHost(host)) {
                        return false;
                    }

                    // An external link counts as handled even when no app can open it, so the
                    // WebView never loads it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no app opens this link: it is left alone
                    }
                    return true;
                }

                return handled;
            }
        });

    }

    /**
     * Matches the site host or any subdomain without regard to case: M.NEWSPORTAL.EXAMPLE and
     * a.m.newsportal.example pass, but xm.newsportal.example fails because of the required leading
     * dot.
     */
    private static boolean isSiteHost(String host) {
        String siteHost = "m.newsportal.example";
        String lowerHost = host.toLowerCase(java.util.Locale.ROOT);
        return lowerHost.equals(siteHost) || lowerHost.endsWith("." + siteHost);
    }

    private boolean handleGallery(Uri uri) {
        boolean handled = false;

        String sUrl = uri.toString();
        // For example, a link ending in zdjecie,iId,123,x gives uriPart zdjecie,iId,123,x, which
        // is sent whole as the cat query value, and photoId 123.
        if (sUrl.contains("zdjecie,iId")) {
            String photoId = "";
            String uriPart = sUrl.substring(sUrl.indexOf("zdjecie,iId"));
            String url = String.format("https://www.newsportal.example/app/json?cat=%s", uriPart);
            String[] parts = uriPart.split(",");
            // Stops before the last part so that parts[i + 1] exists; an iId with no value after
            // it leaves photoId empty, and the gallery then opens at photo 0.
            for (int i = 0; i < parts.length - 1; i++) {
                String part = parts[i];
                if (part.equals("iId")) {
                    photoId = parts[i + 1];
                    break;
                }
            }

            Single<Pair<PhotoGallery, String>> single = this.getGallery(url, photoId);
            // The download runs on an io thread and showGallery on the main thread, since it
            // starts an activity.
            single.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SingleObserver<Pair<PhotoGallery, String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Pair<PhotoGallery, String> pair) {
                            showGallery(pair.first, pair.second);
                        }

                        // getGallery returns null on any failure, and RxJava 2's fromCallable does
                        // not pass null to onSuccess but signals an error, so such a link opens no
                        // gallery.
                        @Override
                        public void onError(Throwable e) {
                        }
                    });

            // The link is claimed at once, before the download ends, so the WebView never opens it
            // even if the fetch fails.
            handled = true;
        }
        return handled;
    }

    @Override
    public void onRefresh() {
        _webView.reload();
    }

    private void showGallery(PhotoGallery gallery, String activeId) {
        Parcelable parcelGallery = Parcels.wrap(gallery);
        Intent intent = new Intent(this, ImageGalleryActivity.class);
        intent.putExtra("gallery", parcelGallery);

        List<Photo> photos = gallery.getPhotos();
        int position = 0;
        // The first photo whose id equals activeId sets the start index; if none matches, the
        // index stays 0.
        for (int i = 0; i < photos.size(); i++) {
            Photo photo = photos.get(i);
            if (photo.getId().equals(activeId)) {
                position = i;
                break;
            }
        }

        intent.putExtra("index", position);
        showNextActivity(intent);
    }

    /**
     * synchronized guards only the building of the Single; the callable runs later on the
     * subscriber's io thread, outside the lock.
     */
    private synchronized Single<Pair<PhotoGallery, String>> getGallery(final String url, final String photoId) {
        return Single.fromCallable(new Callable<Pair<PhotoGallery, String>>() {
            @Override
            public Pair<PhotoGallery, String> call() throws Exception {
                try {
                    String string = InternetHelper.downloadTextFile(url);
                    JsonObject jsonCategories = (JsonObject) JsonReader.jsonToJava(string);
                    JsonObject jsonData = (JsonObject) jsonCategories.get("data");

                    // A response without a data object yields null rather than an empty gallery.
                    if (jsonData == null) {
                        return null;
                    }

                    PhotoGallery gallery = new PhotoGallery(jsonData);
                    return new Pair<>(gallery, photoId);
                } catch (Exception ex) {
                    return null;
                }
            }
        });
    }
}
