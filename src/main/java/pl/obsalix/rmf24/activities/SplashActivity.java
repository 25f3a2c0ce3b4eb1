/*
 * Shows the splash screen, checks connectivity, then races an app-open advert against an 8-second
 * timer before moving to MainActivity. When online, checkInternet asks for a consent update and
 * starts the timer. If consent allows ads, it initializes them and loads the advert; otherwise
 * MainActivity opens at once. _afterAdvert is the shared flag: it is set when an advert loads or
 * navigation starts, it stops the timer from navigating, and the isFinishing check in
 * showMainActivity keeps later callbacks from opening MainActivity twice. When offline, a dialog
 * offers retry or exit.
 */
package pl.obsalix.rmf24.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.core.Constants;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.helpers.InternetHelper;
import pl.obsalix.rmf24.tasks.IRmfTask;
import pl.obsalix.rmf24.tasks.SplashScreenTask;

public class SplashActivity extends AppCompatActivity
    implements DialogInterface.OnCancelListener, IRmfTask
{
    @BindView(R.id.splash_version)
    TextView _version;

    private AlertDialog _internetAlertDialog;
    private SplashScreenTask _task;

    /**
     * Set only when the timer is what triggered navigation.
     */
    private boolean _afterTimer;
    private boolean _noAds = false;
    /**
     * True once an advert has loaded or showMainActivity has run; the timer reads it and stands
     * down.
     */
    private boolean _afterAdvert;
    /**
     * Starts true and is never changed here, so dismissal or load failure always goes on to
     * MainActivity.
     */
    private boolean _afterLoadData = true;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_splash);

        ButterKnife.bind(this);

        _version.setText(Constants.APP_VERSION);

        checkInternet();
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        AnalyticsHelper.sendScreenView(this.getApplication(), "START");
    }

    private void checkInternet()
    {
        // When offline, checkInternetConnection has already shown the dialog, and neither the
        // consent request nor the timer starts.
        if (true == this.checkInternetConnection()) {

            ConsentRequestParameters params = new ConsentRequestParameters
                    .Builder()
                    .build();

            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
            consentInformation.requestConsentInfoUpdate(
                    this,
                    params,
                    () -> {
                        // Ads start, and the advert loads, only once the updated consent allows
                        // them; otherwise the main screen follows at once.
                        if (consentInformation.canRequestAds()) {
                            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                                @Override
                                public void onInitializationComplete(InitializationStatus status) {
                                    status.getAdapterStatusMap();
                                }
                            });
                            setupSplashAdvert();
                        } else {
                            showMainActivity();
                        }
                    },
                    formError -> {

                    });

            // Starts right after the consent request, not after its reply, so a slow update or one
            // that hits the error callback still ends in MainActivity after 8 seconds.
            startAdvertTimer();
        }
    }

    private void setupSplashAdvert() {
        AdRequest request = new AdRequest.Builder().build();

        final SplashActivity activity = this;
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Marks the advert as arrived so the timer no longer navigates while the
                        // advert is on screen.
                        _afterAdvert = true;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback(){
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                _noAds = true;
                                if (_afterLoadData) {
                                    showMainActivity();
                                }
                            }
                        });

                        // The advert shows only while this screen is resumed; a load that arrives
                        // after the user left goes straight on to MainActivity.
                        if (SplashActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            ad.show((AppCompatActivity) activity);
                        } else {
                            showMainActivity();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        try {
                            _noAds = true;
                            if (_afterLoadData) {
                                showMainActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

        AppOpenAd.load(
                this, this.getString(R.string.advert_splash), request,
                loadCallback);
    }

    private void startAdvertTimer() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with no advert by 8000 ms, _afterAdvert is false and MainActivity
                // opens; an advert loaded at 5 s keeps the timer silent, and its dismissal
                // navigates instead.
                if (!_afterAdvert && !SplashActivity.this.isFinishing()) {
                    _afterTimer = true;

                    showMainActivity();
                }
            }
        }, 8000);
    }

    private void showMainActivity() {
        this._afterAdvert = true;
        // Several paths call this; the first one calls finish, and later calls stop here because
        // isFinishing is then true.
        if (this.isFinishing()) return;
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(mainIntent);
        this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        SplashActivity.this.finish();
    }

    private boolean checkInternetConnection()
    {
        boolean isInternet = InternetHelper.isInternet(this);
        if (false == isInternet) {

            _internetAlertDialog = new AlertDialog.Builder(this).create();
            _internetAlertDialog.setMessage("Brak połączenia z internetem!");
            // Dialog buttons dismiss the dialog; retry runs checkInternet again, which builds a
            // new dialog if the device is still offline.
            _internetAlertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Zamknij", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    SplashActivity.this.finish();
                }
            });

            _internetAlertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Spróbuj ponownie", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    SplashActivity.this.checkInternet();
                }
            });

            _internetAlertDialog.setCancelable(true);
            // Back or a tap outside cancels the dialog, and onCancel turns that into closing this
            // screen.
            _internetAlertDialog.setOnCancelListener(this);
            // Avoids showing a dialog on an activity that is already closing.
            if (!this.isFinishing())
            {
                _internetAlertDialog.show();
            }
        }

        return isInternet;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        SplashActivity.this.finish();
    }

    @Override
    public void onCompleteRmfTask(Object sender, Object result) {
        this.checkInternet();
    }

    @Override
    public void onErrorRmfTask(Object ex) {
        this.checkInternet();
    }
}
