/*
 * Binds the feedback item layout to typed fields. inflate builds the view tree and hands its root
 * to bind. bind looks up each required child by ID and throws as soon as one is absent. The root
 * is cast to FrameLayout, so the layout's top element must be one; a root of any other type throws
 * ClassCastException.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

/**
 * Holds the views of the item_feedback layout.
 */
public final class ItemFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final TextView informationTextView;

  private ItemFeedbackBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout feedbackContainer,
      @NonNull TextView informationTextView) {
    this.rootView = rootView;
    this.feedbackContainer = feedbackContainer;
    this.informationTextView = informationTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding the view afterwards lets the parent supply layout params without
    // attaching the view yet. parent must be non-null here, because this class offers no inflate
    // without one.
    View root = inflater.inflate(R.layout.item_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup. When a break leaves the labeled block, id still holds
      // the view that was not found, and the exception message uses it.
      id = R.id.feedbackContainer;
      LinearLayout feedbackContainer = rootView.findViewById(id);
      if (feedbackContainer == null) {
        break missingId;
      }

      id = R.id.informationTextView;
      TextView informationTextView = rootView.findViewById(id);
      if (informationTextView == null) {
        break missingId;
      }

      return new ItemFeedbackBinding((FrameLayout) rootView, feedbackContainer, informationTextView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
