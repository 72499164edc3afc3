package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Converts a Locale to and from its underscore-separated string form.
 */
public class LocaleTypeAdapter extends ValueAdapter {

    @Override
    public final Object read(JsonInput in) {
        // token 9 is a null value
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        } else {
            String str = in.nextString();
            // Splits into language, country and variant, e.g. "en_US" becomes new Locale("en",
            // "US"). Tokens after the third are ignored.
            StringTokenizer stringTokenizer = new StringTokenizer(str, "_");
            String variant = null;
            if (stringTokenizer.hasMoreElements()) {
                str = stringTokenizer.nextToken();
            } else {
                str = null;
            }
            String country;
            if (stringTokenizer.hasMoreElements()) {
                country = stringTokenizer.nextToken();
            } else {
                country = null;
            }
            if (stringTokenizer.hasMoreElements()) {
                variant = stringTokenizer.nextToken();
            }
            return country == null && variant == null ? new Locale(str) : (variant == null ? new Locale(str, country) : new Locale(str, country, variant));
        }
    }

    @Override
    public final void write(JsonOutput out, Object value) throws IOException {
        Locale locale = (Locale)value;
        // A null locale is written as a null string value.
        if (locale == null) {
            value = null;
        } else {
            value = locale.toString();
        }
        out.writeString((String)value);
    }
}
