/*
 * Binds the journey pager layout: a ConstraintLayout root with a toolbar, a ViewPager2 for the
 * pages, a page indicator, previous and next image buttons, a mark-done control with its labels,
 * and a read label, aligned by a bottom barrier. Instances come only from bind, which looks up all
 * ten children in declaration order. If any is absent, bind throws NullPointerException naming the
 * first one. Both inflate methods end in bind, so every path yields either a fully populated
 * binding or an exception.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.vallelix.ui.view.DynamicPagerIndicator;

import nl.vallelix.pennconnect.R;

public final class FragmentJourneyPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a layout helper rather than a visible widget, but bind still requires it, so
   * removing it from the layout makes bind fail.
   */
  @NonNull
  public final Barrier bottomBarrier;

  /**
   * Typed as LinearLayout, so the layout must declare this id on a LinearLayout or the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout buttonMarkDone;

  @NonNull
  public final ImageView buttonNext;

  @NonNull
  public final ImageView buttonPrevious;

  @NonNull
  public final TextView labelMarkAsDone;

  @NonNull
  public final TextView labelMarkAsDoneWarning;

  @NonNull
  public final TextView labelRead;

  @NonNull
  public final DynamicPagerIndicator pageIndicator;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPagerJourneyPage;

  /**
   * Private; bind is the only caller and passes ten views it has already checked for null.
   */
  private FragmentJourneyPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomBarrier, @NonNull LinearLayout buttonMarkDone,
      @NonNull ImageView buttonNext, @NonNull ImageView buttonPrevious,
      @NonNull TextView labelMarkAsDone, @NonNull TextView labelMarkAsDoneWarning,
      @NonNull TextView labelRead, @NonNull DynamicPagerIndicator pageIndicator,
      @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 viewPagerJourneyPage) {
    this.rootView = rootView;
    this.bottomBarrier = bottomBarrier;
    this.buttonMarkDone = buttonMarkDone;
    this.buttonNext = buttonNext;
    this.buttonPrevious = buttonPrevious;
    this.labelMarkAsDone = labelMarkAsDone;
    this.labelMarkAsDoneWarning = labelMarkAsDoneWarning;
    this.labelRead = labelRead;
    this.pageIndicator = pageIndicator;
    this.toolbar = toolbar;
    this.viewPagerJourneyPage = viewPagerJourneyPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so root is always the layout's
    // ConstraintLayout, as the cast in bind requires.
    View root = inflater.inflate(R.layout.fragment_journey_pager, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyPagerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that failed.
    int id;
    missingId: {
      id = R.id.bottomBarrier;
      // Each typed assignment casts the found view. A view with this id but a different class
      // fails with ClassCastException rather than the missing-view exception.
      Barrier bottomBarrier = rootView.findViewById(id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.buttonMarkDone;
      LinearLayout buttonMarkDone = rootView.findViewById(id);
      if (buttonMarkDone == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      ImageView buttonNext = rootView.findViewById(id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPrevious;
      ImageView buttonPrevious = rootView.findViewById(id);
      if (buttonPrevious == null) {
        break missingId;
      }

      id = R.id.labelMarkAsDone;
      TextView labelMarkAsDone = rootView.findViewById(id);
      if (labelMarkAsDone == null) {
        break missingId;
      }

      id = R.id.labelMarkAsDoneWarning;
      TextView labelMarkAsDoneWarning = rootView.findViewById(id);
      if (labelMarkAsDoneWarning == null) {
        break missingId;
      }

      id = R.id.labelRead;
      TextView labelRead = rootView.findViewById(id);
      if (labelRead == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      // The layout must use the DynamicPagerIndicator class for this id, for the same cast reason.
      DynamicPagerIndicator pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPagerJourneyPage;
      ViewPager2 viewPagerJourneyPage = rootView.findViewById(id);
      if (viewPagerJourneyPage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentJourneyPagerBinding((ConstraintLayout) rootView, bottomBarrier,
          buttonMarkDone, buttonNext, buttonPrevious, labelMarkAsDone, labelMarkAsDoneWarning,
          labelRead, pageIndicator, toolbar, viewPagerJourneyPage);
    }
    // Reached only through a break. For example, if viewPagerJourneyPage alone were absent, all
    // nine earlier checks pass and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
