/*
 * Binds the people list screen, a ConstraintLayout holding a filter container, a divider, a
 * fragment container and two filter text views, and exposes them as final fields. Callers inflate
 * the layout through either inflate overload, or pass an existing view to bind. Both paths run the
 * same ordered ID lookups. An instance exists only when every view was found, so code using the
 * fields needs no null checks.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class FragmentPeopleListBinding implements ViewBinding {
  /**
   * Returned by getRoot, typed as the concrete ConstraintLayout because bind casts the root it
   * receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerFilters;

  /**
   * Declared as plain View, so any view type with this ID satisfies the binding.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final TextView textFilter;

  @NonNull
  public final TextView textFilterLabel;

  private FragmentPeopleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerFilters, @NonNull View divider,
      @NonNull FragmentContainerView fragmentContainer, @NonNull TextView textFilter,
      @NonNull TextView textFilterLabel) {
    this.rootView = rootView;
    this.containerFilters = containerFilters;
    this.divider = divider;
    this.fragmentContainer = fragmentContainer;
    this.textFilter = textFilter;
    this.textFilterLabel = textFilterLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, which makes the inflater return the layout root rather
    // than the parent. attachToParent is honoured by the addView call below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_people_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleListBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom and stop at the first null. If both divider and textFilter were
    // missing, id would still hold the divider ID at the break, so only divider is reported.
    missingId: {
      id = R.id.containerFilters;
      ConstraintLayout containerFilters = rootView.findViewById(id);
      if (containerFilters == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      // Each typed lookup casts its result to the declared type, so a view of another kind with
      // this ID raises ClassCastException instead of the missing-view error.
      FragmentContainerView fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.textFilter;
      TextView textFilter = rootView.findViewById(id);
      if (textFilter == null) {
        break missingId;
      }

      id = R.id.textFilterLabel;
      TextView textFilterLabel = rootView.findViewById(id);
      if (textFilterLabel == null) {
        break missingId;
      }

      // Casting the root ties bind to layouts whose root is a ConstraintLayout, and a different
      // root type fails here.
      return new FragmentPeopleListBinding((ConstraintLayout) rootView, containerFilters, divider,
          fragmentContainer, textFilter, textFilterLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name in the message identifies which required ID was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
