/*
 * Wraps an already inflated help_layout view: bind finds the image and text children by id and
 * keeps them with the ConstraintLayout root. There is no inflate method here, so the caller
 * supplies the view.
 */
package ua.com.weldemex.wifivr.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifivr.R;

/**
 * Holds the views of R.layout.help_layout, the hint of the AR screen.
 */
public final class HelpLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView26;

  private HelpLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4,
      @NonNull TextView textView26) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
    this.textView26 = textView26;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the view that was not found.
    // getResourceName turns that id into a readable name for the exception.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      return new HelpLayoutBinding((ConstraintLayout) rootView, imageView4, textView26);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
