/*
 * Turns an RSS document into Podcast entries: parse walks the XML once, collecting fields per item
 * and appending a Podcast when the item closes, and getPodcastList returns that same list.
 */
package pl.obsalix.rmf24.helpers;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import pl.obsalix.rmf24.model.Podcast;

/**
 * Czyta kanal podcastow RSS 2.0: z kazdego item tytul, pubDate i adres z enclosure.
 */
public class PodcastXmlHelper {
    private final String _xml;
    private final List<Podcast> _podcastList = new ArrayList<>();

    public PodcastXmlHelper(String xml) {
        _xml = xml;
    }

    /**
     * Nie rzuca: pusty lub bledny kanal daje liste tego, co udalo sie odczytac.
     */
    public boolean parse() {
        if (_xml == null)
            return false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(_xml));
            String title = null, date = null, url = null;
            boolean inItem = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Read before the branch because both the start and end tag checks need it.
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG) {
                    if ("item".equals(name)) {
                        inItem = true;
                        // Resetting here keeps one item's fields from leaking into the next.
                        title = date = url = null;
                    } else if (inItem && "title".equals(name)) {
                        // The inItem guard skips the channel's own title; pubDate likewise counts
                        // only inside an item.
                        title = parser.nextText().trim();
                    } else if (inItem && "pubDate".equals(name)) {
                        date = parser.nextText().trim();
                    } else if (inItem && "enclosure".equals(name)) {
                        // The enclosure address comes from its url attribute, not its text.
                        url = parser.getAttributeValue(null, "url");
                    }
                } else if (event == XmlPullParser.END_TAG && "item".equals(name)) {
                    inItem = false;
                    // Items without an enclosure address are dropped; a missing title or date is
                    // passed on as null.
                    if (url != null)
                        _podcastList.add(new Podcast(title, date, url.trim()));
                }
            }
            return true;
        } catch (Exception e) {
            // Items closed before the error remain in the list.
            Log.e("PodcastXmlHelper", "parse", e);
            return false;
        }
    }

    public List<Podcast> getPodcastList() {
        return _podcastList;
    }
}
