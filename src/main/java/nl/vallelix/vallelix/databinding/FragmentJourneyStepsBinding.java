/*
 * Binds fragment_journey_steps under a CoordinatorLayout root: collapsing toolbar, toolbar,
 * swipe-to-refresh layout, steps list and progress bar, plus the included error layout. That
 * included layout is found as a plain View and handed to IncludeJourneyErrorBinding.bind, which
 * checks its own three text views. bind checks the views in a fixed order and throws for the first
 * one not found.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import nl.vallelix.pennconnect.R;

/**
 * Typed references for fragment_journey_steps, with the included error layout wrapped in its own
 * binding.
 */
public final class FragmentJourneyStepsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final IncludeJourneyErrorBinding containerError;

  @NonNull
  public final RecyclerView listJourneySteps;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  private FragmentJourneyStepsBinding(@NonNull CoordinatorLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull IncludeJourneyErrorBinding containerError, @NonNull RecyclerView listJourneySteps, @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.containerError = containerError;
    this.listJourneySteps = listJourneySteps;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added to parent only when attachToParent is true, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_journey_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyStepsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view; the order is
    // collapsingToolbar, containerError, listJourneySteps, progressBar, swipeRefreshLayout,
    // toolbar.
    missingId: {
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.containerError;
      View containerError = rootView.findViewById(id);
      if (containerError == null) {
        break missingId;
      }
      // The nested bind runs before the later views are checked; if containerError lacks
      // textError, textRefresh or textRefreshIcon, the exception names that inner view and comes
      // from IncludeJourneyErrorBinding, even when views later in this list are also missing.
      IncludeJourneyErrorBinding binding_containerError = IncludeJourneyErrorBinding.bind(containerError);

      id = R.id.listJourneySteps;
      RecyclerView listJourneySteps = rootView.findViewById(id);
      if (listJourneySteps == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a CoordinatorLayout.
      return new FragmentJourneyStepsBinding((CoordinatorLayout) rootView, collapsingToolbar, binding_containerError, listJourneySteps, progressBar, swipeRefreshLayout, toolbar);
    }
    // Example: with only the progress bar missing, id is R.id.progressBar here and the message
    // ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
