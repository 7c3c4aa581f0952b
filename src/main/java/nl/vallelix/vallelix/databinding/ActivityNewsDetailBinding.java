/*
 * Holds typed references to the views of the news detail layout, whose root is a
 * CoordinatorLayout, so callers use fields instead of repeated lookups. Either inflate overload
 * builds the tree from activity_news_detail and hands it to bind. bind resolves each id in a fixed
 * sequence, wraps each included sub-layout in its own binding object and passes everything to the
 * private constructor. The first id not found stops the lookup and raises a NullPointerException
 * naming it, so a returned instance never holds a null field.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vallelix.ui.view.customView.htmlTextView.HtmlTextView;

import nl.vallelix.pennconnect.R;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once, so an instance stays tied to the one view tree it was bound to.
 */
public final class ActivityNewsDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout ackNewsLabelLayout;

  @NonNull
  public final AppCompatButton acknowledgeNewsButton;

  @NonNull
  public final TextView acknowledgedByTextView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Included sub-layouts are held as their own binding objects rather than as raw views, so their
   * children are reached one level down, through the fields of the nested binding.
   */
  @NonNull
  public final ViewChildNewsAuthorBinding authorInclude;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FrameLayout commentsListContainer;

  @NonNull
  public final View commentsSeparator;

  @NonNull
  public final FrameLayout composeCommentContainer;

  @NonNull
  public final MessageCountersViewBinding countersInclude;

  @NonNull
  public final MessageEmbedViewBinding embedInclude;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final MessageNewsFooterLockedViewBinding lockedInclude;

  @NonNull
  public final HtmlTextView messageBodyText;

  @NonNull
  public final MessageFooterViewBinding messageFooterView;

  @NonNull
  public final TextView messageHeaderTextView;

  @NonNull
  public final TextView messageReadMoreText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final NewsAckLabelBinding newsAckInclude;

  @NonNull
  public final LinearLayout newsItemContainerLayout;

  @NonNull
  public final SwipeRefreshLayout newsItemDetailSwipeRefreshLayout;

  @NonNull
  public final CoordinatorLayout newsItemRootView;

  @NonNull
  public final ViewPinnerInfoBinding pinnerInclude;

  @NonNull
  public final TextView readByTextView;

  @NonNull
  public final TextView recipientLabelTextView;

  @NonNull
  public final CardView scheduleTimeContainerCardView;

  @NonNull
  public final TextView scheduleTimeTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MessageTranslationViewBinding translationInclude;

  /**
   * Only stores its arguments, because all checks for missing views happen in bind before this
   * runs. Many parameters share a type, such as the several TextView and FrameLayout ones, so a
   * swapped argument in the call at the end of bind would still type-check and silently bind the
   * wrong view to a field.
   */
  private ActivityNewsDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout ackNewsLabelLayout, @NonNull AppCompatButton acknowledgeNewsButton,
      @NonNull TextView acknowledgedByTextView, @NonNull AppBarLayout appBar,
      @NonNull ViewChildNewsAuthorBinding authorInclude,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FrameLayout commentsListContainer, @NonNull View commentsSeparator,
      @NonNull FrameLayout composeCommentContainer,
      @NonNull MessageCountersViewBinding countersInclude,
      @NonNull MessageEmbedViewBinding embedInclude, @NonNull ImageView headerImageView,
      @NonNull MessageNewsFooterLockedViewBinding lockedInclude,
      @NonNull HtmlTextView messageBodyText, @NonNull MessageFooterViewBinding messageFooterView,
      @NonNull TextView messageHeaderTextView, @NonNull TextView messageReadMoreText,
      @NonNull NestedScrollView nestedScrollView, @NonNull NewsAckLabelBinding newsAckInclude,
      @NonNull LinearLayout newsItemContainerLayout,
      @NonNull SwipeRefreshLayout newsItemDetailSwipeRefreshLayout,
      @NonNull CoordinatorLayout newsItemRootView, @NonNull ViewPinnerInfoBinding pinnerInclude,
      @NonNull TextView readByTextView, @NonNull TextView recipientLabelTextView,
      @NonNull CardView scheduleTimeContainerCardView, @NonNull TextView scheduleTimeTextView,
      @NonNull Toolbar toolbar, @NonNull MessageTranslationViewBinding translationInclude) {
    this.rootView = rootView;
    this.ackNewsLabelLayout = ackNewsLabelLayout;
    this.acknowledgeNewsButton = acknowledgeNewsButton;
    this.acknowledgedByTextView = acknowledgedByTextView;
    this.appBar = appBar;
    this.authorInclude = authorInclude;
    this.collapsingToolbar = collapsingToolbar;
    this.commentsListContainer = commentsListContainer;
    this.commentsSeparator = commentsSeparator;
    this.composeCommentContainer = composeCommentContainer;
    this.countersInclude = countersInclude;
    this.embedInclude = embedInclude;
    this.headerImageView = headerImageView;
    this.lockedInclude = lockedInclude;
    this.messageBodyText = messageBodyText;
    this.messageFooterView = messageFooterView;
    this.messageHeaderTextView = messageHeaderTextView;
    this.messageReadMoreText = messageReadMoreText;
    this.nestedScrollView = nestedScrollView;
    this.newsAckInclude = newsAckInclude;
    this.newsItemContainerLayout = newsItemContainerLayout;
    this.newsItemDetailSwipeRefreshLayout = newsItemDetailSwipeRefreshLayout;
    this.newsItemRootView = newsItemRootView;
    this.pinnerInclude = pinnerInclude;
    this.readByTextView = readByTextView;
    this.recipientLabelTextView = recipientLabelTextView;
    this.scheduleTimeContainerCardView = scheduleTimeContainerCardView;
    this.scheduleTimeTextView = scheduleTimeTextView;
    this.toolbar = toolbar;
    this.translationInclude = translationInclude;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can still supply layout parameters for
    // the root, while attaching stays a separate step under this method's control.
    View root = inflater.inflate(R.layout.activity_news_detail, parent, false);
    // A true flag needs a non-null parent, because with a null parent the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when the labelled block is left early it still holds the id
    // of the view that was not found.
    int id;
    // Any break jumps past the return at the end of this block to the error path below; the block
    // can only be left normally through that return.
    missingId: {
      id = R.id.ackNewsLabelLayout;
      FrameLayout ackNewsLabelLayout = rootView.findViewById(id);
      if (ackNewsLabelLayout == null) {
        break missingId;
      }

      id = R.id.acknowledgeNewsButton;
      AppCompatButton acknowledgeNewsButton = rootView.findViewById(id);
      if (acknowledgeNewsButton == null) {
        break missingId;
      }

      id = R.id.acknowledgedByTextView;
      TextView acknowledgedByTextView = rootView.findViewById(id);
      if (acknowledgedByTextView == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.authorInclude;
      View authorInclude = rootView.findViewById(id);
      if (authorInclude == null) {
        break missingId;
      }
      // The include's root is found first, then its own bind runs. That nested bind can throw for
      // a child missing inside the author layout before any lookup after this point is tried.
      ViewChildNewsAuthorBinding binding_authorInclude = ViewChildNewsAuthorBinding.bind(authorInclude);

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.commentsListContainer;
      FrameLayout commentsListContainer = rootView.findViewById(id);
      if (commentsListContainer == null) {
        break missingId;
      }

      id = R.id.commentsSeparator;
      View commentsSeparator = rootView.findViewById(id);
      if (commentsSeparator == null) {
        break missingId;
      }

      id = R.id.composeCommentContainer;
      FrameLayout composeCommentContainer = rootView.findViewById(id);
      if (composeCommentContainer == null) {
        break missingId;
      }

      id = R.id.countersInclude;
      View countersInclude = rootView.findViewById(id);
      if (countersInclude == null) {
        break missingId;
      }
      // Like the author include, a failure inside the counters layout is reported before the
      // embed, header image and later ids are checked.
      MessageCountersViewBinding binding_countersInclude = MessageCountersViewBinding.bind(countersInclude);

      id = R.id.embedInclude;
      View embedInclude = rootView.findViewById(id);
      if (embedInclude == null) {
        break missingId;
      }
      MessageEmbedViewBinding binding_embedInclude = MessageEmbedViewBinding.bind(embedInclude);

      id = R.id.headerImageView;
      ImageView headerImageView = rootView.findViewById(id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.lockedInclude;
      View lockedInclude = rootView.findViewById(id);
      if (lockedInclude == null) {
        break missingId;
      }
      MessageNewsFooterLockedViewBinding binding_lockedInclude = MessageNewsFooterLockedViewBinding.bind(lockedInclude);

      id = R.id.message_body_text;
      HtmlTextView messageBodyText = rootView.findViewById(id);
      if (messageBodyText == null) {
        break missingId;
      }

      id = R.id.messageFooterView;
      View messageFooterView = rootView.findViewById(id);
      if (messageFooterView == null) {
        break missingId;
      }
      MessageFooterViewBinding binding_messageFooterView = MessageFooterViewBinding.bind(messageFooterView);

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

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.newsAckInclude;
      View newsAckInclude = rootView.findViewById(id);
      if (newsAckInclude == null) {
        break missingId;
      }
      NewsAckLabelBinding binding_newsAckInclude = NewsAckLabelBinding.bind(newsAckInclude);

      id = R.id.newsItemContainerLayout;
      LinearLayout newsItemContainerLayout = rootView.findViewById(id);
      if (newsItemContainerLayout == null) {
        break missingId;
      }

      id = R.id.newsItemDetailSwipeRefreshLayout;
      SwipeRefreshLayout newsItemDetailSwipeRefreshLayout = rootView.findViewById(id);
      if (newsItemDetailSwipeRefreshLayout == null) {
        break missingId;
      }

      // The root itself fills this field, so it needs no lookup and cannot be missing. If the
      // inflated root is not a CoordinatorLayout, this cast throws ClassCastException before
      // pinnerInclude and the remaining ids are checked.
      CoordinatorLayout newsItemRootView = (CoordinatorLayout) rootView;

      id = R.id.pinnerInclude;
      View pinnerInclude = rootView.findViewById(id);
      if (pinnerInclude == null) {
        break missingId;
      }
      ViewPinnerInfoBinding binding_pinnerInclude = ViewPinnerInfoBinding.bind(pinnerInclude);

      id = R.id.readByTextView;
      TextView readByTextView = rootView.findViewById(id);
      if (readByTextView == null) {
        break missingId;
      }

      id = R.id.recipientLabelTextView;
      TextView recipientLabelTextView = rootView.findViewById(id);
      if (recipientLabelTextView == null) {
        break missingId;
      }

      id = R.id.scheduleTimeContainerCardView;
      CardView scheduleTimeContainerCardView = rootView.findViewById(id);
      if (scheduleTimeContainerCardView == null) {
        break missingId;
      }

      id = R.id.scheduleTimeTextView;
      TextView scheduleTimeTextView = rootView.findViewById(id);
      if (scheduleTimeTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.translationInclude;
      View translationInclude = rootView.findViewById(id);
      if (translationInclude == null) {
        break missingId;
      }
      MessageTranslationViewBinding binding_translationInclude = MessageTranslationViewBinding.bind(translationInclude);

      // Reached only after every lookup and nested bind has succeeded; the root is cast again here
      // for the private rootView field.
      return new ActivityNewsDetailBinding((CoordinatorLayout) rootView, ackNewsLabelLayout,
          acknowledgeNewsButton, acknowledgedByTextView, appBar, binding_authorInclude,
          collapsingToolbar, commentsListContainer, commentsSeparator, composeCommentContainer,
          binding_countersInclude, binding_embedInclude, headerImageView, binding_lockedInclude,
          messageBodyText, binding_messageFooterView, messageHeaderTextView, messageReadMoreText,
          nestedScrollView, binding_newsAckInclude, newsItemContainerLayout,
          newsItemDetailSwipeRefreshLayout, newsItemRootView, binding_pinnerInclude, readByTextView,
          recipientLabelTextView, scheduleTimeContainerCardView, scheduleTimeTextView, toolbar,
          binding_translationInclude);
    }
    // Turns the numeric id left in id into its resource name, so the message names the view: a
    // missing toolbar, for example, yields a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
