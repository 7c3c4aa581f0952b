/*
 * Wraps an inflated fragment_task_create layout so callers get typed references to its inputs,
 * buttons, lists, barriers and labels. Callers get an instance from one of the inflate overloads,
 * or pass an already inflated view to bind. inflate always inflates without attaching, adds the
 * root to the parent itself if asked, and then delegates to bind. bind finds each required child
 * by id in a fixed sequence, wraps two included divider layouts in their own binding classes, and
 * throws on the first id it cannot find. The root is reached only through getRoot, and the object
 * keeps no other state.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.vallelix.ui.view.imageView.AvatarImageView;

import nl.vallelix.pennconnect.R;

public final class FragmentTaskCreateBinding implements ViewBinding {
  /**
   * Private, unlike the child fields; the only way to get the root is getRoot(). bind casts the
   * root view to FrameLayout after all lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so this lookup and the other plain-View ones cannot fail on type, only on
   * absence.
   */
  @NonNull
  public final View assigneeClickArea;

  @NonNull
  public final ImageButton attachImageButton;

  @NonNull
  public final ScrollView attachmentContainer;

  @NonNull
  public final View attachmentDivider;

  /**
   * Barriers are ConstraintLayout helper views; they are found by id like any other view, so a
   * missing barrier stops binding just as a missing button does.
   */
  @NonNull
  public final Barrier barrierAttachments;

  @NonNull
  public final Barrier barrierDueDate;

  @NonNull
  public final Barrier barrierTags;

  @NonNull
  public final ImageButton btnClearDueDate;

  @NonNull
  public final MaterialButton btnSelectedDate;

  @NonNull
  public final MaterialButton btnSelectedTime;

  /**
   * An included layout held as its own binding, while dividerDueDate below is a plain View; the
   * two kinds are reached differently.
   */
  @NonNull
  public final DividerBlack10Binding dividerAssignTo;

  @NonNull
  public final View dividerDueDate;

  @NonNull
  public final DividerBlack10Binding dividerTaskType;

  @NonNull
  public final View dueDateClickArea;

  @NonNull
  public final RecyclerView filesRecyclerView;

  /**
   * A ConstraintLayout Group, which is a helper view found by id like the barriers.
   */
  @NonNull
  public final Group groupTaskType;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  /**
   * A custom view type; findViewById returns it through a generic cast, so a layout view of
   * another class throws ClassCastException at this assignment.
   */
  @NonNull
  public final AvatarImageView imgAvatar;

  @NonNull
  public final TextInputEditText inputDescription;

  /**
   * Looked up separately from inputDescription; the binding does not find the edit text through
   * its layout.
   */
  @NonNull
  public final TextInputLayout inputLayoutDescription;

  @NonNull
  public final TextInputLayout inputLayoutTag;

  @NonNull
  public final TextInputLayout inputLayoutTaskName;

  @NonNull
  public final TextInputEditText inputTag;

  @NonNull
  public final TextInputEditText inputTaskName;

  @NonNull
  public final TextView maxAttachmentTextView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  /**
   * The radio buttons below are each looked up from the root, not through this group, so each
   * needs its own id in the layout.
   */
  @NonNull
  public final RadioGroup radioGrpTaskType;

  @NonNull
  public final RadioButton radioIndividual;

  @NonNull
  public final RadioButton radioShared;

  @NonNull
  public final RadioButton radioSplit;

  @NonNull
  public final TextView txtAssignTo;

  @NonNull
  public final TextView txtDueDate;

  @NonNull
  public final TextView txtDueDateLabel;

  @NonNull
  public final TextView txtGroupIcon;

  @NonNull
  public final TextView txtRecipientName;

  @NonNull
  public final TextView txtTaskType;

  /**
   * Private so that instances only come from bind, after every required view has been found and
   * cast.
   */
  private FragmentTaskCreateBinding(@NonNull FrameLayout rootView,
      @NonNull View assigneeClickArea, @NonNull ImageButton attachImageButton,
      @NonNull ScrollView attachmentContainer, @NonNull View attachmentDivider,
      @NonNull Barrier barrierAttachments, @NonNull Barrier barrierDueDate,
      @NonNull Barrier barrierTags, @NonNull ImageButton btnClearDueDate,
      @NonNull MaterialButton btnSelectedDate, @NonNull MaterialButton btnSelectedTime,
      @NonNull DividerBlack10Binding dividerAssignTo, @NonNull View dividerDueDate,
      @NonNull DividerBlack10Binding dividerTaskType, @NonNull View dueDateClickArea,
      @NonNull RecyclerView filesRecyclerView, @NonNull Group groupTaskType,
      @NonNull RecyclerView imagesRecyclerView, @NonNull AvatarImageView imgAvatar,
      @NonNull TextInputEditText inputDescription,
      @NonNull TextInputLayout inputLayoutDescription, @NonNull TextInputLayout inputLayoutTag,
      @NonNull TextInputLayout inputLayoutTaskName, @NonNull TextInputEditText inputTag,
      @NonNull TextInputEditText inputTaskName, @NonNull TextView maxAttachmentTextView,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull RadioGroup radioGrpTaskType,
      @NonNull RadioButton radioIndividual, @NonNull RadioButton radioShared,
      @NonNull RadioButton radioSplit, @NonNull TextView txtAssignTo, @NonNull TextView txtDueDate,
      @NonNull TextView txtDueDateLabel, @NonNull TextView txtGroupIcon,
      @NonNull TextView txtRecipientName, @NonNull TextView txtTaskType) {
    this.rootView = rootView;
    this.assigneeClickArea = assigneeClickArea;
    this.attachImageButton = attachImageButton;
    this.attachmentContainer = attachmentContainer;
    this.attachmentDivider = attachmentDivider;
    this.barrierAttachments = barrierAttachments;
    this.barrierDueDate = barrierDueDate;
    this.barrierTags = barrierTags;
    this.btnClearDueDate = btnClearDueDate;
    this.btnSelectedDate = btnSelectedDate;
    this.btnSelectedTime = btnSelectedTime;
    this.dividerAssignTo = dividerAssignTo;
    this.dividerDueDate = dividerDueDate;
    this.dividerTaskType = dividerTaskType;
    this.dueDateClickArea = dueDateClickArea;
    this.filesRecyclerView = filesRecyclerView;
    this.groupTaskType = groupTaskType;
    this.imagesRecyclerView = imagesRecyclerView;
    this.imgAvatar = imgAvatar;
    this.inputDescription = inputDescription;
    this.inputLayoutDescription = inputLayoutDescription;
    this.inputLayoutTag = inputLayoutTag;
    this.inputLayoutTaskName = inputLayoutTaskName;
    this.inputTag = inputTag;
    this.inputTaskName = inputTaskName;
    this.maxAttachmentTextView = maxAttachmentTextView;
    this.progressBar = progressBar;
    this.radioGrpTaskType = radioGrpTaskType;
    this.radioIndividual = radioIndividual;
    this.radioShared = radioShared;
    this.radioSplit = radioSplit;
    this.txtAssignTo = txtAssignTo;
    this.txtDueDate = txtDueDate;
    this.txtDueDateLabel = txtDueDateLabel;
    this.txtGroupIcon = txtGroupIcon;
    this.txtRecipientName = txtRecipientName;
    this.txtTaskType = txtTaskType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build the root's layout params from, so its
    // layout_ attributes are not applied until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout params, but attachToRoot is false so
    // the inflater returns this layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_task_create, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here; a parent is
      // required when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskCreateBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    // Each step sets id before its lookup, so any break leaves id naming the view that was not
    // found. When several views are missing, only the first in this order is reported; for
    // example, if both btnClearDueDate and txtTaskType are absent, the error names
    // btnClearDueDate.
    missingId: {
      // No lookup is done for the root itself here, unlike a layout whose root doubles as a named
      // child; every field below is a real descendant.
      id = R.id.assigneeClickArea;
      View assigneeClickArea = rootView.findViewById(id);
      if (assigneeClickArea == null) {
        break missingId;
      }

      id = R.id.attachImageButton;
      ImageButton attachImageButton = rootView.findViewById(id);
      if (attachImageButton == null) {
        break missingId;
      }

      id = R.id.attachmentContainer;
      ScrollView attachmentContainer = rootView.findViewById(id);
      if (attachmentContainer == null) {
        break missingId;
      }

      id = R.id.attachmentDivider;
      View attachmentDivider = rootView.findViewById(id);
      if (attachmentDivider == null) {
        break missingId;
      }

      id = R.id.barrierAttachments;
      Barrier barrierAttachments = rootView.findViewById(id);
      if (barrierAttachments == null) {
        break missingId;
      }

      id = R.id.barrierDueDate;
      Barrier barrierDueDate = rootView.findViewById(id);
      if (barrierDueDate == null) {
        break missingId;
      }

      id = R.id.barrierTags;
      Barrier barrierTags = rootView.findViewById(id);
      if (barrierTags == null) {
        break missingId;
      }

      id = R.id.btnClearDueDate;
      ImageButton btnClearDueDate = rootView.findViewById(id);
      if (btnClearDueDate == null) {
        break missingId;
      }

      id = R.id.btnSelectedDate;
      MaterialButton btnSelectedDate = rootView.findViewById(id);
      if (btnSelectedDate == null) {
        break missingId;
      }

      id = R.id.btnSelectedTime;
      MaterialButton btnSelectedTime = rootView.findViewById(id);
      if (btnSelectedTime == null) {
        break missingId;
      }

      id = R.id.dividerAssignTo;
      View dividerAssignTo = rootView.findViewById(id);
      if (dividerAssignTo == null) {
        break missingId;
      }
      // Runs only after the null check; DividerBlack10Binding.bind checks the included layout's
      // own children and may throw for a missing one.
      DividerBlack10Binding bindingDividerAssignTo = DividerBlack10Binding.bind(dividerAssignTo);

      // Plain View, not a nested binding, even though the two neighbouring dividers are bindings;
      // a change to either kind must match the constructor's parameter types.
      id = R.id.dividerDueDate;
      View dividerDueDate = rootView.findViewById(id);
      if (dividerDueDate == null) {
        break missingId;
      }

      id = R.id.dividerTaskType;
      View dividerTaskType = rootView.findViewById(id);
      if (dividerTaskType == null) {
        break missingId;
      }
      // Same wrapping as dividerAssignTo: the raw view is checked for null first and only then
      // handed to the nested bind.
      DividerBlack10Binding bindingDividerTaskType = DividerBlack10Binding.bind(dividerTaskType);

      id = R.id.dueDateClickArea;
      View dueDateClickArea = rootView.findViewById(id);
      if (dueDateClickArea == null) {
        break missingId;
      }

      id = R.id.filesRecyclerView;
      RecyclerView filesRecyclerView = rootView.findViewById(id);
      if (filesRecyclerView == null) {
        break missingId;
      }

      // Found after filesRecyclerView and before imagesRecyclerView; the order only affects which
      // id is reported when several are missing.
      id = R.id.groupTaskType;
      Group groupTaskType = rootView.findViewById(id);
      if (groupTaskType == null) {
        break missingId;
      }

      id = R.id.imagesRecyclerView;
      RecyclerView imagesRecyclerView = rootView.findViewById(id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      // Besides the null check, a view of another class under this id fails at this assignment
      // with ClassCastException, not with the missing-view error.
      AvatarImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.inputDescription;
      TextInputEditText inputDescription = rootView.findViewById(id);
      if (inputDescription == null) {
        break missingId;
      }

      id = R.id.inputLayoutDescription;
      TextInputLayout inputLayoutDescription = rootView.findViewById(id);
      if (inputLayoutDescription == null) {
        break missingId;
      }

      id = R.id.inputLayoutTag;
      TextInputLayout inputLayoutTag = rootView.findViewById(id);
      if (inputLayoutTag == null) {
        break missingId;
      }

      id = R.id.inputLayoutTaskName;
      TextInputLayout inputLayoutTaskName = rootView.findViewById(id);
      if (inputLayoutTaskName == null) {
        break missingId;
      }

      id = R.id.inputTag;
      TextInputEditText inputTag = rootView.findViewById(id);
      if (inputTag == null) {
        break missingId;
      }

      id = R.id.inputTaskName;
      TextInputEditText inputTaskName = rootView.findViewById(id);
      if (inputTaskName == null) {
        break missingId;
      }

      id = R.id.maxAttachmentTextView;
      TextView maxAttachmentTextView = rootView.findViewById(id);
      if (maxAttachmentTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The group and its three buttons are checked one by one, so a layout that drops a single
      // button still fails here by that button's id.
      id = R.id.radioGrpTaskType;
      RadioGroup radioGrpTaskType = rootView.findViewById(id);
      if (radioGrpTaskType == null) {
        break missingId;
      }

      id = R.id.radioIndividual;
      RadioButton radioIndividual = rootView.findViewById(id);
      if (radioIndividual == null) {
        break missingId;
      }

      id = R.id.radioShared;
      RadioButton radioShared = rootView.findViewById(id);
      if (radioShared == null) {
        break missingId;
      }

      id = R.id.radioSplit;
      RadioButton radioSplit = rootView.findViewById(id);
      if (radioSplit == null) {
        break missingId;
      }

      id = R.id.txtAssignTo;
      TextView txtAssignTo = rootView.findViewById(id);
      if (txtAssignTo == null) {
        break missingId;
      }

      id = R.id.txtDueDate;
      TextView txtDueDate = rootView.findViewById(id);
      if (txtDueDate == null) {
        break missingId;
      }

      id = R.id.txtDueDateLabel;
      TextView txtDueDateLabel = rootView.findViewById(id);
      if (txtDueDateLabel == null) {
        break missingId;
      }

      id = R.id.txtGroupIcon;
      TextView txtGroupIcon = rootView.findViewById(id);
      if (txtGroupIcon == null) {
        break missingId;
      }

      id = R.id.txtRecipientName;
      TextView txtRecipientName = rootView.findViewById(id);
      if (txtRecipientName == null) {
        break missingId;
      }

      id = R.id.txtTaskType;
      TextView txtTaskType = rootView.findViewById(id);
      if (txtTaskType == null) {
        break missingId;
      }

      // The FrameLayout cast is the last step, so a root of another type fails with
      // ClassCastException only after every child has been found.
      return new FragmentTaskCreateBinding((FrameLayout) rootView, assigneeClickArea,
          attachImageButton, attachmentContainer, attachmentDivider, barrierAttachments,
          barrierDueDate, barrierTags, btnClearDueDate, btnSelectedDate, btnSelectedTime,
          bindingDividerAssignTo, dividerDueDate, bindingDividerTaskType, dueDateClickArea,
          filesRecyclerView, groupTaskType, imagesRecyclerView, imgAvatar, inputDescription,
          inputLayoutDescription, inputLayoutTag, inputLayoutTaskName, inputTag, inputTaskName,
          maxAttachmentTextView, progressBar, radioGrpTaskType, radioIndividual, radioShared,
          radioSplit, txtAssignTo, txtDueDate, txtDueDateLabel, txtGroupIcon, txtRecipientName,
          txtTaskType);
    }
    // id still holds the value set before the failed lookup; getResourceName turns it into the
    // full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps every field of the binding @NonNull for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
