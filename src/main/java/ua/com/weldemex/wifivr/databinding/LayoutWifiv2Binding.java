package ua.com.weldemex.wifivr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifivr.R;

/**
 * A view binding class for the layout <code>layout_wifiv2</code>.
 * Provides direct access to the views inside that layout, without using
 * <code>findViewById()</code>.
 */
public final class LayoutWifiv2Binding implements ViewBinding {
  /**
   * The root view of {@link LayoutWifiv2Binding}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names match LayoutWifiBinding, but planelayout here is the ConstraintLayout root, not a
   * LinearLayout child. Code that switches between the two layouts must allow for the different
   * type.
   */
  @NonNull
  public final ImageView imageViewWiFi;

  /**
   * The root view itself.
   */
  @NonNull
  public final ConstraintLayout planelayout;

  @NonNull
  public final TextView planetInfoCard;

  @NonNull
  public final TextView textView6;

  private LayoutWifiv2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewWiFi, @NonNull ConstraintLayout planelayout,
      @NonNull TextView planetInfoCard, @NonNull TextView textView6) {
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
   * Inflates a new instance of {@link LayoutWifiv2Binding} from the given {@link LayoutInflater} by calling {@code inflate(inflater, null, false)}.
   * <p>
   * Use this method if you only have a {@link LayoutInflater} instance, but no parent view group.
   * The inflated layout is not attached to any part of the UI.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @return A new instance of {@link LayoutWifiv2Binding} containing references to all views in the layout.
   * @see #inflate(LayoutInflater, ViewGroup, boolean) To inflate and optionally attach to a parent view group.
   */
  @NonNull
  public static LayoutWifiv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutWifiv2Binding} from the given {@link LayoutInflater}.
   * <p>
   * This method inflates the <code>layout_wifiv2</code> layout and optionally attaches it to the specified parent view group.
   * If <code>attach</code> is {@code true}, the inflated layout will be added as a child of the given <code>parent</code>.
   * If <code>attach</code> is {@code false}, the layout is returned unattached, and you can manage it manually.
   * <p>
   * The returned binding object contains references to all views in the layout.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @param parent   The optional parent view group, used for the layout parameters and,
   *                 if <code>attach</code> is {@code true}, as the parent to add the layout to.
   * @param attach   Whether to attach the inflated layout to the given <code>parent</code>.
   * @return A new instance of {@link LayoutWifiv2Binding} containing direct references to all views in the layout.
   * @see #inflate(LayoutInflater) To inflate without a parent view group.
   */
  @NonNull
  public static LayoutWifiv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // attachToRoot stays false so the returned view is this layout's root and not the parent. The
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_wifiv2, parent, false);
    // When true, parent must be non-null.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link LayoutWifiv2Binding}.
   * <p>
   * This method is used when the layout has already been inflated elsewhere (e.g., manually or via {@code LayoutInflater}),
   * and you want to create a binding object for it.
   *
   * @param rootView The root {@link View} of the <code>layout_wifiv2</code> layout.
   * @return A new instance of {@link LayoutWifiv2Binding} bound to the provided root view.
   * @throws NullPointerException If any required view in the layout is missing.
   */
  @NonNull
  public static LayoutWifiv2Binding bind(@NonNull View rootView) {
    int id;
    // id tracks the latest lookup, so the exception below names the first missing view in the
    // order checked.
    missingId: {
      id = R.id.imageViewWiFi;
      ImageView imageViewWiFi = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWiFi == null) {
        break missingId;
      }

      // planelayout is the root's own id, so no child lookup is done. This cast runs before
      // planetInfoCard and textView6 are checked, so a wrong root type throws ClassCastException
      // even when a child is also missing.
      ConstraintLayout planelayout = (ConstraintLayout) rootView;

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

      // rootView is cast again here, so rootView and planelayout refer to one object.
      return new LayoutWifiv2Binding((ConstraintLayout) rootView, imageViewWiFi, planelayout,
          planetInfoCard, textView6);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
