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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifivr.R;

/**
 * A view binding class for the layout <code>layout_wifi</code>.
 * Provides direct access to the views inside that layout, without using
 * <code>findViewById()</code>.
 */
public final class LayoutWifiBinding implements ViewBinding {
  /**
   * The root view of {@link LayoutWifiBinding}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and set once by the constructor. bind constructs only after
   * all four lookups succeed, so none of these is ever null.
   */
  @NonNull
  public final ImageView imageViewWiFi;

  @NonNull
  public final LinearLayout planelayout;

  @NonNull
  public final TextView planetInfoCard;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so every instance goes through bind and its null checks.
   */
  private LayoutWifiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageViewWiFi,
      @NonNull LinearLayout planelayout, @NonNull TextView planetInfoCard,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.imageViewWiFi = imageViewWiFi;
    this.planelayout = planelayout;
    this.planetInfoCard = planetInfoCard;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutWifiBinding} from the given {@link LayoutInflater} by calling {@code inflate(inflater, null, false)}.
   * <p>
   * Use this method if you only have a {@link LayoutInflater} instance, but no parent view group.
   * The inflated layout is not attached to any part of the UI.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @return A new instance of {@link LayoutWifiBinding} containing references to all views in the layout.
   * @see #inflate(LayoutInflater, ViewGroup, boolean) To inflate and optionally attach to a parent view group.
   */
  @NonNull
  public static LayoutWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, the root's layout params are not resolved against a parent, and attach
    // must be false because there is nothing to add the view to.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutWifiBinding} from the given {@link LayoutInflater}.
   * <p>
   * This method inflates the <code>layout_wifi</code> layout and optionally attaches it to the specified parent view group.
   * If <code>attach</code> is {@code true}, the inflated layout will be added as a child of the given <code>parent</code>.
   * If <code>attach</code> is {@code false}, the layout is returned unattached, and you can manage it manually.
   * <p>
   * The returned binding object contains references to all views in the layout.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @param parent   The optional parent view group, used for the layout parameters and,
   *                 if <code>attach</code> is {@code true}, as the parent to add the layout to.
   * @param attach   Whether to attach the inflated layout to the given <code>parent</code>.
   * @return A new instance of {@link LayoutWifiBinding} containing direct references to all views in the layout.
   * @see #inflate(LayoutInflater) To inflate without a parent view group.
   */
  @NonNull
  public static LayoutWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent instead of
    // this layout's root, and bind would receive the wrong view. The parent is still passed so the
    // root's layout params are generated for it.
    View root = inflater.inflate(R.layout.layout_wifi, parent, false);
    // When attach is true, parent must be non-null because addView is called on it directly.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link LayoutWifiBinding}.
   * <p>
   * This method is used when the layout has already been inflated elsewhere (e.g., manually or via {@code LayoutInflater}),
   * and you want to create a binding object for it.
   *
   * @param rootView The root {@link View} of the <code>layout_wifi</code> layout.
   * @return A new instance of {@link LayoutWifiBinding} bound to the provided root view.
   * @throws NullPointerException If any required view in the layout is missing.
   */
  @NonNull
  public static LayoutWifiBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the resource id of the latest lookup, so breaking out reports exactly the
    // view that was missing. Lookups stop at the first miss, in the order written.
    missingId: {
      id = R.id.imageViewWiFi;
      ImageView imageViewWiFi = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWiFi == null) {
        break missingId;
      }

      id = R.id.planelayout;
      LinearLayout planelayout = ViewBindings.findChildViewById(rootView, id);
      if (planelayout == null) {
        break missingId;
      }

      id = R.id.planetInfoCard;
      TextView planetInfoCard = ViewBindings.findChildViewById(rootView, id);
      if (planetInfoCard == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than the missing-view exception.
      return new LayoutWifiBinding((ConstraintLayout) rootView, imageViewWiFi, planelayout,
          planetInfoCard, textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
