/*
 * Shows the podcast categories from the application's shared data as swipeable pages and drives a
 * bottom player bar for the podcast the player manager is playing. Player callbacks for buffer,
 * start, stop, progress and error update the bar only when the object is a Podcast.
 * _currentPodcast holds the last one started, so the bar button can toggle it. The seek bar sends
 * positions to the player only for user drags, and _startSeeking keeps progress callbacks from
 * moving the thumb mid-drag. onStart rebuilds the bar when a podcast is already playing.
 */
package pl.obsalix.rmf24.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.List;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.adapters.PodcastFragmentAdapter;
import pl.obsalix.rmf24.core.Rmf24Application;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.helpers.DateTimeHelper;
import pl.obsalix.rmf24.misc.ReaderViewPagerTransformer;
import pl.obsalix.rmf24.model.MultimediaObject;
import pl.obsalix.rmf24.model.Podcast;
import pl.obsalix.rmf24.model.PodcastCategory;

/**
 * Activity odpowiedzialna za pokazywanie podcastów we viewpagerze.
 */
public class PodcastActivity extends BaseRmf24Activity implements ViewPager.OnPageChangeListener, SeekBar.OnSeekBarChangeListener {
	@BindView(R.id.podcast_view_pager)
	ViewPager _viewPager;
	@BindView(R.id.podcast_player_title)
	TextView _podcastTitle;
	@BindView(R.id.podcast_player_current_time)
	TextView _podcastCurrentTime;
	@BindView(R.id.podcast_player_total_time)
	TextView _podcastTotalTime;
	@BindView(R.id.podcast_player_seekBar)
	SeekBar _podcastSeek;
	@BindView(R.id.podcast_player_button)
	ImageView _podcastButton;
	@BindView(R.id.podcast_player_layout)
	LinearLayout _playerLayout;

	/**
	 * Tag do logowania
	 */
	protected static final String TAG = "PodcastActivity";
	/**
	 * Lista kategorii podcastów
	 */
	private List<PodcastCategory> _podcastCategories;
	/**
	 * Manager fragmentów do wczytywania
	 */
	private FragmentManager _fragmentManager;
	/**
	 * Adapter dla viewpagera
	 */
	private PodcastFragmentAdapter _adapter;
	/**
	 * Aktualny podcast który się wczytuje
	 */
	private Podcast _currentPodcast;

	/**
	 * Czy uzytkownik przesuwa seekbar
	 */
	private boolean _startSeeking;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_noBanner = true;
		setContentView(R.layout.activity_podcast);

		_podcastCategories = Rmf24Application.DataCenter.podcastsCategories;

		_fragmentManager = getSupportFragmentManager();
		_adapter = new PodcastFragmentAdapter(_fragmentManager, _podcastCategories);

		_viewPager.setAdapter(_adapter);
		_viewPager.setPageTransformer(false, new ReaderViewPagerTransformer(ReaderViewPagerTransformer.TransformType.SLIDE_OVER));
		// Keeps two pages on each side of the current one alive, so neighbouring category
		// fragments are not rebuilt on every swipe.
		_viewPager.setOffscreenPageLimit(2);
		_viewPager.addOnPageChangeListener(this);
		//ustaw item ktory ma byc pokazany
		int intExtra = getIntent().getIntExtra("index", 0);
		_viewPager.setCurrentItem(intExtra);

		// The activity handles the button click itself, and onClick also passes the view to the
		// base handler.
		_podcastButton.setOnClickListener(this);
		_podcastSeek.setOnSeekBarChangeListener(this);
	}

	@Override
	protected String getGemiusName() {
		return "PODCAST";
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Only a podcast that is playing at this moment restores the bar. A stopped podcast or
		// another media type leaves the bar as the layout defines it.
		if (_playerManager.getCurrentPlaying() instanceof Podcast) {
			if (_playerManager.getCurrentPlaying().isPlaying()) {
				Podcast podcast = (Podcast) _playerManager.getCurrentPlaying();
				_podcastTitle.setText(podcast.getTitle());
				_podcastSeek.setEnabled(true);
				// The seek bar maximum is the duration, so progress values from playerOnProgress
				// map straight onto it.
				_podcastSeek.setMax(podcast.getDuration());
				_podcastButton.setImageResource(R.drawable.stop_btn);
				_podcastTotalTime.setText(DateTimeHelper.milisecondsToFormatTime(podcast.getDuration()));
				_currentPodcast = podcast;
				_playerLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);

		this.showBackButton();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void playerStartBuffer(MultimediaObject object) {
		super.playerStartBuffer(object);
		// Reports the media URL as a screen name every time buffering starts, so replaying the
		// same podcast is counted again.
		if (object instanceof Podcast) {
			//send analytics
			AnalyticsHelper.sendScreenView(this.getApplication(), "PLAY " + object.getMediaUrl());
			//animacja wjazdu playera
			if (_playerLayout.getVisibility() == View.GONE) {
				// The bar slides in only from the GONE state and is set to VISIBLE in
				// onAnimationEnd, after the 500 ms animation.
				Animation anim = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
				_playerLayout.setAnimation(anim);
				_playerLayout.animate()
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								_playerLayout.setVisibility(View.VISIBLE);
							}
						})
						.setDuration(500)
						.start();

			}
		}
	}

	@Override
	public void playerStartPlaying(MultimediaObject object) {
		super.playerStartPlaying(object);
		if (object instanceof Podcast) {
			// Mirrors the setup in onStart and keeps _currentPodcast in step with the podcast the
			// player reports as started.
			Podcast podcast = (Podcast) object;
			_podcastTitle.setText(podcast.getTitle());
			_podcastSeek.setEnabled(true);
			_podcastSeek.setMax(podcast.getDuration());
			_podcastButton.setImageResource(R.drawable.stop_btn);
			_podcastTotalTime.setText(DateTimeHelper.milisecondsToFormatTime(podcast.getDuration()));
			_currentPodcast = podcast;
		}
	}

	@Override
	public void playerStopPlaying(MultimediaObject object) {
		super.playerStopPlaying(object);
		if (object instanceof Podcast) {
			// Stopping resets only the button icon and the time label. The seek bar keeps its
			// progress and stays enabled, and _currentPodcast is kept so the button can start it
			// again.
			_podcastButton.setImageResource(R.drawable.play_btn);
			_podcastCurrentTime.setText(DateTimeHelper.milisecondsToFormatTime(0));
		}
	}

	@Override
	public void playerOnError(MultimediaObject object) {
		// Unlike stop, an error disables seeking and hides the whole bar; the next buffer callback
		// slides it in again.
		if (object instanceof Podcast) {
			_podcastButton.setImageResource(R.drawable.play_btn);
			_podcastSeek.setProgress(0);
			_podcastSeek.setEnabled(false);
			_podcastCurrentTime.setText(DateTimeHelper.milisecondsToFormatTime(0));
			_playerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void playerOnProgress(MultimediaObject object) {
		super.playerOnProgress(object);
		if (object instanceof Podcast) {
			Podcast podcast = (Podcast) object;
			// While the user drags, only the time label follows playback, so the thumb stays under
			// the finger.
			if (!_startSeeking) {
				_podcastSeek.setProgress(podcast.getProgress());
			}
			_podcastCurrentTime.setText(DateTimeHelper.milisecondsToFormatTime(podcast.getProgress()));
		}
	}

	@Override
	public void onClick(View v) {
		// The button does nothing until a podcast has started in this activity or was found
		// playing in onStart.
		if (v == _podcastButton) {
			if (_currentPodcast != null) {
				_playerManager.playOrStopObject(_currentPodcast);
			}
		}

		super.onClick(v);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Calls to setProgress from playerOnProgress arrive with fromUser false, so they never
		// seek the player.
		if (fromUser) {
			_playerManager.seek(progress);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		_startSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		_startSeeking = false;
	}
}
