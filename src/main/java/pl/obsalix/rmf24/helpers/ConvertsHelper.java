package pl.obsalix.rmf24.helpers;

import android.graphics.Color;
import android.text.TextUtils;

public class ConvertsHelper {
    /**
     * Kolor dla pustego lub blednego zapisu, np. kategorii podcastow, ktore nie maja koloru.
     */
    private static final int DEFAULT_COLOR = Color.DKGRAY;

    /**
     * Zamienia zapis "#RRGGBB" (lub "#AARRGGBB") na kolor. Nigdy nie rzuca: parsowanie modeli
     * nie ma wokol siebie obslugi bledow.
     */
    public static int stringColorToInt(String color) {
        if (TextUtils.isEmpty(color))
            return DEFAULT_COLOR;
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return DEFAULT_COLOR;
        }
    }
}
