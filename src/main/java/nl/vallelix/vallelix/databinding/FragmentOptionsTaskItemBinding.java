/*
 * Binds a layout whose root is a LinearLayout holding three text views, one each for deleting,
 * duplicating and editing a task, and exposes them as final public fields. Both inflate overloads
 * end in bind. bind looks up each child by ID and reaches the private constructor only after all
 * three lookups succeed, so a built instance never holds a null view.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class FragmentOptionsTaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteTaskTextView;

  @NonNull
  public final TextView duplicateTaskTextView;

  @NonNull
  public final TextView editTaskTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentOptionsTaskItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteTaskTextView, @NonNull TextView duplicateTaskTextView,
      @NonNull TextView editTaskTextView) {
    this.rootView = rootView;
    this.deleteTaskTextView = deleteTaskTextView;
    this.duplicateTaskTextView = duplicateTaskTextView;
    this.editTaskTextView = editTaskTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOptionsTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOptionsTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so it returns the inflated root
    // itself for bind. Attaching is then done by hand, and parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_options_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOptionsTaskItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A break skips the return and lands at the throw, with id still holding the lookup that
    // failed. For example, if only duplicateTaskTextView is absent, the first lookup passes, id is
    // reassigned, the second lookup returns null, and the message names the duplicate ID.
    missingId: {
      id = R.id.deleteTaskTextView;
      TextView deleteTaskTextView = rootView.findViewById(id);
      if (deleteTaskTextView == null) {
        break missingId;
      }

      id = R.id.duplicateTaskTextView;
      TextView duplicateTaskTextView = rootView.findViewById(id);
      if (duplicateTaskTextView == null) {
        break missingId;
      }

      id = R.id.editTaskTextView;
      TextView editTaskTextView = rootView.findViewById(id);
      if (editTaskTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a LinearLayout.
      return new FragmentOptionsTaskItemBinding((LinearLayout) rootView, deleteTaskTextView,
          duplicateTaskTextView, editTaskTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
