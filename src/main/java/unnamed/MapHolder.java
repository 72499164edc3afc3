/*
 * Pairs a PreferenceRegistry with a HashMap of entries, both fixed once by the constructor.
 */
package unnamed;

import java.util.HashMap;

public final class MapHolder {
    public final PreferenceRegistry sharedState;
    public final HashMap entries;

    public MapHolder(PreferenceRegistry sharedState, HashMap entries) {
        this.sharedState = sharedState;
        this.entries = entries;
    }
}
