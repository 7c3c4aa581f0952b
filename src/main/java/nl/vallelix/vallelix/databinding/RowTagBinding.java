/*
 * Binds the tag row, a ConstraintLayout root holding one AppCompatCheckBox. inflate builds
 * R.layout.row_tag and calls bind, which requires the checkBoxTag id and throws a
 * NullPointerException naming it when absent. container and the private root are the same view.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class RowTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBoxTag;

  /**
   * Never looked up by id; bind sets it to the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  private RowTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBoxTag, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.checkBoxTag = checkBoxTag;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTagBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the row root rather than the parent, so bind gets the right view;
    // the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.row_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error message.
    int id;
    missingId: {
      id = R.id.checkBoxTag;
      AppCompatCheckBox checkBoxTag = rootView.findViewById(id);
      if (checkBoxTag == null) {
        break missingId;
      }

      // A cast rather than a lookup, so it cannot reach the missing-view branch; a root of another
      // type fails here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new RowTagBinding((ConstraintLayout) rootView, checkBoxTag, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
