/*
 * Binds the poll detail screen, rooted in a LinearLayout, to typed fields for two comment
 * containers, the poll view, a swipe-refresh layout and a toolbar. inflate builds the
 * activity_polls_detail tree and passes it to bind, which resolves the ids in order. The included
 * poll layout is wrapped in its own binding, so its children are reached through messagePollView.
 * The first id not found ends the lookup with a NullPointerException naming it.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class ActivityPollsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout commentsListContainer;

  @NonNull
  public final FrameLayout composeCommentContainer;

  /**
   * A nested binding rather than a view, so the poll layout's child views are reached through this
   * object's own fields.
   */
  @NonNull
  public final MessagePollViewBinding messagePollView;

  @NonNull
  public final SwipeRefreshLayout pollDetailSwipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPollsDetailBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout commentsListContainer, @NonNull FrameLayout composeCommentContainer,
      @NonNull MessagePollViewBinding messagePollView,
      @NonNull SwipeRefreshLayout pollDetailSwipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.commentsListContainer = commentsListContainer;
    this.composeCommentContainer = composeCommentContainer;
    this.messagePollView = messagePollView;
    this.pollDetailSwipeRefreshLayout = pollDetailSwipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPollsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPollsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching happens below and needs
    // a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_polls_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPollsDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commentsListContainer;
      FrameLayout commentsListContainer = rootView.findViewById(id);
      if (commentsListContainer == null) {
        break missingId;
      }

      id = R.id.composeCommentContainer;
      FrameLayout composeCommentContainer = rootView.findViewById(id);
      if (composeCommentContainer == null) {
        break missingId;
      }

      id = R.id.messagePollView;
      View messagePollView = rootView.findViewById(id);
      if (messagePollView == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found, so a child missing inside the poll
      // layout is reported before the swipe-refresh layout and toolbar are even checked.
      MessagePollViewBinding binding_messagePollView = MessagePollViewBinding.bind(messagePollView);

      id = R.id.pollDetailSwipeRefreshLayout;
      SwipeRefreshLayout pollDetailSwipeRefreshLayout = rootView.findViewById(id);
      if (pollDetailSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // All five views are known to exist here; the LinearLayout cast throws ClassCastException if
      // the layout root has another type.
      return new ActivityPollsDetailBinding((LinearLayout) rootView, commentsListContainer,
          composeCommentContainer, binding_messagePollView, pollDetailSwipeRefreshLayout, toolbar);
    }
    // Resolves the failing id to its resource name so the thrown message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
