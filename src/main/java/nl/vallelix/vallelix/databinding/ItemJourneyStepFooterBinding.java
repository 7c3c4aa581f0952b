/*
 * Wraps the step footer layout by its FrameLayout root alone, since no child view is bound.
 * inflate builds the view detached and adds it to parent only when asked. It then passes the view
 * to bind, which rejects null and casts.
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

/**
 * Typed reference for item_journey_step_footer, the end of the journey's steps.
 */
public final class ItemJourneyStepFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemJourneyStepFooterBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJourneyStepFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJourneyStepFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_journey_step_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJourneyStepFooterBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java. Without this check, a null argument would yield a binding
    // whose getRoot() returns null instead of failing here with "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemJourneyStepFooterBinding((FrameLayout) rootView);
  }
}
