/*
 * Binds the five views of the ssid_container layout to final fields, so callers read them without
 * searching the view tree again. Both inflate overloads create the layout and pass its root to
 * bind. bind looks up each child by id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. getRoot returns the layout's ConstraintLayout root.
 */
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
 * A view binding class for the layout <code>ssid_container</code>.
 * Provides direct access to the views inside that layout, without using
 * <code>findViewById()</code>.
 */
public final class SsidContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewInterferingWiFi;

  @NonNull
  public final ImageView imageViewMyWiFi;

  @NonNull
  public final TextView ssidCaption;

  @NonNull
  public final TextView vrSsid;

  @NonNull
  public final TextView vrValue;

  private SsidContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewInterferingWiFi, @NonNull ImageView imageViewMyWiFi,
      @NonNull TextView ssidCaption, @NonNull TextView vrSsid, @NonNull TextView vrValue) {
    this.rootView = rootView;
    this.imageViewInterferingWiFi = imageViewInterferingWiFi;
    this.imageViewMyWiFi = imageViewMyWiFi;
    this.ssidCaption = ssidCaption;
    this.vrSsid = vrSsid;
    this.vrValue = vrValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SsidContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SsidContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root afterwards keeps the returned view as the layout
    // root itself; passing true to inflate would return the parent instead, and bind would then
    // search from the parent.
    View root = inflater.inflate(R.layout.ssid_container, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SsidContainerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the id that was
    // not found, so the code after the block reports exactly that view.
    missingId: {
      id = R.id.imageViewInterferingWiFi;
      ImageView imageViewInterferingWiFi = ViewBindings.findChildViewById(rootView, id);
      if (imageViewInterferingWiFi == null) {
        break missingId;
      }

      id = R.id.imageViewMyWiFi;
      ImageView imageViewMyWiFi = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMyWiFi == null) {
        break missingId;
      }

      id = R.id.ssidCaption;
      TextView ssidCaption = ViewBindings.findChildViewById(rootView, id);
      if (ssidCaption == null) {
        break missingId;
      }

      id = R.id.vr_ssid;
      TextView vrSsid = ViewBindings.findChildViewById(rootView, id);
      if (vrSsid == null) {
        break missingId;
      }

      id = R.id.vr_value;
      TextView vrValue = ViewBindings.findChildViewById(rootView, id);
      if (vrValue == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other view type fails this cast.
      return new SsidContainerBinding((ConstraintLayout) rootView, imageViewInterferingWiFi,
          imageViewMyWiFi, ssidCaption, vrSsid, vrValue);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
