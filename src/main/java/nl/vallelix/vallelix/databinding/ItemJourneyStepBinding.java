/*
 * Wraps the step card layout, rooted at a MaterialCardView, with typed fields for the read-status
 * label and the title. inflate creates the tree detached, adds it to the parent when asked, then
 * calls bind. bind searches only the root's subtree for each ID and throws NullPointerException
 * with the resource name of the first one not found.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import nl.vallelix.pennconnect.R;

/**
 * Typed references for item_journey_step, one card of the journey's steps.
 */
public final class ItemJourneyStepBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView labelReadStatus;

  @NonNull
  public final TextView textTitle;

  private ItemJourneyStepBinding(@NonNull MaterialCardView rootView, @NonNull TextView labelReadStatus, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.labelReadStatus = labelReadStatus;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJourneyStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment. The caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJourneyStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_journey_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJourneyStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.labelReadStatus;
      TextView labelReadStatus = rootView.findViewById(id);
      if (labelReadStatus == null) {
        break missingId;
      }

      // The journey card binding uses the same R.id.textTitle. findViewById searches only beneath
      // this root, so the two layouts do not interfere when both are on screen.
      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemJourneyStepBinding((MaterialCardView) rootView, labelReadStatus, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
