/*
 * Binds the views of the activity_vrv2 layout: four floating action buttons, a RecyclerView
 * picker, two linear layouts, a FragmentContainerView and five included sub-layouts. Each include
 * is exposed through its own nested binding class: Layout2Binding, HelpLayoutBinding,
 * NavMapBinding, SsidContainerBinding or QuatBinding. bind walks the IDs in field order, wraps
 * each include as soon as it is found, and throws with the first missing ID. inflate only creates
 * the tree and defers to bind. frameLayout and the private rootView refer to the same root.
 */
package ua.com.weldemex.wifivr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ua.com.weldemex.wifivr.R;

/**
 * Holds references only. Every field is final and set once by the private constructor.
 */
public final class ActivityVrv2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the include with ID debuglayout, wrapped by Layout2Binding.
   */
  @NonNull
  public final Layout2Binding debuglayout;

  @NonNull
  public final FloatingActionButton fabAddpoint;

  @NonNull
  public final FloatingActionButton fabAlert;

  @NonNull
  public final FloatingActionButton fabRecord;

  @NonNull
  public final FloatingActionButton fabSave;

  /**
   * Same object as rootView, filled by casting the root rather than by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final HelpLayoutBinding helpLayout;

  @NonNull
  public final RecyclerView horizontalPicker;

  @NonNull
  public final LinearLayout interferingContainer;

  @NonNull
  public final LinearLayout linearL;

  @NonNull
  public final NavMapBinding navMap;

  @NonNull
  public final SsidContainerBinding navSsidContainer;

  @NonNull
  public final QuatBinding quatLayout;

  /**
   * Found by ID like the other children. bind does not touch what the container holds.
   */
  @NonNull
  public final FragmentContainerView uxFragment;

  /**
   * Reached only from bind, after all thirteen ID lookups and the five nested bindings have
   * succeeded.
   */
  private ActivityVrv2Binding(@NonNull ConstraintLayout rootView,
      @NonNull Layout2Binding debuglayout, @NonNull FloatingActionButton fabAddpoint,
      @NonNull FloatingActionButton fabAlert, @NonNull FloatingActionButton fabRecord,
      @NonNull FloatingActionButton fabSave, @NonNull ConstraintLayout frameLayout,
      @NonNull HelpLayoutBinding helpLayout, @NonNull RecyclerView horizontalPicker,
      @NonNull LinearLayout interferingContainer, @NonNull LinearLayout linearL,
      @NonNull NavMapBinding navMap, @NonNull SsidContainerBinding navSsidContainer,
      @NonNull QuatBinding quatLayout, @NonNull FragmentContainerView uxFragment) {
    this.rootView = rootView;
    this.debuglayout = debuglayout;
    this.fabAddpoint = fabAddpoint;
    this.fabAlert = fabAlert;
    this.fabRecord = fabRecord;
    this.fabSave = fabSave;
    this.frameLayout = frameLayout;
    this.helpLayout = helpLayout;
    this.horizontalPicker = horizontalPicker;
    this.interferingContainer = interferingContainer;
    this.linearL = linearL;
    this.navMap = navMap;
    this.navSsidContainer = navSsidContainer;
    this.quatLayout = quatLayout;
    this.uxFragment = uxFragment;
  }

  /**
   * Covariant return, so callers get the root as a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout parameters are not fitted to a container and nothing
   * is attached.
   */
  @NonNull
  public static ActivityVrv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVrv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root. A non-null parent only shapes its
    // layout parameters, and attaching happens below when asked, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_vrv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if debuglayout and all four floating buttons are found but help_layout is not,
   * the frameLayout cast has already run, id holds R.id.help_layout at the break, and the message
   * ends with that entry's name.
   */
  @NonNull
  public static ActivityVrv2Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labelled block is left by break on the first null lookup. Otherwise it returns from
    // inside, so the throw below is skipped.
    missingId: {
      id = R.id.debuglayout;
      View debuglayout = ViewBindings.findChildViewById(rootView, id);
      if (debuglayout == null) {
        break missingId;
      }
      // The very first lookup is an include, so a layout missing debuglayout fails before any
      // button is searched.
      Layout2Binding binding_debuglayout = Layout2Binding.bind(debuglayout);

      id = R.id.fabAddpoint;
      FloatingActionButton fabAddpoint = ViewBindings.findChildViewById(rootView, id);
      if (fabAddpoint == null) {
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

      // Casting the root happens mid-chain. A root that is not a ConstraintLayout throws
      // ClassCastException here, before help_layout is looked up.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      id = R.id.help_layout;
      View helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }
      HelpLayoutBinding binding_helpLayout = HelpLayoutBinding.bind(helpLayout);

      id = R.id.horizontal_picker;
      RecyclerView horizontalPicker = ViewBindings.findChildViewById(rootView, id);
      if (horizontalPicker == null) {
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

      id = R.id.nav_map;
      View navMap = ViewBindings.findChildViewById(rootView, id);
      if (navMap == null) {
        break missingId;
      }
      NavMapBinding binding_navMap = NavMapBinding.bind(navMap);

      id = R.id.nav_ssid_container;
      View navSsidContainer = ViewBindings.findChildViewById(rootView, id);
      if (navSsidContainer == null) {
        break missingId;
      }
      // Each nested binding is built immediately after its include is found, in the same order as
      // the fields.
      SsidContainerBinding binding_navSsidContainer = SsidContainerBinding.bind(navSsidContainer);

      id = R.id.quat_layout;
      View quatLayout = ViewBindings.findChildViewById(rootView, id);
      if (quatLayout == null) {
        break missingId;
      }
      // QuatBinding wraps the last include. Only ux_fragment remains to be found after this.
      QuatBinding binding_quatLayout = QuatBinding.bind(quatLayout);

      // Thirteenth and final ID lookup. Passing this check leads straight to the constructor.
      id = R.id.ux_fragment;
      FragmentContainerView uxFragment = ViewBindings.findChildViewById(rootView, id);
      if (uxFragment == null) {
        break missingId;
      }

      // rootView and frameLayout are given the same root object.
      return new ActivityVrv2Binding((ConstraintLayout) rootView, binding_debuglayout, fabAddpoint,
          fabAlert, fabRecord, fabSave, frameLayout, binding_helpLayout, horizontalPicker,
          interferingContainer, linearL, binding_navMap, binding_navSsidContainer,
          binding_quatLayout, uxFragment);
    }
    // Reached only through a break, with id naming the view that was not found. It is turned into
    // a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
