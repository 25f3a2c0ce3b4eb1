/*
 * Robolectric tests of podcast playback and navigation, with ShadowMediaPlayer as the player and
 * the main looper's clock advanced by hand. openFromTheMainScreen() taps the second podcast on the
 * main list and builds PodcastActivity from the intent that tap starts. page() reaches the grid of
 * the page on screen. Player state is checked through the bar's texts, the play and stop icons by
 * their source resource, the stop mark on each cell and the position saved in DbPodcast.
 */
package pl.obsalix.rmf24.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import co.uk.rushorm.core.RushSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import pl.obsalix.rmf24.R;
import pl.obsalix.rmf24.TestApp;
import pl.obsalix.rmf24.dbmodels.DbPodcast;
import pl.obsalix.rmf24.helpers.DateTimeHelper;
import pl.obsalix.rmf24.model.Podcast;

@RunWith(RobolectricTestRunner.class)
public class PodcastActivityTest {

    /**
     * Scrolls until the row is on screen, then converts the adapter position to a child index. For
     * example, position 12 with first visible position 10 gives child 2.
     */
    private static View mainRow(MainActivity main, int position) {
        ListView rows = main.findViewById(R.id.main_paralax);
        rows.setSelection(position);
        TestApp.waitUntil(() -> rows.getFirstVisiblePosition() <= position && position <= rows.getLastVisiblePosition());
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    /**
     * Idles the main looper for that many seconds of the Robolectric clock. This runs posted
     * timers and the shadow player's scheduled events.
     */
    private static void advance(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns the resource id the drawable was created from, so icons can be compared with
     * R.drawable constants.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(PodcastActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GridView page(PodcastActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment.isMenuVisible())
                return fragment.getView().findViewById(R.id.podcast_grid_view);
        throw new AssertionError("no page shown");
    }

    private static PodcastActivity openFromTheMainScreen() throws Exception {
        MainActivity main = TestApp.startMain().get();
        // Row 12 is the second cell of the podcast pair. Its second layout must open
        // PodcastActivity at index 3.
        mainRow(main, 12).findViewById(R.id.view_two_second_layout).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(3, opened.getIntExtra("index", -1));
        return Robolectric.buildActivity(PodcastActivity.class, opened).setup().get();
    }

    @Test
    public void playsAPodcastWithTheBarsTimesSeeksStopsAndResumesWhereItStopped() throws Exception {
        PodcastActivity activity = openFromTheMainScreen();
        GridView grid = page(activity);
        // The grid fills asynchronously, and three cells are expected.
        TestApp.waitUntil(() -> grid.getChildCount() == 3);
        assertEquals("Reportaże – odcinek 2", ((TextView) grid.getChildAt(1).findViewById(R.id.view_podcasts_title)).getText().toString());

        // One second after the tap, the bar shows the episode, a total of 02:00, the stop icon and
        // the cell's stop mark. Three more seconds move the current time to 00:03.
        grid.getChildAt(1).performClick();
        advance(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.podcast_player_layout).getVisibility());
        assertEquals("Reportaże – odcinek 2", text(activity, R.id.podcast_player_title));
        assertEquals("02:00", text(activity, R.id.podcast_player_total_time));
        assertEquals(R.drawable.stop_btn, icon(activity.findViewById(R.id.podcast_player_button)));
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.view_podcasts_stop).getVisibility());
        advance(3);
        assertEquals("00:03", text(activity, R.id.podcast_player_current_time));
        assertEquals(Thread.NORM_PRIORITY, Thread.currentThread().getPriority());

        // A user seek to 60000 ms must show 01:00 after the next tick.
        activity.onProgressChanged(activity.findViewById(R.id.podcast_player_seekBar), 60000, true);
        advance(1);
        assertEquals("01:00", text(activity, R.id.podcast_player_current_time));

        // Stopping flips the icon back and clears the cell's mark. It also stores the position
        // under the media URL, expected just past the seek point and below 61000.
        activity.findViewById(R.id.podcast_player_button).performClick();
        assertEquals(R.drawable.play_btn, icon(activity.findViewById(R.id.podcast_player_button)));
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.view_podcasts_stop).getVisibility());
        String url = ((Podcast) grid.getItemAtPosition(1)).getMediaUrl();
        int saved = new RushSearch().whereEqual("_url", url).findSingle(DbPodcast.class).get_lastPosition();
        assertTrue(saved >= 60000 && saved < 61000);

        // Playing again resumes near the saved minute, so two seconds later the clock reads 01:01,
        // not 00:02.
        activity.findViewById(R.id.podcast_player_button).performClick();
        advance(2);
        assertEquals("01:01", text(activity, R.id.podcast_player_current_time));
    }

    @Test
    public void anotherPodcastStopsTheFirstAnEndedOneStopsAndAnErrorHidesTheBar() throws Exception {
        PodcastActivity activity = openFromTheMainScreen();
        GridView grid = page(activity);
        TestApp.waitUntil(() -> grid.getChildCount() == 3);
        grid.getChildAt(0).performClick();
        advance(2);
        // Starting cell 2 while cell 0 plays clears cell 0's mark and retitles the bar.
        grid.getChildAt(2).performClick();
        advance(1);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.view_podcasts_stop).getVisibility());
        assertEquals("Reportaże – odcinek 3", text(activity, R.id.podcast_player_title));

        // After 151 seconds episode 3 has ended, so the play icon is back and the cell's mark is
        // cleared.
        advance(151);
        assertEquals(R.drawable.play_btn, icon(activity.findViewById(R.id.podcast_player_button)));
        assertEquals(View.GONE, grid.getChildAt(2).findViewById(R.id.view_podcasts_stop).getVisibility());

        String broken = ((Podcast) grid.getItemAtPosition(0)).getMediaUrl();
        // Media of 60000 ms with a 200 ms preparation delay, set to raise error 1 at 500 ms. The
        // bar must hide and the seek bar must be disabled.
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(60000, 200);
        info.scheduleErrorAtOffset(500, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(broken), info);
        grid.getChildAt(0).performClick();
        advance(2);
        assertEquals(View.GONE, activity.findViewById(R.id.podcast_player_layout).getVisibility());
        assertEquals(false, ((SeekBar) activity.findViewById(R.id.podcast_player_seekBar)).isEnabled());
    }

    @Test
    public void theFaktyPodcastOnTheMainScreenPlaysAndStopsWithItsIcon() throws Exception {
        MainActivity main = TestApp.startMain().get();
        ImageView button = mainRow(main, 1).findViewById(R.id.view_top_news_podcast_button);

        // The button on the top row switches at once to the stop icon. A second later the toolbar
        // control shows with the play_toolbar icon, and a second tap switches the button back.
        button.performClick();
        assertEquals(R.drawable.stop_btn, icon(button));
        advance(1);
        assertTrue(main.findViewById(R.id.toolbar_play_stop).getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.play_toolbar, icon(main.findViewById(R.id.toolbar_play_stop)));

        button.performClick();
        assertEquals(R.drawable.play_btn, icon(button));
    }

    @Test
    public void theListOfPodcastCategoriesOpensACategoryFromTheMenuAndTheMainScreen() throws Exception {
        MainActivity main = TestApp.startMain().get();
        // Row 10 is the podcast section header. Its more link opens a category grid of four, and
        // cell 2 opens PodcastActivity at index 2.
        mainRow(main, 10).findViewById(R.id.view_header_more).performClick();
        PodcastsListActivity list = Robolectric.buildActivity(PodcastsListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = list.findViewById(R.id.podcasts_list_grid_view);
        TestApp.waitUntil(() -> grid.getChildCount() == 4);
        assertEquals("GOŚĆ KRZYSZTOFA ZIEMCA", ((TextView) grid.getChildAt(1).findViewById(R.id.view_podcasts_list_item_text)).getText().toString());

        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(2, opened.getIntExtra("index", -1));
        PodcastActivity activity = Robolectric.buildActivity(PodcastActivity.class, opened).setup().get();
        TestApp.waitUntil(() -> page(activity).getChildCount() == 3);
        assertEquals("Z kamerą wśród polityków – odcinek 1", ((TextView) page(activity).getChildAt(0).findViewById(R.id.view_podcasts_title)).getText().toString());

        // The navigation button opens WaffleActivity, whose podcasts button starts
        // PodcastsListActivity.
        main.findViewById(R.id.toolbar_navigation).performClick();
        WaffleActivity waffle = Robolectric.buildActivity(WaffleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waffle.findViewById(R.id.waffle_button_podcasts).performClick();
        assertEquals(PodcastsListActivity.class.getName(), shadowOf(waffle).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timesAreMinutesAndSecondsUntilAnHour() {
        // Times are minutes and seconds, truncated: 125999 ms is 125 s, shown as 02:05. From one
        // hour on, an unpadded hour is added in front, so 3601000 ms shows as 1:00:01.
        assertEquals("00:00", DateTimeHelper.milisecondsToFormatTime(0));
        assertEquals("02:05", DateTimeHelper.milisecondsToFormatTime(125999));
        assertEquals("1:00:01", DateTimeHelper.milisecondsToFormatTime(3601000));
    }
}
