/*
 * Binds the poll result row: a FrameLayout root holding a ConstraintLayout with the answer title,
 * its percentage label, a voted-state image and a ContentLoadingProgressBar. inflate builds
 * R.layout.row_item_poll_answer_votes and passes the root to bind. bind looks up the six ids in
 * order and throws a NullPointerException naming the first missing one, so no field of a returned
 * binding is null. The id userHasVotedImageView is shared with the answer row binding but is
 * looked up here in a different layout.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.vallelix.ui.view.customView.TintedImageView;

import nl.vallelix.pennconnect.R;

public final class RowItemPollAnswerVotesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout answerConstraintLayout;

  @NonNull
  public final TextView answerPercentTextView;

  @NonNull
  public final LinearLayout answerTitleLinearLayout;

  @NonNull
  public final TextView answerTitleTextView;

  @NonNull
  public final TintedImageView userHasVotedImageView;

  /**
   * An androidx ContentLoadingProgressBar, whose show and hide calls apply a minimum delay and
   * display time, so visibility changes made through them may not appear at once.
   */
  @NonNull
  public final ContentLoadingProgressBar votePercentProgressBar;

  private RowItemPollAnswerVotesBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout answerConstraintLayout, @NonNull TextView answerPercentTextView,
      @NonNull LinearLayout answerTitleLinearLayout, @NonNull TextView answerTitleTextView,
      @NonNull TintedImageView userHasVotedImageView,
      @NonNull ContentLoadingProgressBar votePercentProgressBar) {
    this.rootView = rootView;
    this.answerConstraintLayout = answerConstraintLayout;
    this.answerPercentTextView = answerPercentTextView;
    this.answerTitleLinearLayout = answerTitleLinearLayout;
    this.answerTitleTextView = answerTitleTextView;
    this.userHasVotedImageView = userHasVotedImageView;
    this.votePercentProgressBar = votePercentProgressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowItemPollAnswerVotesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root itself; the parent is used only for layout
    // parameters unless attachToParent adds the root below.
    View root = inflater.inflate(R.layout.row_item_poll_answer_votes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowItemPollAnswerVotesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error message.
    int id;
    missingId: {
      id = R.id.answerConstraintLayout;
      // findViewById searches the root and all of its descendants, so these views may sit at any
      // depth inside the FrameLayout.
      ConstraintLayout answerConstraintLayout = rootView.findViewById(id);
      if (answerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.answerPercentTextView;
      TextView answerPercentTextView = rootView.findViewById(id);
      if (answerPercentTextView == null) {
        break missingId;
      }

      id = R.id.answerTitleLinearLayout;
      LinearLayout answerTitleLinearLayout = rootView.findViewById(id);
      if (answerTitleLinearLayout == null) {
        break missingId;
      }

      id = R.id.answerTitleTextView;
      TextView answerTitleTextView = rootView.findViewById(id);
      if (answerTitleTextView == null) {
        break missingId;
      }

      id = R.id.userHasVotedImageView;
      TintedImageView userHasVotedImageView = rootView.findViewById(id);
      if (userHasVotedImageView == null) {
        break missingId;
      }

      id = R.id.votePercentProgressBar;
      ContentLoadingProgressBar votePercentProgressBar = rootView.findViewById(id);
      if (votePercentProgressBar == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after all six lookups, so a wrong root type is only
      // detected once every child has been found.
      return new RowItemPollAnswerVotesBinding((FrameLayout) rootView, answerConstraintLayout,
          answerPercentTextView, answerTitleLinearLayout, answerTitleTextView, userHasVotedImageView,
          votePercentProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
