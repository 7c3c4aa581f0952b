package com.vallelix.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.textfield.TextInputLayout;

public final class UiUtils {

    /** Alpha of the text of the tabs that are not selected, against the full colour of the selected one. */
    private static final int UNSELECTED_TAB_TEXT_ALPHA = 0xB3;

    private UiUtils() {
    }

    /** Density-independent pixels to pixels, e.g. 6 dp is 6 px at mdpi and 18 px at xxhdpi. */
    public static int convertDpsToPixels(@NonNull Resources resources, float dps) {
        // Rounded to the nearest pixel. E.g. 1.5 dp at hdpi (factor 1.5) is 2.25 px, which gives
        // 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, resources.getDisplayMetrics()));
    }

    /** The text colour of the tabs that are not selected: the toolbar's text colour, partly transparent. */
    @ColorInt
    public static int getTabTextUnselectedColor(@ColorInt int color) {
        // Replaces whatever alpha the colour had.
        return ColorUtils.setAlphaComponent(color, UNSELECTED_TAB_TEXT_ALPHA);
    }

    /** Gives the outline and the floating hint of the input the colour. */
    public static void updateTextInputLayoutColors(@NonNull TextInputLayout layout, @ColorInt int color) {
        // The hint takes a state list, so the same colour is used in every state.
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        layout.setBoxStrokeColor(color);
        layout.setHintTextColor(colorStateList);
    }

    /** A popup menu with the items of menuRes that opens when the anchor is clicked. */
    @NonNull
    public static PopupMenu createPopupMenu(@NonNull Activity activity,
                                            @MenuRes int menuRes,
                                            @NonNull View anchor,
                                            @NonNull PopupMenu.OnMenuItemClickListener listener) {
        // Anchored to the view, so the menu opens next to it.
        PopupMenu popupMenu = new PopupMenu(activity, anchor);
        popupMenu.getMenuInflater().inflate(menuRes, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(listener);
        // Replaces any click listener the anchor had. Every click shows the menu again.
        anchor.setOnClickListener(v -> popupMenu.show());
        return popupMenu;
    }
}
