/*
 * Gives typed access to the journey card layout, whose MaterialCardView root holds a container, a
 * progress text and a title. The one-argument inflate delegates with no parent. Both inflate paths
 * end in bind, which checks the three children in turn and throws NullPointerException naming the
 * first absent one. A root that is not a MaterialCardView fails the cast with ClassCastException.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import nl.vallelix.pennconnect.R;

/**
 * Typed references for item_journey_card, one journey of the journeys list.
 */
public final class ItemJourneyCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout containerJourney;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final TextView textTitle;

  private ItemJourneyCardBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout containerJourney, @NonNull TextView textProgress, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.containerJourney = containerJourney;
    this.textProgress = textProgress;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJourneyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from. The root's own
    // layout width and height attributes are therefore ignored until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJourneyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_journey_card, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. With a null parent, addView here throws
      // NullPointerException after the inflation has already been done.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJourneyCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order containerJourney, textProgress, textTitle. If the last two were
      // both absent, the message would name textProgress, because the first failing check breaks
      // out.
      id = R.id.containerJourney;
      LinearLayout containerJourney = rootView.findViewById(id);
      if (containerJourney == null) {
        break missingId;
      }

      id = R.id.textProgress;
      TextView textProgress = rootView.findViewById(id);
      if (textProgress == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      return new ItemJourneyCardBinding((MaterialCardView) rootView, containerJourney, textProgress, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
