/*
 * Wraps the news acknowledgement label layout with a binding that holds only its FrameLayout root,
 * since no child is bound. Both inflate overloads create the view detached, attach it only when
 * asked, and pass it to bind. bind rejects null and casts the view to FrameLayout.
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

public final class NewsAckLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NewsAckLabelBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsAckLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsAckLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_ack_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsAckLabelBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what makes a null argument fail here instead of
    // yielding a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NewsAckLabelBinding((FrameLayout) rootView);
  }
}
