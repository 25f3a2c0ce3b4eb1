/*
 * Binds seven PodcastActivity views by their IDs after the base binding: the pager, title, current
 * and total time labels, seek bar, play button and player bar layout. On unbind it nulls them and
 * then hands over to the base binding. Each lookup throws an exception naming the field when the
 * view is missing or of another type.
 */
package pl.obsalix.rmf24.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import pl.obsalix.rmf24.R;

/**
 * Klasa mapująca widoki dla podcastów
 */
public class PodcastActivity_ViewBinding extends BaseRmf24Activity_ViewBinding
{
	private PodcastActivity target;

    /**
     * Uses the window decor view as the root, so the activity's content view must be set before
     * binding.
     */
    public PodcastActivity_ViewBinding(PodcastActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public PodcastActivity_ViewBinding(PodcastActivity target, View source) {
		super(target, source);

		this.target = target;

		target._viewPager = Utils.findRequiredViewAsType(source, R.id.podcast_view_pager, "field '_viewPager'", ViewPager.class);
		target._podcastTitle = Utils.findRequiredViewAsType(source, R.id.podcast_player_title, "field '_podcastTitle'", TextView.class);
		target._podcastCurrentTime = Utils.findRequiredViewAsType(source, R.id.podcast_player_current_time, "field '_podcastCurrentTime'", TextView.class);
		target._podcastTotalTime = Utils.findRequiredViewAsType(source, R.id.podcast_player_total_time, "field '_podcastTotalTime'", TextView.class);
		target._podcastSeek = Utils.findRequiredViewAsType(source, R.id.podcast_player_seekBar, "field '_podcastSeek'", SeekBar.class);
		target._podcastButton = Utils.findRequiredViewAsType(source, R.id.podcast_player_button, "field '_podcastButton'", ImageView.class);
		target._playerLayout = Utils.findRequiredViewAsType(source, R.id.podcast_player_layout, "field '_playerLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		PodcastActivity target = this.target;
		// Guards against a second unbind, because the first call clears target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target._viewPager = null;
		target._podcastTitle = null;
		target._podcastCurrentTime = null;
		target._podcastTotalTime = null;
		target._podcastSeek = null;
		target._podcastButton = null;
		target._playerLayout = null;

		super.unbind();
	}
}
