/*
 * Binds a layout whose root is itself the journey list RecyclerView, so there are no children to
 * look up. bind only checks for a null root and casts it. Both the root and listJourneys refer to
 * the same view object.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class FragmentJourneyListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView listJourneys;

  private FragmentJourneyListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView listJourneys) {
    this.rootView = rootView;
    this.listJourneys = listJourneys;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_journey_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyListBinding bind(@NonNull View rootView) {
    // This is the only validation, since no child lookups can fail; a root that is not a
    // RecyclerView fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, exposed under its own name so callers can treat it as the list.
    RecyclerView listJourneys = (RecyclerView) rootView;

    return new FragmentJourneyListBinding((RecyclerView) rootView, listJourneys);
  }
}
