/*
 * Binds the activity_settings_tabv2 layout to typed fields. inflate inflates the layout and passes
 * it to bind, which finds the two donate buttons by id and keeps them with the ScrollView root.
 * When a button is missing, bind throws rather than returning a binding with empty fields.
 */
package ua.com.weldemex.wifivr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifivr.R;

/**
 * A view binding class for the layout <code>activity_settings_tabv2</code>, with the views that
 * Settings_tab uses.
 */
public final class ActivitySettingsTabv2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button donateAds;

  @NonNull
  public final Button donatePremium;

  private ActivitySettingsTabv2Binding(@NonNull ScrollView rootView, @NonNull Button donateAds,
      @NonNull Button donatePremium) {
    this.rootView = rootView;
    this.donateAds = donateAds;
    this.donatePremium = donatePremium;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsTabv2Binding inflate(@NonNull LayoutInflater inflater) {
    // The null parent and false attachToRoot leave the view unattached, so the caller must add
    // getRoot() to a window or container itself.
    return bind(inflater.inflate(R.layout.activity_settings_tabv2, null, false));
  }

  @NonNull
  public static ActivitySettingsTabv2Binding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id still set to the failed id, which the
    // exception then names.
    missingId: {
      id = R.id.donateAds;
      Button donateAds = ViewBindings.findChildViewById(rootView, id);
      if (donateAds == null) {
        break missingId;
      }

      id = R.id.donatePremium;
      Button donatePremium = ViewBindings.findChildViewById(rootView, id);
      if (donatePremium == null) {
        break missingId;
      }

      return new ActivitySettingsTabv2Binding((ScrollView) rootView, donateAds, donatePremium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
