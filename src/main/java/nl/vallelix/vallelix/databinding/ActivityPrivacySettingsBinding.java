/*
 * Binds the privacy settings screen, a LinearLayout holding two switches, a further LinearLayout
 * and a toolbar, to typed final fields. inflate builds the activity_privacy_settings tree and
 * passes it to bind. bind looks up the four ids in order and either constructs the binding or
 * throws a NullPointerException naming the first id not found.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class ActivityPrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat shareEmailSwitch;

  @NonNull
  public final LinearLayout shareUsageDataLinearLayout;

  @NonNull
  public final SwitchCompat shareUsageDataSwitch;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPrivacySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat shareEmailSwitch, @NonNull LinearLayout shareUsageDataLinearLayout,
      @NonNull SwitchCompat shareUsageDataSwitch, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.shareEmailSwitch = shareEmailSwitch;
    this.shareUsageDataLinearLayout = shareUsageDataLinearLayout;
    this.shareUsageDataSwitch = shareUsageDataSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters; attaching is done below, and a true
    // flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switches and layout are checked in field order, so with several absent only the
      // earliest is reported: a missing email switch hides any later gaps.
      id = R.id.shareEmailSwitch;
      SwitchCompat shareEmailSwitch = rootView.findViewById(id);
      if (shareEmailSwitch == null) {
        break missingId;
      }

      id = R.id.shareUsageDataLinearLayout;
      LinearLayout shareUsageDataLinearLayout = rootView.findViewById(id);
      if (shareUsageDataLinearLayout == null) {
        break missingId;
      }

      id = R.id.shareUsageDataSwitch;
      SwitchCompat shareUsageDataSwitch = rootView.findViewById(id);
      if (shareUsageDataSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout at the top of the layout; another root type throws
      // ClassCastException here, after all lookups succeeded.
      return new ActivityPrivacySettingsBinding((LinearLayout) rootView, shareEmailSwitch,
          shareUsageDataLinearLayout, shareUsageDataSwitch, toolbar);
    }
    // Maps the id of the absent view to its resource name for the exception message, so the
    // failure names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
