/*
 * Binds the translation layout's FrameLayout root and four children, among them an HtmlTextView
 * for the body. inflate builds the tree detached and attaches it when asked before calling bind.
 * bind looks up the background view, body, label and title in that order, each by ID beneath the
 * root. It stops at the first absent one and throws NullPointerException with that view's resource
 * name. A view found under one of these IDs but of the wrong class fails instead with
 * ClassCastException.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vallelix.ui.view.customView.htmlTextView.HtmlTextView;

import nl.vallelix.pennconnect.R;

/**
 * Holds the views of R.layout.message_translation_view: the translation of a message's title and
 * body under its label, beside a bar in the network's colour.
 */
public final class MessageTranslationViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as plain View, so any view class under this ID is accepted and only View methods are
   * available to callers.
   */
  @NonNull
  public final View translationBackgroundView;

  @NonNull
  public final HtmlTextView translationBodyHtmlTextView;

  @NonNull
  public final TextView translationLabelTextView;

  @NonNull
  public final TextView translationTitleTextView;

  private MessageTranslationViewBinding(@NonNull FrameLayout rootView,
      @NonNull View translationBackgroundView, @NonNull HtmlTextView translationBodyHtmlTextView,
      @NonNull TextView translationLabelTextView, @NonNull TextView translationTitleTextView) {
    this.rootView = rootView;
    this.translationBackgroundView = translationBackgroundView;
    this.translationBodyHtmlTextView = translationBodyHtmlTextView;
    this.translationLabelTextView = translationLabelTextView;
    this.translationTitleTextView = translationTitleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTranslationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's XML layout params are ignored until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTranslationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_translation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTranslationViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each assignment to id comes before its lookup, so the exception after the block names the
      // view whose check broke out.
      id = R.id.translationBackgroundView;
      View translationBackgroundView = rootView.findViewById(id);
      if (translationBackgroundView == null) {
        break missingId;
      }

      id = R.id.translationBodyHtmlTextView;
      // findViewById is generic, so assigning to HtmlTextView adds a cast. That cast throws
      // ClassCastException if the view with this ID has another class, and a null result passes
      // through to the check below.
      HtmlTextView translationBodyHtmlTextView = rootView.findViewById(id);
      if (translationBodyHtmlTextView == null) {
        break missingId;
      }

      id = R.id.translationLabelTextView;
      TextView translationLabelTextView = rootView.findViewById(id);
      if (translationLabelTextView == null) {
        break missingId;
      }

      id = R.id.translationTitleTextView;
      TextView translationTitleTextView = rootView.findViewById(id);
      if (translationTitleTextView == null) {
        break missingId;
      }

      return new MessageTranslationViewBinding((FrameLayout) rootView, translationBackgroundView,
          translationBodyHtmlTextView, translationLabelTextView, translationTitleTextView);
    }
    // For example, a layout lacking only the label gets past the first two checks and breaks here
    // with id set to translationLabelTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
