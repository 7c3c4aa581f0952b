/*
 * Wraps the inflated activity_journey_detail layout, whose root is itself a FragmentContainerView,
 * so the binding holds no child views and getRoot returns that container.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

/**
 * Typed reference for activity_journey_detail: the root is the navigation host of the journey.
 */
public final class ActivityJourneyDetailBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  private ActivityJourneyDetailBinding(@NonNull FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, with parent only lending layout parameters, and is
    // added by hand when attachToParent is set, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.activity_journey_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root is not a FragmentContainerView.
    return new ActivityJourneyDetailBinding((FragmentContainerView) rootView);
  }
}
