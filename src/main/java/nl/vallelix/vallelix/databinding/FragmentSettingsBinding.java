/*
 * Binds the main settings screen, a ScrollView holding five text labels for events, legal,
 * notifications, privacy and profile, and exposes them as final fields. Both inflate overloads end
 * in bind. bind looks up each label by ID in a fixed order and constructs the binding only after
 * all five lookups return non-null views. Otherwise it throws with the resource name of the first
 * missing one.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind's cast fixes its type to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView eventsLabel;

  @NonNull
  public final TextView legalLabel;

  @NonNull
  public final TextView notificationsLabel;

  @NonNull
  public final TextView privacyLabel;

  @NonNull
  public final TextView profileLabel;

  /**
   * Reachable only through bind, so each argument has already passed a null check.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView eventsLabel,
      @NonNull TextView legalLabel, @NonNull TextView notificationsLabel,
      @NonNull TextView privacyLabel, @NonNull TextView profileLabel) {
    this.rootView = rootView;
    this.eventsLabel = eventsLabel;
    this.legalLabel = legalLabel;
    this.notificationsLabel = notificationsLabel;
    this.privacyLabel = privacyLabel;
    this.profileLabel = profileLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it hands back the layout root. The manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null result. If both privacyLabel and profileLabel were absent, id
    // would still hold the privacy ID at the break, so only that one is named.
    missingId: {
      id = R.id.eventsLabel;
      TextView eventsLabel = rootView.findViewById(id);
      if (eventsLabel == null) {
        break missingId;
      }

      id = R.id.legalLabel;
      TextView legalLabel = rootView.findViewById(id);
      if (legalLabel == null) {
        break missingId;
      }

      id = R.id.notificationsLabel;
      TextView notificationsLabel = rootView.findViewById(id);
      if (notificationsLabel == null) {
        break missingId;
      }

      id = R.id.privacyLabel;
      TextView privacyLabel = rootView.findViewById(id);
      if (privacyLabel == null) {
        break missingId;
      }

      id = R.id.profileLabel;
      TextView profileLabel = rootView.findViewById(id);
      if (profileLabel == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException when bind is handed any other root type.
      return new FragmentSettingsBinding((ScrollView) rootView, eventsLabel, legalLabel,
          notificationsLabel, privacyLabel, profileLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message carries the resource name of the ID held in id when the block was left.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
