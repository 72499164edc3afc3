/*
 * Gives typed access to the views of the activity_vr_arcore layout: a button, three floating
 * action buttons, a horizontal RecyclerView picker, a permission alert image, two linear layouts,
 * a GLSurfaceView and two included sub-layouts. inflate builds the tree and passes it to bind.
 * bind looks up each required view by ID, throws at the first missing one, and otherwise builds
 * the object through the private constructor. The two includes, nav_map and nav_ssid_container,
 * are exposed as NavMapBinding and SsidContainerBinding objects instead of raw views.
 * relativeLayout2 holds the same root object that getRoot returns.
 */
package ua.com.weldemex.wifivr.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.com.weldemex.wifivr.R;

/**
 * Holds only view references, and none of them change once bind has returned.
 */
public final class ActivityVrArcoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final FloatingActionButton fabAlert;

  @NonNull
  public final FloatingActionButton fabRecord;

  @NonNull
  public final FloatingActionButton fabSave;

  @NonNull
  public final RecyclerView horizontalPicker;

  @NonNull
  public final ImageView imageAlertPermission;

  @NonNull
  public final LinearLayout interferingContainer;

  @NonNull
  public final LinearLayout linearL;

  /**
   * Nested binding for the included nav_map subtree. Its views are reached through this object,
   * not directly through fields of this class.
   */
  @NonNull
  public final NavMapBinding navMap;

  @NonNull
  public final SsidContainerBinding navSsidContainer;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by
   * looking it up.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final GLSurfaceView surfaceview;

  /**
   * Called only from bind, once every required view and both nested bindings exist.
   */
  private ActivityVrArcoreBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull FloatingActionButton fabAlert, @NonNull FloatingActionButton fabRecord,
      @NonNull FloatingActionButton fabSave, @NonNull RecyclerView horizontalPicker,
      @NonNull ImageView imageAlertPermission, @NonNull LinearLayout interferingContainer,
      @NonNull LinearLayout linearL, @NonNull NavMapBinding navMap,
      @NonNull SsidContainerBinding navSsidContainer, @NonNull ConstraintLayout relativeLayout2,
      @NonNull GLSurfaceView surfaceview) {
    this.rootView = rootView;
    this.button = button;
    this.fabAlert = fabAlert;
    this.fabRecord = fabRecord;
    this.fabSave = fabSave;
    this.horizontalPicker = horizontalPicker;
    this.imageAlertPermission = imageAlertPermission;
    this.interferingContainer = interferingContainer;
    this.linearL = linearL;
    this.navMap = navMap;
    this.navSsidContainer = navSsidContainer;
    this.relativeLayout2 = relativeLayout2;
    this.surfaceview = surfaceview;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so no cast is needed to use the root
   * as one.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot size the root for a container, and nothing is attached.
   */
  @NonNull
  public static ActivityVrArcoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. Passing a parent with false still lets
   * the inflater build layout parameters suited to that container.
   */
  @NonNull
  public static ActivityVrArcoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding by hand means root is always the layout's own root, which is
    // what bind expects.
    View root = inflater.inflate(R.layout.activity_vr_arcore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in this order: button, the three floating buttons, picker, alert image, the two
   * linear layouts, the two includes, then the surface view. The exception names whichever
   * required ID is absent first in that order.
   */
  @NonNull
  public static ActivityVrArcoreBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.fabAlert;
      FloatingActionButton fabAlert = ViewBindings.findChildViewById(rootView, id);
      if (fabAlert == null) {
        break missingId;
      }

      id = R.id.fabRecord;
      FloatingActionButton fabRecord = ViewBindings.findChildViewById(rootView, id);
      if (fabRecord == null) {
        break missingId;
      }

      id = R.id.fabSave;
      FloatingActionButton fabSave = ViewBindings.findChildViewById(rootView, id);
      if (fabSave == null) {
        break missingId;
      }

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

      // For an include, the lookup returns the root view of the included layout, so it is typed as
      // plain View before being wrapped.
      id = R.id.nav_map;
      View navMap = ViewBindings.findChildViewById(rootView, id);
      if (navMap == null) {
        break missingId;
      }
      // The view is wrapped at once, so anything NavMapBinding.bind throws comes before the
      // lookups that follow.
      NavMapBinding binding_navMap = NavMapBinding.bind(navMap);

      id = R.id.nav_ssid_container;
      View navSsidContainer = ViewBindings.findChildViewById(rootView, id);
      if (navSsidContainer == null) {
        break missingId;
      }
      SsidContainerBinding binding_navSsidContainer = SsidContainerBinding.bind(navSsidContainer);

      // This is not an ID lookup. The root itself is cast, so no null check is needed and id keeps
      // its previous value.
      ConstraintLayout relativeLayout2 = (ConstraintLayout) rootView;

      id = R.id.surfaceview;
      GLSurfaceView surfaceview = ViewBindings.findChildViewById(rootView, id);
      if (surfaceview == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and relativeLayout2 end up as the
      // same object.
      return new ActivityVrArcoreBinding((ConstraintLayout) rootView, button, fabAlert, fabRecord,
          fabSave, horizontalPicker, imageAlertPermission, interferingContainer, linearL,
          binding_navMap, binding_navSsidContainer, relativeLayout2, surfaceview);
    }
    // Reached only by a break. id then holds the ID of the view that was not found, turned into
    // its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
