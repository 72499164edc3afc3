package ua.com.weldemex.wifivr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifivr.R;

/**
 * A view binding class for the layout <code>nav_map</code>.
 * Provides direct access to the views inside that layout, without using
 * <code>findViewById()</code>.
 */
public final class NavMapBinding implements ViewBinding {
  /**
   * The root view of {@link NavMapBinding}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  /**
   * The three ImageViews are all required, and bind throws if any one is absent.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewNorth;

  @NonNull
  public final ImageView mapBorder;

  /**
   * rootView and frameLayout receive the same object from bind.
   */
  private NavMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout, @NonNull ImageView imageView,
      @NonNull ImageView imageViewNorth, @NonNull ImageView mapBorder) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.imageViewNorth = imageViewNorth;
    this.mapBorder = mapBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link NavMapBinding} from the given {@link LayoutInflater} by calling {@code inflate(inflater, null, false)}.
   * <p>
   * Use this method if you only have a {@link LayoutInflater} instance, but no parent view group.
   * The inflated layout is not attached to any part of the UI.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @return A new instance of {@link NavMapBinding} containing references to all views in the layout.
   * @see #inflate(LayoutInflater, ViewGroup, boolean) To inflate and optionally attach to a parent view group.
   */
  @NonNull
  public static NavMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link NavMapBinding} from the given {@link LayoutInflater}.
   * <p>
   * This method inflates the <code>nav_map</code> layout and optionally attaches it to the specified parent view group.
   * If <code>attach</code> is {@code true}, the inflated layout will be added as a child of the given <code>parent</code>.
   * If <code>attach</code> is {@code false}, the layout is returned unattached, and you can manage it manually.
   * <p>
   * The returned binding object contains references to all views in the layout.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @param parent   The optional parent view group, used for the layout parameters and,
   *                 if <code>attach</code> is {@code true}, as the parent to add the layout to.
   * @param attach   Whether to attach the inflated layout to the given <code>parent</code>.
   * @return A new instance of {@link NavMapBinding} containing direct references to all views in the layout.
   * @see #inflate(LayoutInflater) To inflate without a parent view group.
   */
  @NonNull
  public static NavMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attach) {
    // attachToRoot false keeps the nav_map root as the returned view. With true the inflater would
    // return parent, and bind would look for children in the wrong tree.
    View root = inflater.inflate(R.layout.nav_map, parent, false);
    // attach true assumes a non-null parent.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link NavMapBinding}.
   * <p>
   * This method is used when the layout has already been inflated elsewhere (e.g., manually or via {@code LayoutInflater}),
   * and you want to create a binding object for it.
   *
   * @param rootView The root {@link View} of the <code>nav_map</code> layout.
   * @return A new instance of {@link NavMapBinding} bound to the provided root view.
   * @throws NullPointerException If any required view in the layout is missing.
   */
  @NonNull
  public static NavMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // frameLayout is the root's own id, so it is taken by cast instead of a lookup. This cast
      // runs first, so a root that is not a ConstraintLayout throws ClassCastException before any
      // child is checked.
      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      // id is set before each lookup so a miss reports that view's name. The order is imageView,
      // imageViewNorth, map_border.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewNorth;
      ImageView imageViewNorth = ViewBindings.findChildViewById(rootView, id);
      if (imageViewNorth == null) {
        break missingId;
      }

      // The resource id is map_border while the field is mapBorder. The missing-view message uses
      // the resource name.
      id = R.id.map_border;
      ImageView mapBorder = ViewBindings.findChildViewById(rootView, id);
      if (mapBorder == null) {
        break missingId;
      }

      return new NavMapBinding((ConstraintLayout) rootView, frameLayout, imageView, imageViewNorth,
          mapBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
