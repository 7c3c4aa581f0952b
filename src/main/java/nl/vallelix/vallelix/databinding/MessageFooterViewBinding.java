/*
 * Binds the message footer layout by its FrameLayout root alone. inflate passes false to the
 * inflater and adds the view by hand. One path thus serves callers that attach and callers that
 * don't, while a given parent still supplies layout params.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class MessageFooterViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private MessageFooterViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_footer_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException, after
      // inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFooterViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MessageFooterViewBinding((FrameLayout) rootView);
  }
}
