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
 * A view binding class for the layout <code>layout_wifiv3</code>.
 * Provides direct access to the views inside that layout, without using
 * <code>findViewById()</code>.
 */
public final class LayoutWifiv3Binding implements ViewBinding {
  /**
   * The root view of {@link LayoutWifiv3Binding}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Adds imageView11 to the views of LayoutWifiBinding. The other views and types are the same,
   * with planelayout a LinearLayout child.
   */
  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageViewWiFi;

  @NonNull
  public final LinearLayout planelayout;

  @NonNull
  public final TextView planetInfoCard;

  @NonNull
  public final TextView textView6;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private LayoutWifiv3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView11,
      @NonNull ImageView imageViewWiFi, @NonNull LinearLayout planelayout,
      @NonNull TextView planetInfoCard, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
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
   * Inflates a new instance of {@link LayoutWifiv3Binding} from the given {@link LayoutInflater} by calling {@code inflate(inflater, null, false)}.
   * <p>
   * Use this method if you only have a {@link LayoutInflater} instance, but no parent view group.
   * The inflated layout is not attached to any part of the UI.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @return A new instance of {@link LayoutWifiv3Binding} containing references to all views in the layout.
   * @see #inflate(LayoutInflater, ViewGroup, boolean) To inflate and optionally attach to a parent view group.
   */
  @NonNull
  public static LayoutWifiv3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so no parent applies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutWifiv3Binding} from the given {@link LayoutInflater}.
   * <p>
   * This method inflates the <code>layout_wifiv3</code> layout and optionally attaches it to the specified parent view group.
   * If <code>attach</code> is {@code true}, the inflated layout will be added as a child of the given <code>parent</code>.
   * If <code>attach</code> is {@code false}, the layout is returned unattached, and you can manage it manually.
   * <p>
   * The returned binding object contains references to all views in the layout.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @param parent   The optional parent view group, used for the layout parameters and,
   *                 if <code>attach</code> is {@code true}, as the parent to add the layout to.
   * @param attach   Whether to attach the inflated layout to the given <code>parent</code>.
   * @return A new instance of {@link LayoutWifiv3Binding} containing direct references to all views in the layout.
   * @see #inflate(LayoutInflater) To inflate without a parent view group.
   */
  @NonNull
  public static LayoutWifiv3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // false keeps the return value as the inflated root. Passing true would return parent, and
    // bind would search the wrong view. parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_wifiv3, parent, false);
    // With attach true, parent must be non-null.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link LayoutWifiv3Binding}.
   * <p>
   * This method is used when the layout has already been inflated elsewhere (e.g., manually or via {@code LayoutInflater}),
   * and you want to create a binding object for it.
   *
   * @param rootView The root {@link View} of the <code>layout_wifiv3</code> layout.
   * @return A new instance of {@link LayoutWifiv3Binding} bound to the provided root view.
   * @throws NullPointerException If any required view in the layout is missing.
   */
  @NonNull
  public static LayoutWifiv3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, starting with imageView11. The first null breaks out with id
    // still set to that view, and the code after the block turns it into the exception.
    missingId: {
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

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

      // The root cast runs last, so a root that has all five children but is not a
      // ConstraintLayout throws ClassCastException here.
      return new LayoutWifiv3Binding((ConstraintLayout) rootView, imageView11, imageViewWiFi,
          planelayout, planetInfoCard, textView6);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
