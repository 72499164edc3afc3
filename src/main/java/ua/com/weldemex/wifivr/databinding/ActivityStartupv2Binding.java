/*
 * Binds the activity_startupv2 layout into one object whose public final fields give typed access
 * to ten child views: an ad banner, a Lottie animation, two start buttons, an image button, two
 * images, a radio group and two radio buttons. Callers can call inflate, which creates the tree
 * and hands it to bind, or they can pass an existing tree straight to bind. bind looks up every
 * required view by ID and throws at the first one it cannot find. It calls the private constructor
 * only after all lookups succeed, so a returned object has no null fields.
 */
package ua.com.weldemex.wifivr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

import ua.com.weldemex.wifivr.R;

/**
 * Instances never change after construction, because every field is final and is set only in the
 * private constructor.
 */
public final class ActivityStartupv2Binding implements ViewBinding {
  /**
   * Root of the inflated tree. It stays private and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final MaterialButton buttonstart;

  @NonNull
  public final MaterialButton buttonstartArcore;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final RadioButton lte;

  @NonNull
  public final RadioGroup toggle;

  @NonNull
  public final RadioButton wifi;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only after every lookup
   * has succeeded.
   */
  private ActivityStartupv2Binding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull LottieAnimationView animationView, @NonNull MaterialButton buttonstart,
      @NonNull MaterialButton buttonstartArcore, @NonNull ImageButton imageButton,
      @NonNull ImageView imageView4, @NonNull ImageView imageView9, @NonNull RadioButton lte,
      @NonNull RadioGroup toggle, @NonNull RadioButton wifi) {
    this.rootView = rootView;
    this.adView = adView;
    this.animationView = animationView;
    this.buttonstart = buttonstart;
    this.buttonstartArcore = buttonstartArcore;
    this.imageButton = imageButton;
    this.imageView4 = imageView4;
    this.imageView9 = imageView9;
    this.lte = lte;
    this.toggle = toggle;
    this.wifi = wifi;
  }

  /**
   * Returns the ConstraintLayout type rather than plain View, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is attached to nothing. Layout parameters declared on
   * the XML root are not resolved against any container.
   */
  @NonNull
  public static ActivityStartupv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartupv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is used only to build matching
    // layout parameters for the root. Attaching by hand below keeps root pointing at the layout's
    // own root rather than at the parent.
    View root = inflater.inflate(R.layout.activity_startupv2, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the exception names the first absent view in that order. For
   * example, if adView is found but animationView is not, id still holds R.id.animationView when
   * the block is left, and the message ends with that entry's resource name.
   */
  @NonNull
  public static ActivityStartupv2Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Breaking out of this labelled block is the only path to the throw below. A full pass returns
    // from inside the block instead.
    missingId: {
      // id is set before each lookup, so after a break it names the view that was not found.
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.buttonstart;
      MaterialButton buttonstart = ViewBindings.findChildViewById(rootView, id);
      if (buttonstart == null) {
        break missingId;
      }

      id = R.id.buttonstart_arcore;
      MaterialButton buttonstartArcore = ViewBindings.findChildViewById(rootView, id);
      if (buttonstartArcore == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.lte;
      RadioButton lte = ViewBindings.findChildViewById(rootView, id);
      if (lte == null) {
        break missingId;
      }

      id = R.id.toggle;
      RadioGroup toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.wifi;
      RadioButton wifi = ViewBindings.findChildViewById(rootView, id);
      if (wifi == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. That check
      // happens only after all ten lookups have succeeded.
      return new ActivityStartupv2Binding((ConstraintLayout) rootView, adView, animationView,
          buttonstart, buttonstartArcore, imageButton, imageView4, imageView9, lte, toggle, wifi);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
