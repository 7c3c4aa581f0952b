/*
 * Holds direct references to the views of the global search results layout so callers reach them
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root to bind. bind resolves each
 * required child by id in a fixed order and stops at the first that is absent, throwing with that
 * id's resource name. Two of the children are included layouts, and each is wrapped in its own
 * binding object. Every field is final, so a binding reflects one view tree for its whole life.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.chip.ChipGroup;

import nl.vallelix.pennconnect.R;

public final class FragmentGlobalSearchResultsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView emptySearchLottieAnimationView;

  @NonNull
  public final ChipGroup filtersChipGroup;

  @NonNull
  public final HorizontalScrollView filtersHorizontalScrollView;

  /**
   * Holds the included progress bar layout as its own binding rather than as a raw view, so its
   * inner views are reached through that object.
   */
  @NonNull
  public final ViewMergedHorizontalProgressBarBinding horizontalProgressBar;

  @NonNull
  public final FrameLayout initialInfoFrameLayout;

  /**
   * Like horizontalProgressBar, this is a nested binding built from the root view of an included
   * layout.
   */
  @NonNull
  public final LayoutErrorBinding layoutError;

  @NonNull
  public final LinearLayout searchResultsEmptyLayout;

  @NonNull
  public final TextView searchResultsInfoTextView;

  @NonNull
  public final RecyclerView searchResultsRecyclerView;

  /**
   * Private, so the only way to get an instance is through bind, which passes only views it
   * actually found in the tree.
   */
  private FragmentGlobalSearchResultsBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView emptySearchLottieAnimationView,
      @NonNull ChipGroup filtersChipGroup,
      @NonNull HorizontalScrollView filtersHorizontalScrollView,
      @NonNull ViewMergedHorizontalProgressBarBinding horizontalProgressBar,
      @NonNull FrameLayout initialInfoFrameLayout, @NonNull LayoutErrorBinding layoutError,
      @NonNull LinearLayout searchResultsEmptyLayout, @NonNull TextView searchResultsInfoTextView,
      @NonNull RecyclerView searchResultsRecyclerView) {
    this.rootView = rootView;
    this.emptySearchLottieAnimationView = emptySearchLottieAnimationView;
    this.filtersChipGroup = filtersChipGroup;
    this.filtersHorizontalScrollView = filtersHorizontalScrollView;
    this.horizontalProgressBar = horizontalProgressBar;
    this.initialInfoFrameLayout = initialInfoFrameLayout;
    this.layoutError = layoutError;
    this.searchResultsEmptyLayout = searchResultsEmptyLayout;
    this.searchResultsInfoTextView = searchResultsInfoTextView;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlobalSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlobalSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // done by hand below, so bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.fragment_global_search_results, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlobalSearchResultsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names exactly the view that was missing.
    int id;
    // The block is left on the first null lookup; reaching the return at its end means all nine
    // children were found.
    missingId: {
      id = R.id.emptySearchLottieAnimationView;
      LottieAnimationView emptySearchLottieAnimationView = rootView.findViewById(id);
      if (emptySearchLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.filtersChipGroup;
      ChipGroup filtersChipGroup = rootView.findViewById(id);
      if (filtersChipGroup == null) {
        break missingId;
      }

      id = R.id.filtersHorizontalScrollView;
      HorizontalScrollView filtersHorizontalScrollView = rootView.findViewById(id);
      if (filtersHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.horizontalProgressBar;
      // Looked up as a plain View because it is the root of an included layout; the nested binding
      // is then built from it.
      View horizontalProgressBar = rootView.findViewById(id);
      if (horizontalProgressBar == null) {
        break missingId;
      }
      ViewMergedHorizontalProgressBarBinding binding_horizontalProgressBar = ViewMergedHorizontalProgressBarBinding.bind(horizontalProgressBar);

      id = R.id.initialInfoFrameLayout;
      FrameLayout initialInfoFrameLayout = rootView.findViewById(id);
      if (initialInfoFrameLayout == null) {
        break missingId;
      }

      id = R.id.layoutError;
      View layoutError = rootView.findViewById(id);
      if (layoutError == null) {
        break missingId;
      }
      LayoutErrorBinding binding_layoutError = LayoutErrorBinding.bind(layoutError);

      id = R.id.searchResultsEmptyLayout;
      LinearLayout searchResultsEmptyLayout = rootView.findViewById(id);
      if (searchResultsEmptyLayout == null) {
        break missingId;
      }

      id = R.id.searchResultsInfoTextView;
      TextView searchResultsInfoTextView = rootView.findViewById(id);
      if (searchResultsInfoTextView == null) {
        break missingId;
      }

      id = R.id.searchResultsRecyclerView;
      RecyclerView searchResultsRecyclerView = rootView.findViewById(id);
      if (searchResultsRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new FragmentGlobalSearchResultsBinding((FrameLayout) rootView,
          emptySearchLottieAnimationView, filtersChipGroup, filtersHorizontalScrollView,
          binding_horizontalProgressBar, initialInfoFrameLayout, binding_layoutError,
          searchResultsEmptyLayout, searchResultsInfoTextView, searchResultsRecyclerView);
    }
    // Reached only through a break, while id still holds the failed id. For example, if
    // filtersChipGroup were absent, the message would carry that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
