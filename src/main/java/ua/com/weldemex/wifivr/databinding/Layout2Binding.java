/*
 * Gives typed access to the fifteen text views of layout2 under its LinearLayout root. bind is the
 * only way to build an instance. It looks up each child by id in field order and stops at the
 * first one that is absent; otherwise it passes all of them to the private constructor. An
 * instance therefore exists only when every view was found. There is no inflate method, so the
 * caller must inflate the layout first.
 */
package ua.com.weldemex.wifivr.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ua.com.weldemex.wifivr.R;

/**
 * Holds the views of R.layout.layout2, the debug panel of the AR screen.
 */
public final class Layout2Binding implements ViewBinding {
  /**
   * The root is kept private and exposed only through getRoot, which is the view to attach when
   * showing the panel.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView debugView1;

  @NonNull
  public final TextView debugView2;

  @NonNull
  public final TextView debugView3;

  @NonNull
  public final TextView debugView4;

  @NonNull
  public final TextView debugView5;

  @NonNull
  public final TextView debugView6;

  @NonNull
  public final TextView debugtextView0;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView5;

  /**
   * The constructor stores the views without checking them and relies on bind having found each
   * one.
   */
  private Layout2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView debugView1,
      @NonNull TextView debugView2,
      @NonNull TextView debugView3,
      @NonNull TextView debugView4,
      @NonNull TextView debugView5,
      @NonNull TextView debugView6,
      @NonNull TextView debugtextView0,
      @NonNull TextView textView19,
      @NonNull TextView textView20,
      @NonNull TextView textView21,
      @NonNull TextView textView22,
      @NonNull TextView textView23,
      @NonNull TextView textView24,
      @NonNull TextView textView25,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.debugView1 = debugView1;
    this.debugView2 = debugView2;
    this.debugView3 = debugView3;
    this.debugView4 = debugView4;
    this.debugView5 = debugView5;
    this.debugView6 = debugView6;
    this.debugtextView0 = debugtextView0;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of layout2 itself. The lookups search its children, and the cast
   * below fails if the root is not a LinearLayout.
   */
  @NonNull
  public static Layout2Binding bind(@NonNull View rootView) {
    int id;
    // When several ids are absent, the exception names only the first in this order; for example,
    // debugView1 is reported before textView5.
    missingId: {
      id = R.id.debugView1;
      TextView debugView1 = ViewBindings.findChildViewById(rootView, id);
      if (debugView1 == null) {
        break missingId;
      }

      id = R.id.debugView2;
      TextView debugView2 = ViewBindings.findChildViewById(rootView, id);
      if (debugView2 == null) {
        break missingId;
      }

      id = R.id.debugView3;
      TextView debugView3 = ViewBindings.findChildViewById(rootView, id);
      if (debugView3 == null) {
        break missingId;
      }

      id = R.id.debugView4;
      TextView debugView4 = ViewBindings.findChildViewById(rootView, id);
      if (debugView4 == null) {
        break missingId;
      }

      id = R.id.debugView5;
      TextView debugView5 = ViewBindings.findChildViewById(rootView, id);
      if (debugView5 == null) {
        break missingId;
      }

      id = R.id.debugView6;
      TextView debugView6 = ViewBindings.findChildViewById(rootView, id);
      if (debugView6 == null) {
        break missingId;
      }

      id = R.id.debugtextView0;
      TextView debugtextView0 = ViewBindings.findChildViewById(rootView, id);
      if (debugtextView0 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // This line is reached only when all fifteen lookups return views. The argument order must
      // match the constructor's parameter order: every argument is a TextView, so a swap would
      // still compile and silently bind the wrong views.
      return new Layout2Binding((LinearLayout) rootView, debugView1, debugView2, debugView3, debugView4, debugView5, debugView6, debugtextView0, textView19, textView20, textView21, textView22, textView23, textView24, textView25, textView5);
    }
    // id holds the id that failed, because the loop broke out right after that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name from getResourceName, in package:type/entry
    // form, so the failing id can be read from the stack trace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
