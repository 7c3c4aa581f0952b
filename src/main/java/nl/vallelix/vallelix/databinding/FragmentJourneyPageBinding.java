/*
 * Binds a single journey page layout: a FrameLayout root with a fragment container for the page
 * content, an acknowledgement image and an included error layout. bind finds the three children in
 * order and wraps the error include in IncludeJourneyErrorBinding. If a child is missing, it
 * throws naming the first missing id.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class FragmentJourneyPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same nested error binding type that the journey overview layout uses, built from the
   * included layout's root.
   */
  @NonNull
  public final IncludeJourneyErrorBinding containerError;

  @NonNull
  public final FragmentContainerView fragmentCustomPage;

  @NonNull
  public final ImageView imageAcknowledged;

  private FragmentJourneyPageBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeJourneyErrorBinding containerError,
      @NonNull FragmentContainerView fragmentCustomPage, @NonNull ImageView imageAcknowledged) {
    this.rootView = rootView;
    this.containerError = containerError;
    this.fragmentCustomPage = fragmentCustomPage;
    this.imageAcknowledged = imageAcknowledged;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root stays the layout's own FrameLayout because attaching is never delegated to the
    // inflater.
    View root = inflater.inflate(R.layout.fragment_journey_page, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.containerError;
      View containerError = rootView.findViewById(id);
      if (containerError == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so anything it throws surfaces
      // before fragmentCustomPage or imageAcknowledged are checked.
      IncludeJourneyErrorBinding binding_containerError = IncludeJourneyErrorBinding.bind(containerError);

      id = R.id.fragmentCustomPage;
      FragmentContainerView fragmentCustomPage = rootView.findViewById(id);
      if (fragmentCustomPage == null) {
        break missingId;
      }

      id = R.id.imageAcknowledged;
      ImageView imageAcknowledged = rootView.findViewById(id);
      if (imageAcknowledged == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentJourneyPageBinding((FrameLayout) rootView, binding_containerError,
          fragmentCustomPage, imageAcknowledged);
    }
    // Reached only through a break, with id naming the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
