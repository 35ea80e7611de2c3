/*
 * View binding for the TV bulk purpose row. bind finds a switch and two text views by id inside
 * the root ConstraintLayout and keeps them in public fields. inflate creates the layout, adds it
 * to the parent only when attachToParent is true, and delegates to bind.
 */
package io.didomi.sdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.didomi.sdk.view.ctv.DidomiTVSwitch;

public final class DidomiHolderTvPurposeBulkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DidomiTVSwitch switchBulk;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private DidomiHolderTvPurposeBulkBinding(@NonNull ConstraintLayout rootView,
      @NonNull DidomiTVSwitch switchBulk, @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.switchBulk = switchBulk;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DidomiHolderTvPurposeBulkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the returned view is the inflated row and not the
    // parent. When it is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.didomi_holder_tv_purpose_bulk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DidomiHolderTvPurposeBulkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. Because id is set
    // before each lookup, it still holds the id of the first view not found when the break
    // happens.
    missingId: {
      id = R.id.switch_ctv_purpose_bulk;
      DidomiTVSwitch switchBulk = ViewBindings.findChildViewById(rootView, id);
      if (switchBulk == null) {
        break missingId;
      }

      id = R.id.text_ctv_purpose_bulk_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.text_ctv_purpose_bulk_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This is reached only after all three views were found. The cast requires the layout's root
      // to be a ConstraintLayout.
      return new DidomiHolderTvPurposeBulkBinding((ConstraintLayout) rootView, switchBulk,
          statusText, titleText);
    }
    // An example of this path is a layout that lacks the status text: the exception then names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
