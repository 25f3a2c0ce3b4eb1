/*
 * Shows one podcast as a coloured row with a title and a date, plus a stop icon that marks the
 * podcast the shared PlayersManager is playing. The podcast arrives as extra data. Binding it sets
 * the texts, checks the player's current item and registers the view as an observer, which it
 * removes when detached from the window. Player callbacks then show the icon when this podcast
 * starts buffering or playing, and hide it on stop or on an error. Taps send the podcast, not the
 * element data, to clickElement.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.MultimediaObject;
import pl.obsalix.rmf24.model.Podcast;
import pl.obsalix.rmf24.players.IPlayerManagerObserver;
import pl.obsalix.rmf24.players.PlayersManager;

public class PodcastView extends BaseElementView implements IPlayerManagerObserver
{
	/**
	 * One manager instance is fetched when the class loads and is shared by every PodcastView.
	 */
	private static PlayersManager _player = PlayersManager.getInstance();
	@BindView(R.id.view_podcasts_title) TextView _title;
	@BindView(R.id.view_podcasts_date) TextView _date;
	@BindView(R.id.view_podcast_layout) RelativeLayout _layout;
	@BindView(R.id.view_podcasts_stop) ImageView _podcastStop;
	protected Podcast _podcast;

	public PodcastView(Context context, ViewGroup parent)
	{
		super(context, parent);
	}

	public PodcastView(Context context, ViewGroup parent, Podcast podcast, IElementViewClick elementClick)
	{
		super(context, parent, null, podcast, elementClick);
	}

	public PodcastView(Context context, ViewGroup parent, ElementData elementData, IElementViewClick elementClick)
	{
		super(context, parent, elementData, elementClick);
	}

	public PodcastView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PodcastView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onSetData()
	{
		super.onSetData();
	}

	@Override
	protected void onSetExtraData()
	{
		_podcast = (Podcast) _extraData;
		// The icon is reset first, so a reused row does not keep the icon state of the podcast it
		// showed before.
		_podcastStop.setVisibility(INVISIBLE);

		_layout.setBackgroundColor(_podcast.getIntColor());
		_title.setText(_podcast.getTitle());
		_date.setText(_podcast.getPodcastDate());

		super.onSetExtraData();
		// instanceof is false for null, so when nothing is playing the icon stays hidden; equals
		// decides whether the current item is this podcast.
		if (_player.getCurrentPlaying() instanceof Podcast)
		{
			if (_player.getCurrentPlaying().equals(_podcast))
			{
				if (_player.getCurrentPlaying().isPlaying()) _podcastStop.setVisibility(VISIBLE);
				else _podcastStop.setVisibility(INVISIBLE);
			}
		}
		// Registration happens on each bind so the row hears later start and stop events;
		// onDetachedFromWindow calls removeObserver.
		_player.registerObserver(this);
	}

	@Override
	protected void setOnElementClickListener(IElementViewClick elementClick)
	{
		super.setOnElementClickListener(elementClick);
		setClickable(true);
	}

	@Override
	public void onClick(View v)
	{
		clickElement(this, _podcast);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		_player.removeObserver(this);
	}

	@Override
	public void playerStartBuffer(MultimediaObject object)
	{
		if (object.equals(_podcast))
		{
			// The icon already appears while buffering, before playback starts.
			_podcastStop.setVisibility(VISIBLE);
		}
	}

	@Override
	public void playerStartPlaying(MultimediaObject object)
	{
		if (object.equals(_podcast))
		{
			_podcastStop.setVisibility(VISIBLE);
		}
	}

	@Override
	public void playerStopPlaying(MultimediaObject object)
	{
		if (object.equals(_podcast))
		{
			// GONE, unlike the INVISIBLE used when binding, also frees the icon's layout space.
			_podcastStop.setVisibility(GONE);
		}
	}

	@Override
	public void playerOnProgress(MultimediaObject object)
	{
		if (object.equals(_podcast)) {}
	}

	@Override
	public void playerOnError(MultimediaObject object)
	{
		// This callback does not compare the object, so an error for any object hides this row's
		// icon.
		_podcastStop.setVisibility(GONE);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.view_podcast;
	}

}
