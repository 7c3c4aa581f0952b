/*
 * Binds the settings legal screen, a ScrollView holding three LinearLayout items for legal,
 * privacy and terms, each with a separate text label. bind looks up the six views in a fixed
 * order, item before label for each pair. It constructs the binding only when all lookups succeed,
 * and either inflate overload ends in bind. The resulting fields are final and non-null.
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

public final class FragmentSettingsLegalBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast makes ScrollView the required root type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each item container and its label are stored separately, so the item and the text inside it
   * can be used independently.
   */
  @NonNull
  public final LinearLayout legalItem;

  @NonNull
  public final TextView legalLabel;

  @NonNull
  public final LinearLayout privacyItem;

  @NonNull
  public final TextView privacyLabel;

  @NonNull
  public final LinearLayout termsItem;

  @NonNull
  public final TextView termsLabel;

  /**
   * Private so that only bind, after its null checks, can create instances.
   */
  private FragmentSettingsLegalBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout legalItem, @NonNull TextView legalLabel,
      @NonNull LinearLayout privacyItem, @NonNull TextView privacyLabel,
      @NonNull LinearLayout termsItem, @NonNull TextView termsLabel) {
    this.rootView = rootView;
    this.legalItem = legalItem;
    this.legalLabel = legalLabel;
    this.privacyItem = privacyItem;
    this.privacyLabel = privacyLabel;
    this.termsItem = termsItem;
    this.termsLabel = termsLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsLegalBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachment disabled, the inflater returns the layout root. The addView below attaches
    // it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsLegalBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Every lookup assigns id first, so a break reports the ID that failed. For example, if
    // termsItem is missing, the four earlier lookups pass and the message names termsItem, even if
    // termsLabel is absent too.
    missingId: {
      id = R.id.legalItem;
      LinearLayout legalItem = rootView.findViewById(id);
      if (legalItem == null) {
        break missingId;
      }

      id = R.id.legalLabel;
      TextView legalLabel = rootView.findViewById(id);
      if (legalLabel == null) {
        break missingId;
      }

      id = R.id.privacyItem;
      LinearLayout privacyItem = rootView.findViewById(id);
      if (privacyItem == null) {
        break missingId;
      }

      id = R.id.privacyLabel;
      TextView privacyLabel = rootView.findViewById(id);
      if (privacyLabel == null) {
        break missingId;
      }

      id = R.id.termsItem;
      LinearLayout termsItem = rootView.findViewById(id);
      if (termsItem == null) {
        break missingId;
      }

      id = R.id.termsLabel;
      TextView termsLabel = rootView.findViewById(id);
      if (termsLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ScrollView.
      return new FragmentSettingsLegalBinding((ScrollView) rootView, legalItem, legalLabel,
          privacyItem, privacyLabel, termsItem, termsLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the resource of the first missing ID in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
