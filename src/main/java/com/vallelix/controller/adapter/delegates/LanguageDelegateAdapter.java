/*
 * Renders selectable language rows in a delegated list adapter and reports taps back to a
 * listener. The adapter claims any LanguageWrapper item and inflates a country row layout for it.
 * It hands binding to LanguageViewHolder, which hides the flag, shows the label and marks the
 * selected entry with a green checkmark. Each holder keeps the item bound to it last, so the click
 * handler set once in its constructor reports the row it currently shows.
 */
package com.vallelix.controller.adapter.delegates;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelix.module.data.model.ui.LanguageUiModel;
import com.vallelix.module.data.model.ui.SelectableWrapperUiModel;

import nl.vallelix.pennconnect.R;

public class LanguageDelegateAdapter implements AdapterDelegate<LanguageDelegateAdapter.LanguageWrapper, LanguageDelegateAdapter.LanguageViewHolder> {
    private final LanguageSelectedListener listener;

    public LanguageDelegateAdapter(final LanguageSelectedListener listener) {
        this.listener = listener;
    }

    public int getViewType() {
        // The class hash code serves as the view type, so every instance of this delegate reports
        // the same type value.
        return LanguageDelegateAdapter.class.hashCode();
    }

    public boolean isForViewType(final Object item, final int position) {
        return item instanceof LanguageDelegateAdapter.LanguageWrapper;
    }

    public LanguageViewHolder onCreateViewHolder(final ViewGroup parent) {
        // The country row layout is reused for languages, and bind hides its flag image.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_country_idd, parent, false);
        return new LanguageViewHolder(view, this.listener);
    }

    public void onBindViewHolder(final LanguageWrapper item, final LanguageViewHolder holder) {
        holder.bind(item);
    }

    public static class LanguageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView countryFlag;
        private final TextView countryName;
        private final ImageView preselectedCheckmark;

        private LanguageWrapper language;

        public LanguageViewHolder(final View itemView, final LanguageSelectedListener listener) {
            super(itemView);

            this.countryFlag = itemView.findViewById(R.id.country_flag);
            this.countryName = itemView.findViewById(R.id.country_name);
            this.preselectedCheckmark = itemView.findViewById(R.id.country_preselected_checkmark);

            // The field is read at click time, so a recycled holder reports whichever wrapper was
            // bound last, and a click before any bind would pass null.
            itemView.setOnClickListener(v -> listener.onLanguageSelected(this.language));
        }

        public void bind(final LanguageWrapper language) {
            this.language = language;

            final int tintColor = ContextCompat.getColor(
                    this.itemView.getContext(),
                    R.color.green
            );

            this.countryFlag.setVisibility(View.GONE);
            this.countryName.setText(language.getItem().getHumanReadableLabel());
            // INVISIBLE keeps the checkmark's space where GONE would not, so labels line up
            // whether or not the row is selected.
            this.preselectedCheckmark.setVisibility(language.isSelected() ? View.VISIBLE : View.INVISIBLE);
            this.preselectedCheckmark.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static class LanguageWrapper extends SelectableWrapperUiModel<LanguageUiModel> {
        public LanguageWrapper(final LanguageUiModel language, final boolean isSelected) {
            super(language, isSelected);
        }
    }

    public interface LanguageSelectedListener {
        void onLanguageSelected(final LanguageWrapper language);
    }
}
