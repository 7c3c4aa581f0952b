/*
 * Binds the input row layout, whose ConstraintLayout root holds a character-limit label, a
 * clear-button frame and a Material text input. inflate builds R.layout.row_item_input_list and
 * passes the root to bind. bind checks the three ids in order and throws a NullPointerException
 * naming the first one it cannot find; otherwise every field is set.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import nl.vallelix.pennconnect.R;

public final class RowItemInputListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView charLimitTextView;

  /**
   * Typed as FrameLayout rather than as a button, so click handling is set on the frame itself.
   */
  @NonNull
  public final FrameLayout itemClearButton;

  @NonNull
  public final TextInputEditText textInputEditText;

  private RowItemInputListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView charLimitTextView, @NonNull FrameLayout itemClearButton,
      @NonNull TextInputEditText textInputEditText) {
    this.rootView = rootView;
    this.charLimitTextView = charLimitTextView;
    this.itemClearButton = itemClearButton;
    this.textInputEditText = textInputEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent false the root stays unattached and the caller must add it; either way the
   * parent provides layout parameters.
   */
  @NonNull
  public static RowItemInputListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_item_input_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemInputListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error message.
    int id;
    missingId: {
      id = R.id.charLimitTextView;
      TextView charLimitTextView = rootView.findViewById(id);
      if (charLimitTextView == null) {
        break missingId;
      }

      id = R.id.itemClearButton;
      FrameLayout itemClearButton = rootView.findViewById(id);
      if (itemClearButton == null) {
        break missingId;
      }

      id = R.id.textInputEditText;
      TextInputEditText textInputEditText = rootView.findViewById(id);
      if (textInputEditText == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that contains the three views but is
      // not a ConstraintLayout fails with ClassCastException.
      return new RowItemInputListBinding((ConstraintLayout) rootView, charLimitTextView,
          itemClearButton, textInputEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
