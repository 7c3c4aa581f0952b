/*
 * Binds the list header layout: a FrameLayout root and a single text view for the header text.
 * rootView and containerHeader hold the same FrameLayout, so getRoot() and containerHeader are
 * interchangeable. inflate creates the view detached, then bind looks up the text view. If that
 * view is absent, bind throws NullPointerException naming its ID.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class ItemListHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerHeader;

  @NonNull
  public final TextView textListHeader;

  private ItemListHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerHeader, @NonNull TextView textListHeader) {
    this.rootView = rootView;
    this.containerHeader = containerHeader;
    this.textListHeader = textListHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, so it can never be the
      // missing view. A root of another type throws ClassCastException here, before any ID check.
      FrameLayout containerHeader = (FrameLayout) rootView;

      id = R.id.textListHeader;
      TextView textListHeader = rootView.findViewById(id);
      if (textListHeader == null) {
        break missingId;
      }

      return new ItemListHeaderBinding((FrameLayout) rootView, containerHeader, textListHeader);
    }
    // Only the textListHeader check can break to this point, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
