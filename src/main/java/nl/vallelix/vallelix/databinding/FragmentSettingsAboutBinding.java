/*
 * Binds the settings about screen, a ScrollView holding two included divider layouts, labels for
 * new features, support and the version name, and a version container. Either inflate overload
 * leads into bind. bind looks up each child in a fixed order and wraps each divider in a nested
 * binding as soon as it is found. A binding is constructed only when all six lookups succeed, and
 * otherwise an exception names the first missing ID.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class FragmentSettingsAboutBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the root it receives, so getRoot returns the concrete
   * type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Nested binding for an included divider; its own children are reached through this object.
   */
  @NonNull
  public final DividerMessageLineBinding dividerMessageLine;

  /**
   * A second, separate nested binding of the same divider type, built from the view found under
   * its own ID.
   */
  @NonNull
  public final DividerMessageLineBinding newFeaturesDivider;

  @NonNull
  public final TextView newFeaturesLabel;

  @NonNull
  public final TextView supportLabel;

  /**
   * Held as a LinearLayout, so the lookup for this ID must find a view of that type or the cast
   * throws.
   */
  @NonNull
  public final LinearLayout versionLayout;

  @NonNull
  public final TextView versionNameLabel;

  private FragmentSettingsAboutBinding(@NonNull ScrollView rootView,
      @NonNull DividerMessageLineBinding dividerMessageLine,
      @NonNull DividerMessageLineBinding newFeaturesDivider, @NonNull TextView newFeaturesLabel,
      @NonNull TextView supportLabel, @NonNull LinearLayout versionLayout,
      @NonNull TextView versionNameLabel) {
    this.rootView = rootView;
    this.dividerMessageLine = dividerMessageLine;
    this.newFeaturesDivider = newFeaturesDivider;
    this.newFeaturesLabel = newFeaturesLabel;
    this.supportLabel = supportLabel;
    this.versionLayout = versionLayout;
    this.versionNameLabel = versionNameLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself; attachment is done below and needs parent to
    // be non-null when requested.
    View root = inflater.inflate(R.layout.fragment_settings_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks out of this block. For example, if newFeaturesLabel is absent, the
    // two dividers are already bound, id holds the newFeaturesLabel ID, and the throw below
    // reports that name.
    missingId: {
      id = R.id.dividerMessageLine;
      View dividerMessageLine = rootView.findViewById(id);
      if (dividerMessageLine == null) {
        break missingId;
      }
      // The divider's nested binding is built before any later ID is checked.
      DividerMessageLineBinding binding_dividerMessageLine = DividerMessageLineBinding.bind(dividerMessageLine);

      id = R.id.newFeaturesDivider;
      View newFeaturesDivider = rootView.findViewById(id);
      if (newFeaturesDivider == null) {
        break missingId;
      }
      // Built the same way as the first divider, so the two included layouts get independent
      // bindings.
      DividerMessageLineBinding binding_newFeaturesDivider = DividerMessageLineBinding.bind(newFeaturesDivider);

      id = R.id.newFeaturesLabel;
      TextView newFeaturesLabel = rootView.findViewById(id);
      if (newFeaturesLabel == null) {
        break missingId;
      }

      id = R.id.supportLabel;
      TextView supportLabel = rootView.findViewById(id);
      if (supportLabel == null) {
        break missingId;
      }

      id = R.id.versionLayout;
      LinearLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.versionNameLabel;
      TextView versionNameLabel = rootView.findViewById(id);
      if (versionNameLabel == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind was given a root that is not a ScrollView.
      return new FragmentSettingsAboutBinding((ScrollView) rootView, binding_dividerMessageLine,
          binding_newFeaturesDivider, newFeaturesLabel, supportLabel, versionLayout,
          versionNameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing ID's resource name rather than its numeric value.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
