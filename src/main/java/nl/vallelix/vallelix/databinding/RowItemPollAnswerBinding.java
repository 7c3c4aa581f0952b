/*
 * Binds a poll answer row: a FrameLayout root holding a ConstraintLayout, the answer button, its
 * title, a background view and a voted-state image. inflate builds R.layout.row_item_poll_answer
 * and calls bind. bind resolves the five ids in order and either returns a binding with every
 * field set or throws a NullPointerException naming the first id not found. The root is cast to
 * FrameLayout only after every lookup has passed.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallelix.ui.view.customView.TintedImageView;

import nl.vallelix.pennconnect.R;

public final class RowItemPollAnswerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout animationFrameLayout;

  @NonNull
  public final AppCompatButton answerButton;

  @NonNull
  public final TextView answerTitleTextView;

  /**
   * Held as a plain View, so a view of any type under this id satisfies the lookup.
   */
  @NonNull
  public final View answerVotedBackgroundView;

  /**
   * findViewById returns a generic type, so the cast happens at the assignment in bind; a view of
   * another type under this id throws ClassCastException there, not the missing-view error.
   */
  @NonNull
  public final TintedImageView userHasVotedImageView;

  private RowItemPollAnswerBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout animationFrameLayout, @NonNull AppCompatButton answerButton,
      @NonNull TextView answerTitleTextView, @NonNull View answerVotedBackgroundView,
      @NonNull TintedImageView userHasVotedImageView) {
    this.rootView = rootView;
    this.animationFrameLayout = animationFrameLayout;
    this.answerButton = answerButton;
    this.answerTitleTextView = answerTitleTextView;
    this.answerVotedBackgroundView = answerVotedBackgroundView;
    this.userHasVotedImageView = userHasVotedImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemPollAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root itself rather than the parent; the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.row_item_poll_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemPollAnswerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error message.
    int id;
    missingId: {
      id = R.id.animationFrameLayout;
      ConstraintLayout animationFrameLayout = rootView.findViewById(id);
      if (animationFrameLayout == null) {
        break missingId;
      }

      id = R.id.answerButton;
      AppCompatButton answerButton = rootView.findViewById(id);
      if (answerButton == null) {
        break missingId;
      }

      id = R.id.answerTitleTextView;
      TextView answerTitleTextView = rootView.findViewById(id);
      if (answerTitleTextView == null) {
        break missingId;
      }

      id = R.id.answerVotedBackgroundView;
      View answerVotedBackgroundView = rootView.findViewById(id);
      if (answerVotedBackgroundView == null) {
        break missingId;
      }

      id = R.id.userHasVotedImageView;
      TintedImageView userHasVotedImageView = rootView.findViewById(id);
      if (userHasVotedImageView == null) {
        break missingId;
      }

      return new RowItemPollAnswerBinding((FrameLayout) rootView, animationFrameLayout, answerButton,
          answerTitleTextView, answerVotedBackgroundView, userHasVotedImageView);
    }
    // getResourceName gives the full name of the id, so the message points at the exact view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
