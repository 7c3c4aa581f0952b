/*
 * Binds the group notification settings layout, whose LinearLayout root holds an empty-state
 * layout, a loading layout, a list, and a horizontal progress bar with its container. Instances
 * come only from bind, reached directly or through either inflate method, and hold final
 * references to the five children. bind looks the children up in declaration order and throws
 * NullPointerException naming the first absent id, so it never returns a partly filled binding.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class FragmentGroupNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupNotificationSettingsEmptyLayout;

  @NonNull
  public final RecyclerView groupNotificationSettingsList;

  @NonNull
  public final LinearLayout groupNotificationSettingsLoadingLayout;

  /**
   * Here the progress bar is a plain ProgressBar found directly by id, not a nested binding.
   */
  @NonNull
  public final ProgressBar horizontalProgressBar;

  @NonNull
  public final LinearLayout horizontalProgressBarLayout;

  /**
   * Private constructor; bind is the only caller and supplies views it has already checked for
   * null.
   */
  private FragmentGroupNotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout groupNotificationSettingsEmptyLayout,
      @NonNull RecyclerView groupNotificationSettingsList,
      @NonNull LinearLayout groupNotificationSettingsLoadingLayout,
      @NonNull ProgressBar horizontalProgressBar,
      @NonNull LinearLayout horizontalProgressBarLayout) {
    this.rootView = rootView;
    this.groupNotificationSettingsEmptyLayout = groupNotificationSettingsEmptyLayout;
    this.groupNotificationSettingsList = groupNotificationSettingsList;
    this.groupNotificationSettingsLoadingLayout = groupNotificationSettingsLoadingLayout;
    this.horizontalProgressBar = horizontalProgressBar;
    this.horizontalProgressBarLayout = horizontalProgressBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupNotificationSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupNotificationSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater, so root is always the layout's own
    // LinearLayout and the addView below is the only attaching step.
    View root = inflater.inflate(R.layout.fragment_group_notification_settings, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupNotificationSettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it identifies the missing view.
    int id;
    missingId: {
      id = R.id.groupNotificationSettingsEmptyLayout;
      LinearLayout groupNotificationSettingsEmptyLayout = rootView.findViewById(id);
      if (groupNotificationSettingsEmptyLayout == null) {
        break missingId;
      }

      id = R.id.groupNotificationSettingsList;
      RecyclerView groupNotificationSettingsList = rootView.findViewById(id);
      if (groupNotificationSettingsList == null) {
        break missingId;
      }

      id = R.id.groupNotificationSettingsLoadingLayout;
      LinearLayout groupNotificationSettingsLoadingLayout = rootView.findViewById(id);
      if (groupNotificationSettingsLoadingLayout == null) {
        break missingId;
      }

      id = R.id.horizontalProgressBar;
      ProgressBar horizontalProgressBar = rootView.findViewById(id);
      if (horizontalProgressBar == null) {
        break missingId;
      }

      id = R.id.horizontalProgressBarLayout;
      LinearLayout horizontalProgressBarLayout = rootView.findViewById(id);
      if (horizontalProgressBarLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new FragmentGroupNotificationSettingsBinding((LinearLayout) rootView,
          groupNotificationSettingsEmptyLayout, groupNotificationSettingsList,
          groupNotificationSettingsLoadingLayout, horizontalProgressBar,
          horizontalProgressBarLayout);
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
