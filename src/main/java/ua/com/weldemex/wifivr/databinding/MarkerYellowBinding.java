package ua.com.weldemex.wifivr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifivr.R;

/**
 * A view binding class for the layout <code>marker_yellow</code>.
 * Provides direct access to the views inside that layout, without using
 * <code>findViewById()</code>.
 */
public final class MarkerYellowBinding implements ViewBinding {
  /**
   * Same LinearLayout root type as the other marker bindings.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares field names and types with the green and red marker bindings.
   */
  @NonNull
  public final ImageView imageViewsignal;

  @NonNull
  public final TextView textViewLabelsignal;

  /**
   * Private, so every instance passes through the null checks in bind.
   */
  private MarkerYellowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageViewsignal, @NonNull TextView textViewLabelsignal) {
    this.rootView = rootView;
    this.imageViewsignal = imageViewsignal;
    this.textViewLabelsignal = textViewLabelsignal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link MarkerYellowBinding} from the given {@link LayoutInflater} by calling {@code inflate(inflater, null, false)}.
   * <p>
   * Use this method if you only have a {@link LayoutInflater} instance, but no parent view group.
   * The inflated layout is not attached to any part of the UI.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @return A new instance of {@link MarkerYellowBinding} containing references to all views in the layout.
   * @see #inflate(LayoutInflater, ViewGroup, boolean) To inflate and optionally attach to a parent view group.
   */
  @NonNull
  public static MarkerYellowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the result is a detached view tree.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link MarkerYellowBinding} from the given {@link LayoutInflater}.
   * <p>
   * This method inflates the <code>marker_yellow</code> layout and optionally attaches it to the specified parent view group.
   * If <code>attach</code> is {@code true}, the inflated layout will be added as a child of the given <code>parent</code>.
   * If <code>attach</code> is {@code false}, the layout is returned unattached, and you can manage it manually.
   * <p>
   * The returned binding object contains references to all views in the layout.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @param parent   The optional parent view group, used for the layout parameters and,
   *                 if <code>attach</code> is {@code true}, as the parent to add the layout to.
   * @param attach   Whether to attach the inflated layout to the given <code>parent</code>.
   * @return A new instance of {@link MarkerYellowBinding} containing direct references to all views in the layout.
   * @see #inflate(LayoutInflater) To inflate without a parent view group.
   */
  @NonNull
  public static MarkerYellowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // attachToRoot is false so the inflater returns the marker_yellow root itself, and the parent
    // only provides layout params. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.marker_yellow, parent, false);
    // parent must be non-null whenever attach is true.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link MarkerYellowBinding}.
   * <p>
   * This method is used when the layout has already been inflated elsewhere (e.g., manually or via {@code LayoutInflater}),
   * and you want to create a binding object for it.
   *
   * @param rootView The root {@link View} of the <code>marker_yellow</code> layout.
   * @return A new instance of {@link MarkerYellowBinding} bound to the provided root view.
   * @throws NullPointerException If any required view in the layout is missing.
   */
  @NonNull
  public static MarkerYellowBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup breaks out with id holding that view's resource id, which the
    // code after the block reports. Lookups stop at the first miss.
    missingId: {
      id = R.id.imageViewsignal;
      ImageView imageViewsignal = ViewBindings.findChildViewById(rootView, id);
      if (imageViewsignal == null) {
        break missingId;
      }

      id = R.id.textViewLabelsignal;
      TextView textViewLabelsignal = ViewBindings.findChildViewById(rootView, id);
      if (textViewLabelsignal == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both views are found. Any other root type
      // throws ClassCastException.
      return new MarkerYellowBinding((LinearLayout) rootView, imageViewsignal,
          textViewLabelsignal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
