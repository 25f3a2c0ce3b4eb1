package pl.obsalix.rmf24.helpers;

import android.text.TextUtils;

/**
 * Zalaczniki serwisu sa dostepne w kilku klasach rozmiaru; klasa to segment sciezki adresu,
 * np. .../C421/zdjecie.jpg.
 */
public class ObsalixAttachmentsHelper {

    /**
     * Podmienia klase rozmiaru w adresie obrazka; adres bez klasy zostaje bez zmian.
     */
    public static String changeImageClass(String imageUrl, String classCode) {
        if (TextUtils.isEmpty(imageUrl))
            return imageUrl;
        return imageUrl.replaceFirst("/C\\d+/", "/" + classCode + "/");
    }
}
