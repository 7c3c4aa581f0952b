/*
 * Binds include_journey_error: a LinearLayout root with an error text, a refresh text and a
 * refresh icon text, all required. bind serves both the inflate methods here and
 * FragmentJourneyStepsBinding, which passes the included layout's root to it.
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

import nl.vallelix.pennconnect.R;

public final class IncludeJourneyErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textError;

  @NonNull
  public final TextView textRefresh;

  @NonNull
  public final TextView textRefreshIcon;

  private IncludeJourneyErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView textError,
      @NonNull TextView textRefresh, @NonNull TextView textRefreshIcon) {
    this.rootView = rootView;
    this.textError = textError;
    this.textRefresh = textRefresh;
    this.textRefreshIcon = textRefreshIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeJourneyErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeJourneyErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added to parent only when attachToParent is true, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.include_journey_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeJourneyErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run textError, textRefresh, then textRefreshIcon, with id set before each, so the
    // first absent view is the one reported.
    missingId: {
      id = R.id.textError;
      TextView textError = rootView.findViewById(id);
      if (textError == null) {
        break missingId;
      }

      id = R.id.textRefresh;
      TextView textRefresh = rootView.findViewById(id);
      if (textRefresh == null) {
        break missingId;
      }

      id = R.id.textRefreshIcon;
      TextView textRefreshIcon = rootView.findViewById(id);
      if (textRefreshIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new IncludeJourneyErrorBinding((LinearLayout) rootView, textError, textRefresh,
          textRefreshIcon);
    }
    // The message carries the full resource name of the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
