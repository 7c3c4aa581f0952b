/*
 * Binds the news filter screen, a CoordinatorLayout holding a radio group, two radio buttons and a
 * toolbar, to typed final fields. inflate builds the activity_news_filter tree and passes it to
 * bind. bind looks up the four ids in order and either constructs the binding or throws a
 * NullPointerException naming the first id not found.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class ActivityNewsFilterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RadioGroup filterNewsRadioGroup;

  @NonNull
  public final RadioButton publishedRadioButton;

  @NonNull
  public final RadioButton scheduledRadioButton;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNewsFilterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RadioGroup filterNewsRadioGroup, @NonNull RadioButton publishedRadioButton,
      @NonNull RadioButton scheduledRadioButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.filterNewsRadioGroup = filterNewsRadioGroup;
    this.publishedRadioButton = publishedRadioButton;
    this.scheduledRadioButton = scheduledRadioButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be derived for the root; attaching
    // happens below, and a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_news_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsFilterBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in field order, so when several are absent only the earliest is
    // reported: with the radio group and a button both missing, the message names the radio group.
    missingId: {
      id = R.id.filterNewsRadioGroup;
      RadioGroup filterNewsRadioGroup = rootView.findViewById(id);
      if (filterNewsRadioGroup == null) {
        break missingId;
      }

      id = R.id.publishedRadioButton;
      RadioButton publishedRadioButton = rootView.findViewById(id);
      if (publishedRadioButton == null) {
        break missingId;
      }

      id = R.id.scheduledRadioButton;
      RadioButton scheduledRadioButton = rootView.findViewById(id);
      if (scheduledRadioButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a CoordinatorLayout; any other root type
      // throws ClassCastException here, after all four lookups have passed.
      return new ActivityNewsFilterBinding((CoordinatorLayout) rootView, filterNewsRadioGroup,
          publishedRadioButton, scheduledRadioButton, toolbar);
    }
    // Converts the id of the view not found into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
