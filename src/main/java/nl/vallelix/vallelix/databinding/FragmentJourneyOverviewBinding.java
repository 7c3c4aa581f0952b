/*
 * Binds the journey overview layout: a ConstraintLayout root holding a filter view, a
 * swipe-to-refresh layout, a fragment container for the journey list, a progress bar, and empty
 * and error states. bind is reached directly or through either inflate method. It finds seven
 * children by id in a fixed order and throws, naming the first absent one. The error state is an
 * included layout, so it is held as a nested IncludeJourneyErrorBinding rather than a raw view.
 * All references are final and tied to one inflated tree.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.vallelix.ui.view.FilterView;

import nl.vallelix.pennconnect.R;

public final class FragmentJourneyOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerEmpty;

  /**
   * Nested binding for the included error layout, built in bind from the include's root view.
   */
  @NonNull
  public final IncludeJourneyErrorBinding containerError;

  @NonNull
  public final FilterView filterView;

  /**
   * Container for a child fragment; this binding only references it and puts nothing into it.
   */
  @NonNull
  public final FragmentContainerView fragmentJourneyList;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textEmpty;

  private FragmentJourneyOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerEmpty, @NonNull IncludeJourneyErrorBinding containerError,
      @NonNull FilterView filterView, @NonNull FragmentContainerView fragmentJourneyList,
      @NonNull ContentLoadingProgressBar progressBar,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textEmpty) {
    this.rootView = rootView;
    this.containerEmpty = containerEmpty;
    this.containerError = containerError;
    this.filterView = filterView;
    this.fragmentJourneyList = fragmentJourneyList;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textEmpty = textEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own ConstraintLayout, which
    // the cast in bind needs; letting the inflater attach would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_journey_overview, parent, false);
    // attachToParent set to true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerEmpty;
      FrameLayout containerEmpty = rootView.findViewById(id);
      if (containerEmpty == null) {
        break missingId;
      }

      id = R.id.containerError;
      // Found as a plain View and then wrapped. A null result here still reports containerError's
      // id, because id was set just before.
      View containerError = rootView.findViewById(id);
      if (containerError == null) {
        break missingId;
      }
      IncludeJourneyErrorBinding binding_containerError = IncludeJourneyErrorBinding.bind(containerError);

      id = R.id.filterView;
      FilterView filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.fragmentJourneyList;
      FragmentContainerView fragmentJourneyList = rootView.findViewById(id);
      if (fragmentJourneyList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.textEmpty;
      TextView textEmpty = rootView.findViewById(id);
      if (textEmpty == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentJourneyOverviewBinding((ConstraintLayout) rootView, containerEmpty,
          binding_containerError, filterView, fragmentJourneyList, progressBar, swipeRefreshLayout,
          textEmpty);
    }
    // Reached only through a break. id is the first child found missing, for example textEmpty if
    // every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
