package pl.obsalix.rmf24.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import me.leolin.shortcutbadger.ShortcutBadger;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.core.Rmf24Application;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.helpers.GemiusHelper;
import pl.obsalix.rmf24.helpers.GoogleAdvertsHelper;
import pl.obsalix.rmf24.model.MultimediaObject;
import pl.obsalix.rmf24.model.RadioRmfFm;
import pl.obsalix.rmf24.model.Station;
import pl.obsalix.rmf24.players.IPlayerManagerObserver;
import pl.obsalix.rmf24.players.PlayersManager;

/**
 * Klasa podstawowa aktywnosci aplikacji rmf24.
 * Zawiera wspolna sekcje wszystkich aktywnosci z buttonami w gornym panelu, buttonami do przewijania do przodu i tylu czy rowniez odtwarzacz radiowy.
 */
public abstract class BaseRmf24Activity extends AppCompatActivity implements View.OnClickListener, IPlayerManagerObserver {
    /**
     * Wskaznik na globalny menedzer odtwarzaczy.
     */
    protected PlayersManager _playerManager;
    /**
     * Przycisk play stop.
     */
    @BindView(R.id.toolbar_play_stop)
    protected ImageView _playStop;
    /**
     * Przyciski udostepniania newsa.
     */
    @BindView(R.id.toolbar_share)
    protected ImageView _shareButton;
    /**
     * Przycisk "hamburger/powrót" w menu głównym.
     */
    @BindView(R.id.toolbar_navigation)
    protected ImageView _navigationButton;
    /**
     * Banner reklamowy na dole aktywnosci
     */
    @BindView(R.id.base_activity_banner)
    AdManagerAdView _bottomBanner;
    /**
     * Layout w ktorym umieszczany jest banner
     */
    @BindView(R.id.base_activity_banner_layout)
    RelativeLayout _bannerLayout;
    /**
     * Flaga zeby nie wyswietlac banera.
     */
    protected boolean _noBanner = false;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The page view is reported only on first creation. When the activity is recreated after a
        // configuration change or a restore, savedState is non-null, so it is not counted twice.
        if(savedState == null) {
            String gemiusName = getGemiusName();
            // An empty name means this screen is not reported. Subclasses enable reporting by
            // overriding getGemiusName.
            if(!TextUtils.isEmpty(gemiusName))
                GemiusHelper.sendPageViewEvent(this, gemiusName);
        }
    }

    /**
     * Metoda zwracajaca nazwe strony dla gemiusa do raportowania page view
     *
     * @return nazwa strony lub pusty napis gdy nie raportujemy
     */
    protected String getGemiusName() {
        // By default an activity is not reported to Gemius unless it overrides this method.
        return "";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The manager is first assigned here, so it is null until the first onStart. onStop relies
        // on this having run.
        _playerManager = PlayersManager.getInstance();
        //wyczysc badge z ikony aplikacji
        ShortcutBadger.removeCount(this);
        // Registration here is paired with removeObserver in onStop, so player callbacks arrive
        // only while the activity is started. Keep the two calls symmetric.
        _playerManager.registerObserver(this);
        // Playback may have changed while this activity was not observing, so the icon is
        // re-synced from the current state on every start.
        MultimediaObject object = _playerManager.getCurrentPlaying();
        // The stop icon is shown only while the radio itself is playing. Any other current object
        // leaves the play icon.
        if(object != null && object instanceof RadioRmfFm && object.isPlaying()) {
            _playStop.setImageResource(R.drawable.stop_toolbar);
        } else {
            _playStop.setImageResource(R.drawable.play_toolbar);
        }
        showPlayButton();
    }

    @Override
    protected void onStop() {
        //wyrejestuj obserwacje nad menedzerem odtwarzaczy
        _playerManager.removeObserver(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        //merge menu aktywnosci z layoutem glownym
        //i umieszczenie wszystkiego w content_view
        LinearLayout mainView = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_base, null);
        FrameLayout base = (FrameLayout) mainView.findViewById(R.id.base_activity_content);
        // Attaching to the frame places the subclass layout inside the shared toolbar and banner
        // shell.
        getLayoutInflater().inflate(layoutResID, base, true);
        super.setContentView(mainView);
        // This must come after super.setContentView, because the views are looked up in the
        // window. It binds the concrete subclass, so subclass fields are filled in here too.
        ButterKnife.bind(this);
        //obsluga klikniec play/stop i udostepniania
        _playStop.setOnClickListener(this);
        _shareButton.setOnClickListener(this);
        // _noBanner is read only at this point, so a subclass must set it before calling
        // setContentView.
        if(!_noBanner) {
            GoogleAdvertsHelper.showGoogleBanner(_bannerLayout, _bottomBanner);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the bound toolbar buttons.
        if (v == _playStop) {
            playRadio();
        } else if (v == _shareButton) {
            onShareButtonClick();
        }
    }

    /**
     * Metoda wywolywana w momencie nacisniecia przycisku udostepnij
     */
    protected void onShareButtonClick() {
    }

    private void onConnectToService() {
    }

    /**
     * Metoda wywolywana w momencie nacisniecia przycisku hamburgera w lewym gornym rogu
     */
    protected void navigationClick() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This is the reverse of the transition used in showNextActivity.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    //region Metody odpowiedzialne za zmiane stan buttonow w GUI
    /**
     * Wyswietl button udostepniania strony.
     */
    protected void showShareButton() {
        _shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Wyswietl button play/stop.
     */
    protected void showPlayButton() {
        _playStop.setVisibility(View.VISIBLE);
    }

    /**
     * Pokaz button w lewym gornym rogu wygladajaca jak hamburger.
     */
    protected void showNavigationWaffle() {
        _navigationButton.setImageResource(R.drawable.waffle);
        // Each call replaces the listener, so showNavigationWaffle and showBackButton override
        // each other.
        _navigationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                navigationClick();
            }
        });
    }

    /**
     * Pokaz button w lewym gornym rogu jako strzalka do tylu.
     */
    protected void showBackButton() {
        _navigationButton.setImageResource(R.drawable.back);
        _navigationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    //endregion

    /**
     * Metoda wykonuje przejscie do nowej aktywnosci z animacja.
     *
     * @param intent
     */
    public void showNextActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * Metoda ustawia strumien radiowy dla podanej stacji.
     *
     * @param station
     */
    protected void setStation(Station station) {
        RadioRmfFm rmfRadio = new RadioRmfFm(station);
        // The radio is stored application-wide, so the play button in every activity controls this
        // station.
        Rmf24Application.setRadioRmf(rmfRadio);
    }

    /**
     * Metoda wlacza lub zatrzymuje strumien radiowy
     */
    private void playRadio() {
        // Until a station has been set, the play/stop button does nothing.
        if(Rmf24Application.getRadioRmf() != null) {
            _playerManager.playOrStopObject(Rmf24Application.getRadioRmf());
        }
    }

    @Override
    public void playerOnProgress(MultimediaObject obiect) {
    }

    @Override
    public void playerStartBuffer(MultimediaObject object) {
        // Only radio events change the toolbar icon. Buffering spins it until a start, stop or
        // error event clears the animation.
        if(object instanceof RadioRmfFm) {
            AnalyticsHelper.sendScreenView(getApplication(), "PLAY RMF FM");
            _playStop.setImageResource(R.drawable.stop_toolbar);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_button);
            _playStop.startAnimation(anim);
        }
    }

    @Override
    public void playerStartPlaying(MultimediaObject object) {
        if(object instanceof RadioRmfFm) {
            _playStop.clearAnimation();
            _playStop.setImageResource(R.drawable.stop_toolbar);
        } else {
            // When anything other than the radio starts playing, the radio button shows play.
            _playStop.setImageResource(R.drawable.play_toolbar);
        }
    }

    @Override
    public void playerStopPlaying(MultimediaObject object) {
        if(object instanceof RadioRmfFm) {
            _playStop.clearAnimation();
            _playStop.setImageResource(R.drawable.play_toolbar);
        }
    }

    @Override
    public void playerOnError(MultimediaObject object) {
        if(object instanceof RadioRmfFm) {
            _playStop.clearAnimation();
            _playStop.setImageResource(R.drawable.play_toolbar);
        }
    }
}
