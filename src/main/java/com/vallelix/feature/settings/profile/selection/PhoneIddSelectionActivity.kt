/*
 * Lists each region that PhoneNumberUtil supports, sorted by its country name in the device's
 * language, as single-choice rows of name and calling code, such as "Netherlands +31" for NL. The
 * region from the start intent is checked and scrolled to. A tap returns the region code, not the
 * calling code, together with the caller's view id, and ends the activity.
 */
package com.vallelix.feature.settings.profile.selection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * The country calling codes, one row a region, with the current one checked. The picked region
 * goes back as "selected_country", with the "calling_view_id" of the row that asked for it.
 */
class PhoneIddSelectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val regions = phoneNumberUtil.supportedRegions.sortedBy { Locale("", it).displayCountry }
        val labels = regions.map { "${Locale("", it).displayCountry} +${phoneNumberUtil.getCountryCodeForRegion(it)}" }

        val list = ListView(this)
        list.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, labels)
        // A missing or unknown region gives -1, and then nothing is checked.
        val current = regions.indexOf(intent.getStringExtra(EXTRA_SELECTED_COUNTRY))
        if (current >= 0) {
            list.setItemChecked(current, true)
            list.setSelection(current)
        }
        // The rows and regions share indexes, so position picks the shown region. The id is -1
        // when the start intent carried none.
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(
                RESULT_OK,
                Intent().putExtra(EXTRA_CALLING_VIEW_ID, intent.getIntExtra(EXTRA_CALLING_VIEW_ID, -1))
                    .putExtra(EXTRA_SELECTED_COUNTRY, regions[position])
            )
            finish()
        }
        setContentView(list)
    }

    companion object {
        private const val EXTRA_CALLING_VIEW_ID = "calling_view_id"
        private const val EXTRA_SELECTED_COUNTRY = "selected_country"

        /** iddCode: the region of the row's calling code now. */
        @JvmStatic
        fun getStartIntent(context: Context, callingViewId: Int, iddCode: String?): Intent =
            Intent(context, PhoneIddSelectionActivity::class.java)
                .putExtra(EXTRA_CALLING_VIEW_ID, callingViewId)
                .putExtra(EXTRA_SELECTED_COUNTRY, iddCode)
    }
}
