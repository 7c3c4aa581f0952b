/*
 * Binds the do-not-disturb settings screen, a NestedScrollView holding two checkboxes, start-time
 * and end-time containers with their text views, and a scheduled-time container. The views are
 * exposed as final fields. Either inflate overload leads into bind. bind looks up the seven child
 * IDs in a fixed order and calls the private constructor only when every lookup returns a view.
 * Because of that, a binding instance always holds a non-null reference for every field. No
 * listener or state lives here; code using the binding reads and changes the views through these
 * fields.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class FragmentSettingsDndBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, matching the cast in bind, so getRoot returns that concrete type.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Checkbox fields must match their IDs' view types, since the typed lookup casts and throws on a
   * mismatch.
   */
  @NonNull
  public final CheckBox dndScheduledCheckbox;

  @NonNull
  public final CheckBox dndSettingsDndCheckbox;

  /**
   * The start-time and end-time containers are held separately from the text views inside them, so
   * each is found under its own ID.
   */
  @NonNull
  public final LinearLayout dndSettingsEndTimeContainer;

  @NonNull
  public final TextView dndSettingsEndTimeTextView;

  /**
   * Held apart from the start-time and end-time containers, under its own ID.
   */
  @NonNull
  public final LinearLayout dndSettingsScheduledTimeContainer;

  @NonNull
  public final LinearLayout dndSettingsStartTimeContainer;

  @NonNull
  public final TextView dndSettingsStartTimeTextView;

  /**
   * Private and fed only by bind after all seven null checks pass.
   */
  private FragmentSettingsDndBinding(@NonNull NestedScrollView rootView,
      @NonNull CheckBox dndScheduledCheckbox, @NonNull CheckBox dndSettingsDndCheckbox,
      @NonNull LinearLayout dndSettingsEndTimeContainer,
      @NonNull TextView dndSettingsEndTimeTextView,
      @NonNull LinearLayout dndSettingsScheduledTimeContainer,
      @NonNull LinearLayout dndSettingsStartTimeContainer,
      @NonNull TextView dndSettingsStartTimeTextView) {
    this.rootView = rootView;
    this.dndScheduledCheckbox = dndScheduledCheckbox;
    this.dndSettingsDndCheckbox = dndSettingsDndCheckbox;
    this.dndSettingsEndTimeContainer = dndSettingsEndTimeContainer;
    this.dndSettingsEndTimeTextView = dndSettingsEndTimeTextView;
    this.dndSettingsScheduledTimeContainer = dndSettingsScheduledTimeContainer;
    this.dndSettingsStartTimeContainer = dndSettingsStartTimeContainer;
    this.dndSettingsStartTimeTextView = dndSettingsStartTimeTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDndBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root has no container layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, which makes it return the NestedScrollView root for bind.
    // If attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_settings_dnd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDndBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    // Leaving this block by break skips construction. For example, if only
    // dndSettingsEndTimeTextView is absent, three lookups pass, id is reassigned to the end-time
    // text view ID, and the throw reports that name.
    missingId: {
      id = R.id.dndScheduledCheckbox;
      CheckBox dndScheduledCheckbox = rootView.findViewById(id);
      if (dndScheduledCheckbox == null) {
        break missingId;
      }

      id = R.id.dndSettingsDndCheckbox;
      CheckBox dndSettingsDndCheckbox = rootView.findViewById(id);
      if (dndSettingsDndCheckbox == null) {
        break missingId;
      }

      id = R.id.dndSettingsEndTimeContainer;
      // The LinearLayout type comes from the assignment's cast, so a container of another class
      // under this ID raises ClassCastException instead of the missing-view error.
      LinearLayout dndSettingsEndTimeContainer = rootView.findViewById(id);
      if (dndSettingsEndTimeContainer == null) {
        break missingId;
      }

      id = R.id.dndSettingsEndTimeTextView;
      TextView dndSettingsEndTimeTextView = rootView.findViewById(id);
      if (dndSettingsEndTimeTextView == null) {
        break missingId;
      }

      id = R.id.dndSettingsScheduledTimeContainer;
      LinearLayout dndSettingsScheduledTimeContainer = rootView.findViewById(id);
      if (dndSettingsScheduledTimeContainer == null) {
        break missingId;
      }

      id = R.id.dndSettingsStartTimeContainer;
      LinearLayout dndSettingsStartTimeContainer = rootView.findViewById(id);
      if (dndSettingsStartTimeContainer == null) {
        break missingId;
      }

      id = R.id.dndSettingsStartTimeTextView;
      // Last lookup in the fixed order. Reaching the constructor means all seven IDs resolved.
      TextView dndSettingsStartTimeTextView = rootView.findViewById(id);
      if (dndSettingsStartTimeTextView == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a NestedScrollView. A plain ScrollView or any
      // other root fails here.
      return new FragmentSettingsDndBinding((NestedScrollView) rootView, dndScheduledCheckbox,
          dndSettingsDndCheckbox, dndSettingsEndTimeContainer, dndSettingsEndTimeTextView,
          dndSettingsScheduledTimeContainer, dndSettingsStartTimeContainer,
          dndSettingsStartTimeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message includes the full resource name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
