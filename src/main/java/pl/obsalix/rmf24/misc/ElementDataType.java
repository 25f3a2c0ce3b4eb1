/*
 * Kinds of list element, each tied to a fixed int from 1 to 11 that getValue returns; ordinal()
 * would give 0 to 10 instead.
 */
package pl.obsalix.rmf24.misc;

public enum  ElementDataType {
    TOP(1),
    SECTIONHEADER(2),
    NEWS(3),
    TWOELEMENTS_PODCAST(4),
    TWOELEMENTS_VIDEO(5),
    THREEELEMENTS(6),
    WAFFLEELEMENT(7),
    HOT_NEWS_HEADER(8),
    BIG_NEWS(9),
    ADVERT_RECTANGLE(10),
    MEGA_IMPORTANT_SECTION(11);

    private final int value;

    ElementDataType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
