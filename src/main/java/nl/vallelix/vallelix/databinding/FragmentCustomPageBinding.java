/*
 * Binds fragment_custom_page: a NestedScrollView root holding a title and a body TextView, both
 * required. The inflate methods pass the inflated root to bind.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

/**
 * Typed references for fragment_custom_page: a custom page's title and text.
 */
public final class FragmentCustomPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textBody;

  @NonNull
  public final TextView textTitle;

  private FragmentCustomPageBinding(@NonNull NestedScrollView rootView, @NonNull TextView textBody, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.textBody = textBody;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true, so bind always
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_custom_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomPageBinding bind(@NonNull View rootView) {
    int id;
    // The body is looked up before the title, so when both are missing the message names textBody.
    missingId: {
      id = R.id.textBody;
      TextView textBody = rootView.findViewById(id);
      if (textBody == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast of the root throws ClassCastException unless it is a NestedScrollView.
      return new FragmentCustomPageBinding((NestedScrollView) rootView, textBody, textTitle);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
