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
 * A view binding class for the layout <code>marker_red</code>.
 * Provides direct access to the views inside that layout, without using
 * <code>findViewById()</code>.
 */
public final class MarkerRedBinding implements ViewBinding {
  /**
   * LinearLayout root, matching marker_green and marker_yellow.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names match MarkerGreenBinding and MarkerYellowBinding. Only the layout resource
   * inflated below differs.
   */
  @NonNull
  public final ImageView imageViewsignal;

  @NonNull
  public final TextView textViewLabelsignal;

  /**
   * Only reached from bind once both views are found, so the fields are never null.
   */
  private MarkerRedBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageViewsignal,
      @NonNull TextView textViewLabelsignal) {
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
   * Inflates a new instance of {@link MarkerRedBinding} from the given {@link LayoutInflater} by calling {@code inflate(inflater, null, false)}.
   * <p>
   * Use this method if you only have a {@link LayoutInflater} instance, but no parent view group.
   * The inflated layout is not attached to any part of the UI.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @return A new instance of {@link MarkerRedBinding} containing references to all views in the layout.
   * @see #inflate(LayoutInflater, ViewGroup, boolean) To inflate and optionally attach to a parent view group.
   */
  @NonNull
  public static MarkerRedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link MarkerRedBinding} from the given {@link LayoutInflater}.
   * <p>
   * This method inflates the <code>marker_red</code> layout and optionally attaches it to the specified parent view group.
   * If <code>attach</code> is {@code true}, the inflated layout will be added as a child of the given <code>parent</code>.
   * If <code>attach</code> is {@code false}, the layout is returned unattached, and you can manage it manually.
   * <p>
   * The returned binding object contains references to all views in the layout.
   *
   * @param inflater The {@link LayoutInflater} to use to inflate the layout.
   * @param parent   The optional parent view group, used for the layout parameters and,
   *                 if <code>attach</code> is {@code true}, as the parent to add the layout to.
   * @param attach   Whether to attach the inflated layout to the given <code>parent</code>.
   * @return A new instance of {@link MarkerRedBinding} containing direct references to all views in the layout.
   * @see #inflate(LayoutInflater) To inflate without a parent view group.
   */
  @NonNull
  public static MarkerRedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attach) {
    // LayoutInflater is told not to attach, so it returns marker_red's root. With true it would
    // hand back parent, which bind cannot use.
    View root = inflater.inflate(R.layout.marker_red, parent, false);
    // parent is dereferenced when attach is true, so it must not be null then.
    if (attach) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given {@link View} to a new instance of {@link MarkerRedBinding}.
   * <p>
   * This method is used when the layout has already been inflated elsewhere (e.g., manually or via {@code LayoutInflater}),
   * and you want to create a binding object for it.
   *
   * @param rootView The root {@link View} of the <code>marker_red</code> layout.
   * @return A new instance of {@link MarkerRedBinding} bound to the provided root view.
   * @throws NullPointerException If any required view in the layout is missing.
   */
  @NonNull
  public static MarkerRedBinding bind(@NonNull View rootView) {
    int id;
    // The block exits with id set to the first view not found, checking imageViewsignal and then
    // textViewLabelsignal.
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

      return new MarkerRedBinding((LinearLayout) rootView, imageViewsignal, textViewLabelsignal);
    }
    // Only reached via break. id names the missing child and is resolved to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
