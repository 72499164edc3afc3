/*
 * Binds the views of the activity_vr layout: four floating action buttons, a RecyclerView picker,
 * a NumberPicker from this app's own package, an alert image, two linear layouts, five TextViews
 * and two included sub-layouts wrapped in their own binding classes. A caller can let inflate
 * create the tree and pass it on, or can hand an existing tree to bind. bind resolves every
 * required ID in turn and throws at the first absent one, so a binding it returns has every field
 * set. frameLayout is not found by ID. It is the root itself, held a second time under another
 * name.
 */
package ua.com.weldemex.wifivr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.com.weldemex.wifivr.NumberPicker;
import ua.com.weldemex.wifivr.R;

/**
 * Instances hold references to the views and no other state. All fields are final.
 */
public final class ActivityVrBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton buttonPlaceValue;

  @NonNull
  public final FloatingActionButton fabRecord;

  @NonNull
  public final FloatingActionButton fabRouter;

  @NonNull
  public final FloatingActionButton fabSave;

  /**
   * Refers to the same ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final RecyclerView horizontalPicker;

  @NonNull
  public final ImageView imageAlertPermission;

  @NonNull
  public final LinearLayout interferingContainer;

  @NonNull
  public final LinearLayout linearL;

  /**
   * Typed as the app's own NumberPicker. The generic lookup result is cast on assignment, so the
   * mode_picker view must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final NumberPicker modePicker;

  /**
   * Nested binding for the nav_map include. Its child views are reached through this object.
   */
  @NonNull
  public final NavMapBinding navMap;

  @NonNull
  public final SsidContainerBinding navSsidContainer;

  @NonNull
  public final TextView tvDebug;

  @NonNull
  public final TextView tvDebug1;

  @NonNull
  public final TextView tvDebug2;

  @NonNull
  public final TextView tvDebug3;

  @NonNull
  public final TextView vrValueold;

  /**
   * Called only from bind, after all seventeen other values have been obtained.
   */
  private ActivityVrBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton buttonPlaceValue, @NonNull FloatingActionButton fabRecord,
      @NonNull FloatingActionButton fabRouter, @NonNull FloatingActionButton fabSave,
      @NonNull ConstraintLayout frameLayout, @NonNull RecyclerView horizontalPicker,
      @NonNull ImageView imageAlertPermission, @NonNull LinearLayout interferingContainer,
      @NonNull LinearLayout linearL, @NonNull NumberPicker modePicker, @NonNull NavMapBinding navMap,
      @NonNull SsidContainerBinding navSsidContainer, @NonNull TextView tvDebug,
      @NonNull TextView tvDebug1, @NonNull TextView tvDebug2, @NonNull TextView tvDebug3,
      @NonNull TextView vrValueold) {
    this.rootView = rootView;
    this.buttonPlaceValue = buttonPlaceValue;
    this.fabRecord = fabRecord;
    this.fabRouter = fabRouter;
    this.fabSave = fabSave;
    this.frameLayout = frameLayout;
    this.horizontalPicker = horizontalPicker;
    this.imageAlertPermission = imageAlertPermission;
    this.interferingContainer = interferingContainer;
    this.linearL = linearL;
    this.modePicker = modePicker;
    this.navMap = navMap;
    this.navSsidContainer = navSsidContainer;
    this.tvDebug = tvDebug;
    this.tvDebug1 = tvDebug1;
    this.tvDebug2 = tvDebug2;
    this.tvDebug3 = tvDebug3;
    this.vrValueold = vrValueold;
  }

  /**
   * Returns the ConstraintLayout type so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not fitted to any container and
   * the tree is not attached.
   */
  @NonNull
  public static ActivityVrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that inflate returns the layout root itself. Attaching is
    // done by hand below, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_vr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if every view up to linear_l exists but mode_picker is absent, id holds
   * R.id.mode_picker at the break and the message ends with that entry's name. Views after it,
   * such as the debug TextViews, are never searched.
   */
  @NonNull
  public static ActivityVrBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The throw after this block runs only if a break leaves it. A full pass returns from inside.
    missingId: {
      id = R.id.button_place_value;
      FloatingActionButton buttonPlaceValue = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlaceValue == null) {
        break missingId;
      }

      id = R.id.fabRecord;
      FloatingActionButton fabRecord = ViewBindings.findChildViewById(rootView, id);
      if (fabRecord == null) {
        break missingId;
      }

      id = R.id.fabRouter;
      FloatingActionButton fabRouter = ViewBindings.findChildViewById(rootView, id);
      if (fabRouter == null) {
        break missingId;
      }

      id = R.id.fabSave;
      FloatingActionButton fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

      // The cast happens partway through the chain. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, even when later views would also be missing.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.horizontal_picker;
      RecyclerView horizontalPicker = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPicker == null) {
        break missingId;
      }

      id = R.id.imageAlertPermission;
      ImageView imageAlertPermission = ViewBindings.findChildViewById(rootView, id);
      if (imageAlertPermission == null) {
        break missingId;
      }

      id = R.id.interfering_container;
      LinearLayout interferingContainer = ViewBindings.findChildViewById(rootView, id);
      if (interferingContainer == null) {
        break missingId;
      }

      id = R.id.linear_l;
      LinearLayout linearL = ViewBindings.findChildViewById(rootView, id);
      if (linearL == null) {
        break missingId;
      }

      id = R.id.mode_picker;
      NumberPicker modePicker = ViewBindings.findChildViewById(rootView, id);
      if (modePicker == null) {
        break missingId;
      }

      id = R.id.nav_map;
      // An include is found as a plain View and wrapped right after the null check.
      View navMap = ViewBindings.findChildViewById(rootView, id);
      if (navMap == null) {
        break missingId;
      }
      // Wrapping happens before the next lookup, so anything NavMapBinding.bind throws comes ahead
      // of checks on later IDs.
      NavMapBinding binding_navMap = NavMapBinding.bind(navMap);

      id = R.id.nav_ssid_container;
      View navSsidContainer = ViewBindings.findChildViewById(rootView, id);
      if (navSsidContainer == null) {
        break missingId;
      }
      // Same pattern as nav_map: the included root is wrapped by its own binding class before the
      // lookups continue.
      SsidContainerBinding binding_navSsidContainer = SsidContainerBinding.bind(navSsidContainer);

      id = R.id.tv_debug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      id = R.id.tv_debug1;
      TextView tvDebug1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug1 == null) {
        break missingId;
      }

      id = R.id.tv_debug2;
      TextView tvDebug2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug2 == null) {
        break missingId;
      }

      id = R.id.tv_debug3;
      TextView tvDebug3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug3 == null) {
        break missingId;
      }

      id = R.id.vr_valueold;
      TextView vrValueold = ViewBindings.findChildViewById(rootView, id);
      if (vrValueold == null) {
        break missingId;
      }

      // rootView and frameLayout receive the same object.
      return new ActivityVrBinding((ConstraintLayout) rootView, buttonPlaceValue, fabRecord,
          fabRouter, fabSave, frameLayout, horizontalPicker, imageAlertPermission,
          interferingContainer, linearL, modePicker, binding_navMap, binding_navSsidContainer,
          tvDebug, tvDebug1, tvDebug2, tvDebug3, vrValueold);
    }
    // getResourceName maps the numeric ID to a package:id/entry string, which makes the exception
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
