/*
 * Holds one station XML document and, after parse, the mp3 and aac stream addresses found in it;
 * the getters return empty strings until parse finds them.
 */
package pl.obsalix.rmf24.helpers;

import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

/**
 * Czyta adresy strumieni stacji:
 * &lt;station&gt;&lt;stream type="mp3"&gt;url&lt;/stream&gt;&lt;stream type="aac"&gt;url&lt;/stream&gt;&lt;/station&gt;.
 * Brakujacy adres to "".
 */
public class PlayerXmlHelper {
    private final String _xml;
    private String _mp3 = "";
    private String _aac = "";

    public PlayerXmlHelper(String xml) {
        _xml = xml;
    }

    /**
     * Nie rzuca: pusty lub bledny dokument zostawia puste adresy.
     */
    public boolean parse() {
        if (_xml == null)
            return false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(_xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // nextText leaves the parser on the closing stream tag, so the loop's next()
                // continues after it.
                if (event == XmlPullParser.START_TAG && "stream".equals(parser.getName())) {
                    String type = parser.getAttributeValue(null, "type");
                    String url = parser.nextText().trim();
                    // Types match case-insensitively; a stream without a type or of another type
                    // is ignored, and a repeated type keeps the last address.
                    if ("mp3".equalsIgnoreCase(type))
                        _mp3 = url;
                    else if ("aac".equalsIgnoreCase(type))
                        _aac = url;
                }
            }
            return true;
        } catch (Exception e) {
            // Addresses read before the error stay set.
            Log.e("PlayerXmlHelper", "parse", e);
            return false;
        }
    }

    public String getMp3() {
        return _mp3;
    }

    public String getAac() {
        return _aac;
    }
}
