/*
 * Renders the lead news item next to a podcast and keeps the podcast's play/stop button in step
 * with the shared player. onSetData takes the news from position 0 and the podcast from position 1
 * of the data list, colors and fills the titles, loads the image, shows the stop icon if that
 * podcast is already playing, and registers as a player observer. The observer callbacks then
 * switch the button between stop and play for events about this podcast, and the view unregisters
 * when it leaves the window. Clicks report the news, the podcast or null.
 */
package pl.obsalix.rmf24.views.listelements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.core.Rmf24Application;
import pl.obsalix.rmf24.helpers.AnalyticsHelper;
import pl.obsalix.rmf24.misc.ElementData;
import pl.obsalix.rmf24.model.MultimediaObject;
import pl.obsalix.rmf24.model.News;
import pl.obsalix.rmf24.model.Podcast;
import pl.obsalix.rmf24.players.IPlayerManagerObserver;
import pl.obsalix.rmf24.players.PlayersManager;

/**
 * First top news element with podcast.
 */

public class TopNewsView extends BaseElementView implements ImageLoadingListener, IPlayerManagerObserver {
    /**
     * Top podcast.
     */
    public Podcast _podcast;

    /**
     * News title text view.
     */
    @BindView(R.id.view_top_news_title)
    TextView _newsTitle;

    /**
     * Podcast title text view.
     */
    @BindView(R.id.view_top_news_podcast_title)
    TextView _podcastTitle;

    /**
     * News image view.
     */
    @BindView(R.id.view_top_news_image)
    ImageView _newsImage;

    /**
     * Podcast button image view.
     */
    @BindView(R.id.view_top_news_podcast_button)
    ImageView _podcastButton;

    /**
     * Hot line layout.
     */
    @BindView(R.id.view_top_news_hot_line)
    LinearLayout _hotLine;

    /**
     * Player.
     */
    private static PlayersManager _player = PlayersManager.getInstance();

    public TopNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TopNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopNewsView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public TopNewsView(Context context, ViewGroup parent, ElementData data, IElementViewClick clickListener) {
        super(context, parent, data, clickListener);
    }

    @Override
    protected void onSetData() {
        super.onSetData();
        // Position 0 must be a News and position 1 a Podcast, so the list needs at least two
        // items.
        News news = (News) _data.getDataList().get(0);
        _podcast = (Podcast) _data.getDataList().get(1);

        String color = news.getColor();
        // Only the six-digit form passes, for example "#1A2B3C". "#FFF" or an eight-digit color
        // with alpha is skipped, and the title keeps its background. getColor must not return null
        // here.
        if (true == color.matches("^#([A-Fa-f0-9]{6})$")) {
            int colorInt = Color.parseColor(color);
            _newsTitle.setBackgroundColor(colorInt);
        }

        _newsTitle.setText(news.getTitle().toUpperCase());
        _podcastTitle.setText(_podcast.getTitle());

        ImageLoader loader = ImageLoader.getInstance();
        // The image URL comes from the element's own data object, not from either list item.
        loader.displayImage(_data.getData().getMediaUrl(), _newsImage, this);

        // All three checks are needed: the current item must be a Podcast, must be this podcast,
        // and must be playing; otherwise the button is left as it is.
        if (_player.getCurrentPlaying() instanceof Podcast
                && _player.getCurrentPlaying().equals(_podcast)
                && _player.getCurrentPlaying().isPlaying()) {

            _podcastButton.setImageResource(R.drawable.stop_btn);
        }

        // Pairs with removeObserver in onDetachedFromWindow; the player is static, so without that
        // removal it would keep a reference to this view.
        _player.registerObserver(this);
    }

    @Override
    protected void onInitalize(Context context, ViewGroup parent) {
        super.onInitalize(context, parent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        _player.removeObserver(this);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        // Listeners go on all five child views regardless of the flag, and the hot line is routed
        // to the null branch of onClick.
        _newsTitle.setOnClickListener(this);
        _podcastTitle.setOnClickListener(this);
        _hotLine.setOnClickListener(this);
        _podcastButton.setOnClickListener(this);
        _newsImage.setOnClickListener(this);
    }


    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    /**
     * Element click event handler.
     * Firing element click event with news or podcast object or null (hot line link or on default).
     * @param v - View.
     */
    @Override
    public void onClick(View v) {
        // Reads the list again rather than the fields, so the reported objects match the current
        // element data.
        if (v == _newsTitle || v == _newsImage) {
            clickElement(this, _data.getDataList().get(0));
        } else if (v == _podcastTitle || v == _podcastButton) {
            clickElement(this, _data.getDataList().get(1));
        } else {
            // The hot line, and any other view routed here, reports null.
            clickElement(this, null);
        }
    }

    @Override
    public void playerStartBuffer(MultimediaObject media) {
        // Each player callback compares the media with this view's podcast by equals, so events
        // for other media leave the button alone.
        if (media.equals(_podcast)) {
            _podcastButton.setImageResource(R.drawable.stop_btn);
        }
    }

    @Override
    public void playerStartPlaying(MultimediaObject media) {
        if (media.equals(_podcast)) {
            _podcastButton.setImageResource(R.drawable.stop_btn);
            // The screen-view name is "PLAY " followed by the media URL.
            AnalyticsHelper.sendScreenView(Rmf24Application.getInstance(), "PLAY " + media.getMediaUrl());
        }
    }

    @Override
    public void playerStopPlaying(MultimediaObject media) {
        if (media.equals(_podcast)) {
            _podcastButton.setImageResource(R.drawable.play_btn);
        }
    }

    @Override
    public void playerOnProgress(MultimediaObject media) {
        if (media.equals(_podcast)) {
            // Only logs; progress events change no view.
            Log.i("TOP NEWS", "last fakty - update!");
        }
    }

    @Override
    public void playerOnError(MultimediaObject media) {
        if (media.equals(_podcast)) {
            // An error resets the button to play, the same as a stop does.
            _podcastButton.setImageResource(R.drawable.play_btn);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_top_news;
    }
}
