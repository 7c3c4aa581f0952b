/*
 * Binds fragment_comments_list under a LinearLayout root: a comments RecyclerView, a load-more
 * TextView and three dividers. The dividers are included divider_message_line layouts, so each is
 * found as a plain View and wrapped in a DividerMessageLineBinding, while the text view and the
 * list are kept directly. bind checks each view in a fixed order and throws for the first one
 * missing.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

/**
 * Holds the views of R.layout.fragment_comments_list: the comments, the load-more link and the
 * dividers around them.
 */
public final class FragmentCommentsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DividerMessageLineBinding commentsDividerBottom;

  @NonNull
  public final DividerMessageLineBinding commentsDividerTop;

  @NonNull
  public final TextView commentsLoadMoreTextView;

  @NonNull
  public final RecyclerView commentsRecycler;

  @NonNull
  public final DividerMessageLineBinding loadMoreCommentsDividerView;

  private FragmentCommentsListBinding(@NonNull LinearLayout rootView,
      @NonNull DividerMessageLineBinding commentsDividerBottom,
      @NonNull DividerMessageLineBinding commentsDividerTop,
      @NonNull TextView commentsLoadMoreTextView, @NonNull RecyclerView commentsRecycler,
      @NonNull DividerMessageLineBinding loadMoreCommentsDividerView) {
    this.rootView = rootView;
    this.commentsDividerBottom = commentsDividerBottom;
    this.commentsDividerTop = commentsDividerTop;
    this.commentsLoadMoreTextView = commentsLoadMoreTextView;
    this.commentsRecycler = commentsRecycler;
    this.loadMoreCommentsDividerView = loadMoreCommentsDividerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added to parent only when attachToParent is true, so
    // bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_comments_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the view being looked up, so a break reports exactly the missing one;
    // lookups run bottom divider, top divider, load-more text, list, then load-more divider.
    missingId: {
      id = R.id.commentsDividerBottom;
      View commentsDividerBottom = rootView.findViewById(id);
      if (commentsDividerBottom == null) {
        break missingId;
      }
      // Wrapping happens right after each lookup; for a divider already found,
      // DividerMessageLineBinding.bind only checks for null, so it cannot fail here.
      DividerMessageLineBinding binding_commentsDividerBottom = DividerMessageLineBinding.bind(commentsDividerBottom);

      id = R.id.commentsDividerTop;
      View commentsDividerTop = rootView.findViewById(id);
      if (commentsDividerTop == null) {
        break missingId;
      }
      DividerMessageLineBinding binding_commentsDividerTop = DividerMessageLineBinding.bind(commentsDividerTop);

      id = R.id.commentsLoadMoreTextView;
      TextView commentsLoadMoreTextView = rootView.findViewById(id);
      if (commentsLoadMoreTextView == null) {
        break missingId;
      }

      id = R.id.commentsRecycler;
      RecyclerView commentsRecycler = rootView.findViewById(id);
      if (commentsRecycler == null) {
        break missingId;
      }

      id = R.id.loadMoreCommentsDividerView;
      View loadMoreCommentsDividerView = rootView.findViewById(id);
      if (loadMoreCommentsDividerView == null) {
        break missingId;
      }
      DividerMessageLineBinding binding_loadMoreCommentsDividerView = DividerMessageLineBinding.bind(loadMoreCommentsDividerView);

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout, and
      // that is checked only after every child was found.
      return new FragmentCommentsListBinding((LinearLayout) rootView, binding_commentsDividerBottom,
          binding_commentsDividerTop, commentsLoadMoreTextView, commentsRecycler,
          binding_loadMoreCommentsDividerView);
    }
    // Example: if commentsRecycler is missing, id still holds R.id.commentsRecycler and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
