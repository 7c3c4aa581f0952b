/*
 * Binds the link row, a FrameLayout root with one TextView. inflate builds R.layout.row_link, and
 * bind looks up linkTextView, throwing a NullPointerException naming that id if it is absent.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class RowLinkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView linkTextView;

  private RowLinkBinding(@NonNull FrameLayout rootView, @NonNull TextView linkTextView) {
    this.rootView = rootView;
    this.linkTextView = linkTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLinkBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the row root itself; attaching, if requested,
    // happens next.
    View root = inflater.inflate(R.layout.row_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error message.
    int id;
    missingId: {
      id = R.id.linkTextView;
      TextView linkTextView = rootView.findViewById(id);
      if (linkTextView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after the lookup, so a wrong root type that still contains
      // the text view ends in ClassCastException.
      return new RowLinkBinding((FrameLayout) rootView, linkTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
