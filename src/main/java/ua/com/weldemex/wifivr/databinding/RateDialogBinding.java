package ua.com.weldemex.wifivr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifivr.R;

/**
 * A view binding class for the layout <code>rate_dialog</code>.
 * Provides direct access to the views inside that layout, without using
 * <code>findViewById()</code>.
 */
public final class RateDialogBinding implements ViewBinding {
  /**
   * The root view of {@link RateDialogBinding}.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * dialogInfo comes from resource id dialog_info, and the missing-view message uses the resource
   * name.
   */
  @NonNull
  public final TextView dialogInfo;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * The root view itself.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * Private. bind is the only caller and passes the root twice, as rootView and as relativeLayout.
   */
  private RateDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dialogInfo,
      @NonNull RatingBar ratingBar, @NonNull ConstraintLayout relativeLayout) {
    this.rootView = rootView;
    this.dialogInfo = dialogInfo;
    this.ratingBar = ratingBar;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link RateDialogBinding} from the given {@link LayoutInflater} by calling {@code inflate(inflater, null, false)}.
   * <p>
   * Use this method if you only have a {@link LayoutInflater} instance, but no parent view group.
   * The inflated layout is not attached to any part of the UI.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @return A new instance of {@link RateDialogBinding} containing references to all views in the layout.
   * @see #inflate(LayoutInflater, ViewGroup, boolean) To inflate and optionally attach to a parent view group.
   */
  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link RateDialogBinding} from the given {@link LayoutInflater}.
   * <p>
   * This method inflates the <code>rate_dialog</code> layout and optionally attaches it to the specified parent view group.
   * If <code>attach</code> is {@code true}, the inflated layout will be added as a child of the given <code>parent</code>.
   * If <code>attach</code> is {@code false}, the layout is returned unattached, and you can manage it manually.
   * <p>
   * The returned binding object contains references to all views in the layout.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @param parent   The optional parent view group, used for the layout parameters and,
   *                 if <code>attach</code> is {@code true}, as the parent to add the layout to.
   * @param attach   Whether to attach the inflated layout to the given <code>parent</code>.
   * @return A new instance of {@link RateDialogBinding} containing direct references to all views in the layout.
   * @see #inflate(LayoutInflater) To inflate without a parent view group.
   */
  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // With attachToRoot false, inflate returns the rate_dialog root. With true it would return
    // parent, and bind would search the wrong tree. parent still supplies layout params.
    View root = inflater.inflate(R.layout.rate_dialog, parent, false);
    // attach true needs a non-null parent.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link RateDialogBinding}.
   * <p>
   * This method is used when the layout has already been inflated elsewhere (e.g., manually or via {@code LayoutInflater}),
   * and you want to create a binding object for it.
   *
   * @param rootView The root {@link View} of the <code>rate_dialog</code> layout.
   * @return A new instance of {@link RateDialogBinding} bound to the provided root view.
   * @throws NullPointerException If any required view in the layout is missing.
   */
  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Both children are looked up before the root is cast, so a missing dialog_info or ratingBar
    // is reported as missing even when the root has the wrong type.
    missingId: {
      id = R.id.dialog_info;
      TextView dialogInfo = ViewBindings.findChildViewById(rootView, id);
      if (dialogInfo == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // relativeLayout is the root's own id, so no child lookup is made. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      return new RateDialogBinding((ConstraintLayout) rootView, dialogInfo, ratingBar,
          relativeLayout);
    }
    // id still holds whichever lookup returned null, checked as dialog_info first, then ratingBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
