/*
 * Holds direct references to the views of the comment row layout so callers reach them without
 * repeated lookups. inflate builds R.layout.row_item_comment against a parent and hands the new
 * root to bind. bind looks up each required child by id in a fixed order, wraps the nested
 * translation view in its own MessageTranslationViewBinding, and passes everything to the private
 * constructor. Any lookup that returns null stops bind with a NullPointerException naming that
 * resource id, so no field of a returned binding is null. The root and commentRowContainer are the
 * same ConstraintLayout.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vallelix.ui.view.customView.htmlTextView.HtmlTextView;
import com.vallelix.ui.view.imageView.AvatarImageView;
import com.vallelix.ui.view.reactions.ReactionButton;

import nl.vallelix.pennconnect.R;

public final class RowItemCommentBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the view it receives to ConstraintLayout, so
   * any other root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierCommentBody;

  @NonNull
  public final ReactionButton btnReactionComment;

  @NonNull
  public final ConstraintLayout commentBodyContentLayout;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so
   * this one can never trigger the missing-view error.
   */
  @NonNull
  public final ConstraintLayout commentRowContainer;

  @NonNull
  public final LinearLayout containerLikeButton;

  @NonNull
  public final ConstraintLayout containerReactions;

  @NonNull
  public final ImageButton headerOptionsCompatImageButton;

  @NonNull
  public final ImageView imgReactionCelebrate;

  @NonNull
  public final ImageView imgReactionLaugh;

  @NonNull
  public final ImageView imgReactionLike;

  @NonNull
  public final ImageView imgReactionLove;

  @NonNull
  public final ImageView imgReactionSad;

  @NonNull
  public final ImageView imgReactionSurprised;

  @NonNull
  public final AvatarImageView messageAvatarImageView;

  @NonNull
  public final HtmlTextView messageBodyText;

  @NonNull
  public final LinearLayout messageEmbedLayout;

  @NonNull
  public final TextView messageHeaderTextView;

  @NonNull
  public final TextView messageReadMoreText;

  /**
   * A nested binding over the translation view, not a view itself; its children are resolved by
   * MessageTranslationViewBinding.bind.
   */
  @NonNull
  public final MessageTranslationViewBinding translationLayout;

  @NonNull
  public final TextView txtEditedDivider;

  @NonNull
  public final TextView txtEditedLabel;

  @NonNull
  public final TextView txtLikeLabel;

  @NonNull
  public final TextView txtMessageTimestamp;

  @NonNull
  public final TextView txtReactionsCount;

  /**
   * Only bind calls this, and only after every lookup has succeeded. The argument order must match
   * the call in bind exactly: many parameters share a type (eleven TextView or ImageView values),
   * so a swap would still compile but wire the wrong views.
   */
  private RowItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierCommentBody, @NonNull ReactionButton btnReactionComment,
      @NonNull ConstraintLayout commentBodyContentLayout,
      @NonNull ConstraintLayout commentRowContainer, @NonNull LinearLayout containerLikeButton,
      @NonNull ConstraintLayout containerReactions,
      @NonNull ImageButton headerOptionsCompatImageButton, @NonNull ImageView imgReactionCelebrate,
      @NonNull ImageView imgReactionLaugh, @NonNull ImageView imgReactionLike,
      @NonNull ImageView imgReactionLove, @NonNull ImageView imgReactionSad,
      @NonNull ImageView imgReactionSurprised, @NonNull AvatarImageView messageAvatarImageView,
      @NonNull HtmlTextView messageBodyText, @NonNull LinearLayout messageEmbedLayout,
      @NonNull TextView messageHeaderTextView, @NonNull TextView messageReadMoreText,
      @NonNull MessageTranslationViewBinding translationLayout, @NonNull TextView txtEditedDivider,
      @NonNull TextView txtEditedLabel, @NonNull TextView txtLikeLabel,
      @NonNull TextView txtMessageTimestamp, @NonNull TextView txtReactionsCount) {
    this.rootView = rootView;
    this.barrierCommentBody = barrierCommentBody;
    this.btnReactionComment = btnReactionComment;
    this.commentBodyContentLayout = commentBodyContentLayout;
    this.commentRowContainer = commentRowContainer;
    this.containerLikeButton = containerLikeButton;
    this.containerReactions = containerReactions;
    this.headerOptionsCompatImageButton = headerOptionsCompatImageButton;
    this.imgReactionCelebrate = imgReactionCelebrate;
    this.imgReactionLaugh = imgReactionLaugh;
    this.imgReactionLike = imgReactionLike;
    this.imgReactionLove = imgReactionLove;
    this.imgReactionSad = imgReactionSad;
    this.imgReactionSurprised = imgReactionSurprised;
    this.messageAvatarImageView = messageAvatarImageView;
    this.messageBodyText = messageBodyText;
    this.messageEmbedLayout = messageEmbedLayout;
    this.messageHeaderTextView = messageHeaderTextView;
    this.messageReadMoreText = messageReadMoreText;
    this.translationLayout = translationLayout;
    this.txtEditedDivider = txtEditedDivider;
    this.txtEditedLabel = txtEditedLabel;
    this.txtLikeLabel = txtLikeLabel;
    this.txtMessageTimestamp = txtMessageTimestamp;
    this.txtReactionsCount = txtReactionsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the comment row and binds it. The parent always supplies layout parameters;
   * attachToParent only decides whether the root is also added to it, and with false the caller
   * must add it.
   */
  @NonNull
  public static RowItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new row root rather than the parent, which is the
    // view bind needs; attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.row_item_comment, parent, false);
    if (attachToParent) {
      // Added by hand after inflation, so bind receives the same root whether or not it was
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView and returns a binding only when all are found.
   * rootView must be the root of this layout, since it is cast to ConstraintLayout partway
   * through.
   */
  @NonNull
  public static RowItemCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id left in place for the error message.
    int id;
    // Only the first missing view is reported: the block exits at the first null, so views after
    // it are never looked up.
    missingId: {
      id = R.id.barrierCommentBody;
      Barrier barrierCommentBody = rootView.findViewById(id);
      if (barrierCommentBody == null) {
        break missingId;
      }

      id = R.id.btnReactionComment;
      ReactionButton btnReactionComment = rootView.findViewById(id);
      if (btnReactionComment == null) {
        break missingId;
      }

      id = R.id.commentBodyContentLayout;
      ConstraintLayout commentBodyContentLayout = rootView.findViewById(id);
      if (commentBodyContentLayout == null) {
        break missingId;
      }

      // A cast, not a lookup. If rootView is not a ConstraintLayout this throws ClassCastException
      // instead of the missing-view error, and only after the three earlier lookups have passed.
      ConstraintLayout commentRowContainer = (ConstraintLayout) rootView;

      id = R.id.containerLikeButton;
      LinearLayout containerLikeButton = rootView.findViewById(id);
      if (containerLikeButton == null) {
        break missingId;
      }

      id = R.id.containerReactions;
      ConstraintLayout containerReactions = rootView.findViewById(id);
      if (containerReactions == null) {
        break missingId;
      }

      id = R.id.headerOptionsCompatImageButton;
      ImageButton headerOptionsCompatImageButton = rootView.findViewById(id);
      if (headerOptionsCompatImageButton == null) {
        break missingId;
      }

      id = R.id.imgReactionCelebrate;
      ImageView imgReactionCelebrate = rootView.findViewById(id);
      if (imgReactionCelebrate == null) {
        break missingId;
      }

      id = R.id.imgReactionLaugh;
      ImageView imgReactionLaugh = rootView.findViewById(id);
      if (imgReactionLaugh == null) {
        break missingId;
      }

      id = R.id.imgReactionLike;
      ImageView imgReactionLike = rootView.findViewById(id);
      if (imgReactionLike == null) {
        break missingId;
      }

      id = R.id.imgReactionLove;
      ImageView imgReactionLove = rootView.findViewById(id);
      if (imgReactionLove == null) {
        break missingId;
      }

      id = R.id.imgReactionSad;
      ImageView imgReactionSad = rootView.findViewById(id);
      if (imgReactionSad == null) {
        break missingId;
      }

      id = R.id.imgReactionSurprised;
      ImageView imgReactionSurprised = rootView.findViewById(id);
      if (imgReactionSurprised == null) {
        break missingId;
      }

      id = R.id.messageAvatarImageView;
      AvatarImageView messageAvatarImageView = rootView.findViewById(id);
      if (messageAvatarImageView == null) {
        break missingId;
      }

      // This resource id is written with underscores while the field uses camel case, so searches
      // for one name will not find the other.
      id = R.id.message_body_text;
      HtmlTextView messageBodyText = rootView.findViewById(id);
      if (messageBodyText == null) {
        break missingId;
      }

      id = R.id.message_embed_layout;
      LinearLayout messageEmbedLayout = rootView.findViewById(id);
      if (messageEmbedLayout == null) {
        break missingId;
      }

      id = R.id.messageHeaderTextView;
      TextView messageHeaderTextView = rootView.findViewById(id);
      if (messageHeaderTextView == null) {
        break missingId;
      }

      id = R.id.message_read_more_text;
      TextView messageReadMoreText = rootView.findViewById(id);
      if (messageReadMoreText == null) {
        break missingId;
      }

      id = R.id.translationLayout;
      // Kept as a plain View because only its binding is stored; it is handed to the nested bind
      // below.
      View translationLayout = rootView.findViewById(id);
      if (translationLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method unchanged, before the views after it
      // are looked up.
      MessageTranslationViewBinding binding_translationLayout = MessageTranslationViewBinding.bind(translationLayout);

      id = R.id.txtEditedDivider;
      TextView txtEditedDivider = rootView.findViewById(id);
      if (txtEditedDivider == null) {
        break missingId;
      }

      id = R.id.txtEditedLabel;
      TextView txtEditedLabel = rootView.findViewById(id);
      if (txtEditedLabel == null) {
        break missingId;
      }

      id = R.id.txtLikeLabel;
      TextView txtLikeLabel = rootView.findViewById(id);
      if (txtLikeLabel == null) {
        break missingId;
      }

      id = R.id.txtMessageTimestamp;
      TextView txtMessageTimestamp = rootView.findViewById(id);
      if (txtMessageTimestamp == null) {
        break missingId;
      }

      id = R.id.txtReactionsCount;
      TextView txtReactionsCount = rootView.findViewById(id);
      if (txtReactionsCount == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as commentRowContainer, so both fields
      // point to the same layout.
      return new RowItemCommentBinding((ConstraintLayout) rootView, barrierCommentBody,
          btnReactionComment, commentBodyContentLayout, commentRowContainer, containerLikeButton,
          containerReactions, headerOptionsCompatImageButton, imgReactionCelebrate, imgReactionLaugh,
          imgReactionLike, imgReactionLove, imgReactionSad, imgReactionSurprised,
          messageAvatarImageView, messageBodyText, messageEmbedLayout, messageHeaderTextView,
          messageReadMoreText, binding_translationLayout, txtEditedDivider, txtEditedLabel,
          txtLikeLabel, txtMessageTimestamp, txtReactionsCount);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing null was dereferenced; callers catching
    // failures from bind should expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
