package pl.obsalix.rmf24.helpers;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeHelper {
    /**
     * Formaty dat z kanalow: RSS (pubDate) i zapis "rok-miesiac-dzien".
     */
    private static final String[] FEED_FORMATS = {
            "EEE, dd MMM yyyy HH:mm:ss Z",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd"
    };

    public static String dateStringToNewsFormat(String date) {
        return reformat(date, "dd.MM.yyyy HH:mm");
    }

    public static String dateStringToPodcastFormat(String date) {
        return reformat(date, "dd.MM.yyyy");
    }

    /**
     * Zwraca date w podanym formacie albo tekst wejsciowy, gdy nie da sie go odczytac.
     */
    private static String reformat(String date, String pattern) {
        if (TextUtils.isEmpty(date))
            return "";
        Date parsed = parse(date.trim());
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.US).format(parsed);
    }

    private static Date parse(String date) {
        for (String format : FEED_FORMATS) {
            try {
                SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                parser.setLenient(false);
                return parser.parse(date);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * Czy od chwili timestamp minelo juz wiecej niz interval milisekund.
     */
    public static boolean isLater(long timestamp, long interval) {
        return System.currentTimeMillis() > timestamp + interval;
    }

    /**
     * Milisekundy jako "mm:ss", a od godziny "H:mm:ss".
     */
    public static String milisecondsToFormatTime(int miliseconds) {
        int seconds = Math.max(miliseconds, 0) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        seconds = seconds % 60;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
