package unnamed;

/**
 * Joins the texts of the AR screen's labels, such as "#2 (bssid)".
 */
public final class StringFormatter {

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }

    /** The number between prefix and suffix: numbered(2, "#", " (") gives "#2 (". */
    public static String numbered(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
