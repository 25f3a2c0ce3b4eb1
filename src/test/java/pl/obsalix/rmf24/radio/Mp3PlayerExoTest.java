/*
 * Plays a stream from the test server through the MP3 player and records the name of each callback
 * in order. The check looks only from the first "buffer" onward and removes repeated names. Any
 * repeats of buffer or play therefore still pass, as long as the first-seen order is buffer, play,
 * stop and the last event is stop. An error callback would add a fourth name and fail the check.
 */
package pl.obsalix.rmf24.radio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.TestApp;
import stubserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class Mp3PlayerExoTest {

    @Test
    public void playsTheStreamAndReportsBufferPlayAndStop() throws Exception {
        FeedServer server = TestApp.start();
        List<String> events = new ArrayList<>();
        BasePlayerExo player = new Mp3PlayerExo(RuntimeEnvironment.getApplication());
        player.setPlayerCallback(new AbstractPlayer.PlayerCallback() {
            public void onPlayerPlay() { events.add("play"); }
            public void onPlayerError(String message, int extra, int fatal) { events.add("error"); }
            public void onPlayerStop() { events.add("stop"); }
            public void onPlayerBuffer() { events.add("buffer"); }
        });

        player.play(server.url() + "/stream/rmf24.mp3");
        // Stop is called only after play was reported, so the stop event follows a stream that
        // really started.
        TestApp.waitUntil(() -> events.contains("play"));
        player.stop();

        assertEquals(List.of("buffer", "play", "stop"), events.subList(events.indexOf("buffer"), events.size()).stream().distinct().toList());
        assertEquals("stop", events.get(events.size() - 1));
    }
}
