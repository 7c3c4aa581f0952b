/*
 * Binds the group selection row layout. Its LinearLayout root also serves as containerGroup, and
 * it has five children: two images and three text views. inflate creates the row detached, adds it
 * to the parent when asked, then calls bind. bind casts the root once for the container, then
 * looks up the five children in order. It leaves the labeled block at the first one not found, so
 * the thrown NullPointerException names that ID.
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
import androidx.viewbinding.ViewBinding;

import nl.vallelix.pennconnect.R;

public final class ItemSelectGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerGroup;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final ImageView imgNext;

  @NonNull
  public final TextView textAvatar;

  @NonNull
  public final TextView textMainText;

  @NonNull
  public final TextView textSubText;

  private ItemSelectGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerGroup, @NonNull ImageView imgAvatar,
      @NonNull ImageView imgNext, @NonNull TextView textAvatar, @NonNull TextView textMainText,
      @NonNull TextView textSubText) {
    this.rootView = rootView;
    this.containerGroup = containerGroup;
    this.imgAvatar = imgAvatar;
    this.imgNext = imgNext;
    this.textAvatar = textAvatar;
    this.textMainText = textMainText;
    this.textSubText = textSubText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row's XML layout params are not applied until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_select_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // containerGroup is a cast, not a lookup, and it is the same object as rootView. This step
      // cannot fail with a missing ID, only with ClassCastException if the root is another view
      // type.
      LinearLayout containerGroup = (LinearLayout) rootView;

      // Order matters only for the error message. With imgNext and textSubText both absent, the
      // exception names imgNext, because its check comes first.
      id = R.id.imgAvatar;
      ImageView imgAvatar = rootView.findViewById(id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgNext;
      ImageView imgNext = rootView.findViewById(id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.textAvatar;
      TextView textAvatar = rootView.findViewById(id);
      if (textAvatar == null) {
        break missingId;
      }

      id = R.id.textMainText;
      TextView textMainText = rootView.findViewById(id);
      if (textMainText == null) {
        break missingId;
      }

      id = R.id.textSubText;
      TextView textSubText = rootView.findViewById(id);
      if (textSubText == null) {
        break missingId;
      }

      return new ItemSelectGroupBinding((LinearLayout) rootView, containerGroup, imgAvatar,
          imgNext, textAvatar, textMainText, textSubText);
    }
    // id holds the last value assigned before the break. For example, when only textAvatar is
    // absent, the resource name ends in id/textAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
