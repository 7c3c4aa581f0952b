/*
 * Gives typed access to the root of the child news author layout only, with no child views bound.
 * inflate inflates detached, optionally adds the root to parent, and calls bind. bind throws
 * NullPointerException for null and ClassCastException for a root that is not a FrameLayout.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class ViewChildNewsAuthorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewChildNewsAuthorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChildNewsAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChildNewsAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the inflater apply the root's layout attributes.
    // attachToParent then decides separately whether to add it.
    View root = inflater.inflate(R.layout.view_child_news_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChildNewsAuthorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewChildNewsAuthorBinding((FrameLayout) rootView);
  }
}
