/*
 * Keeps at most one change listener per preferences name, stored in a map keyed by that name. The
 * name "__default__" selects the default shared preferences, and any other name opens a private
 * file with that name. Each listener is a PrefsListener given this registry and the name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class PreferenceRegistry {

  public final Context context;
  public final PrefsOwner owner;

  /**
   * SharedPreferences holds its listeners weakly, so this map's strong references are what keep
   * them registered.
   */
  public final HashMap<String, android.content.SharedPreferences.OnSharedPreferenceChangeListener>
      listeners =
      new HashMap<>();

  public PreferenceRegistry(final Context context, final PrefsOwner owner) {
    this.context = context;
    this.owner = owner;
  }

  public final ArrayList<String> pendingNames = new ArrayList<>();

  // Registers a change listener once per preferences name.
  public final synchronized void registerListener(final String name) {
    if (listeners.containsKey(name)) {
      return;
    }

    final SharedPreferences prefs =
        Objects.equals(name, "__default__")
            ? PreferenceManager.getDefaultSharedPreferences(context)
            : context.getSharedPreferences(name, Context.MODE_PRIVATE);

    final SharedPreferences.OnSharedPreferenceChangeListener listener =
        new PrefsListener(this, name);
    listeners.put(name, listener);
    prefs.registerOnSharedPreferenceChangeListener(listener);
  }


}
