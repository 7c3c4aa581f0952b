/*
 * Binds the group selection screen, a ConstraintLayout with a RecyclerView, a loading progress bar
 * and three included sub-layouts. Each sub-layout is wrapped in its own nested binding instead of
 * a bare view. bind finds each child by ID in a fixed order, builds a nested binding right after
 * each included view is found, and reaches the constructor only when every lookup has produced a
 * non-null result. Callers reach the included layouts' children through the nested binding fields.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class FragmentSelectGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listGroups;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * A nested binding, so children of the included header are reached through this object rather
   * than through the root.
   */
  @NonNull
  public final ItemListHeaderBinding textHeader;

  @NonNull
  public final ItemSelectGroupBinding textParentGroup;

  /**
   * Same binding type as textHeader, but built from the separate view found under its own ID.
   */
  @NonNull
  public final ItemListHeaderBinding textParentHeader;

  private FragmentSelectGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listGroups, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull ItemListHeaderBinding textHeader, @NonNull ItemSelectGroupBinding textParentGroup,
      @NonNull ItemListHeaderBinding textParentHeader) {
    this.rootView = rootView;
    this.listGroups = listGroups;
    this.progressBar = progressBar;
    this.textHeader = textHeader;
    this.textParentGroup = textParentGroup;
    this.textParentHeader = textParentHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is left detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root that bind needs; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_select_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectGroupsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // A null result from any lookup breaks out to the throw, with id naming the view that was
    // missing.
    missingId: {
      id = R.id.listGroups;
      RecyclerView listGroups = rootView.findViewById(id);
      if (listGroups == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textHeader;
      // Fetched as a plain View because only the nested binding knows the included layout's inner
      // types.
      View textHeader = rootView.findViewById(id);
      if (textHeader == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining IDs are looked up, so whatever it does
      // with the included layout happens before textParentGroup is checked.
      ItemListHeaderBinding binding_textHeader = ItemListHeaderBinding.bind(textHeader);

      id = R.id.textParentGroup;
      View textParentGroup = rootView.findViewById(id);
      if (textParentGroup == null) {
        break missingId;
      }
      // Wrapped in a different nested type than the two headers, matching its own included layout.
      ItemSelectGroupBinding binding_textParentGroup = ItemSelectGroupBinding.bind(textParentGroup);

      id = R.id.textParentHeader;
      View textParentHeader = rootView.findViewById(id);
      if (textParentHeader == null) {
        break missingId;
      }
      ItemListHeaderBinding binding_textParentHeader = ItemListHeaderBinding.bind(textParentHeader);

      // The cast requires the root passed to bind to be a ConstraintLayout, or ClassCastException
      // is thrown.
      return new FragmentSelectGroupsBinding((ConstraintLayout) rootView, listGroups, progressBar,
          binding_textHeader, binding_textParentGroup, binding_textParentHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the resource name of the first ID whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
