/*
 * Converts Locale values to and from JSON strings for Gson. Writing uses Locale.toString, and
 * reading splits the string on underscores into language, country and variant. A JSON null maps to
 * a null Locale in both directions.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends com.google.gson.TypeAdapter {

    @Override
    public final Object read(com.google.gson.stream.JsonReader in) throws IOException {
        // a JSON null stands for a null locale
        if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            String str = in.nextString();
            // For example, "en_US" gives the tokens en and US, which builds new Locale("en",
            // "US"); tokens after the third are ignored.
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
            // With one token only the language constructor is used, with two the language and
            // country one, and with three the full one.
            return country == null && variant == null ? new Locale(str) : (variant == null ? new Locale(str, country) : new Locale(str, country, variant));
        }
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
        Locale locale = (Locale)value;
        if (locale == null) {
            value = null;
        } else {
            value = locale.toString();
        }
        // Writes a JSON null for a null locale, otherwise its toString form such as en_US.
        out.value((String)value);
    }
}
