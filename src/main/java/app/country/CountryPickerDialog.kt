/*
 * Shows a searchable country list in a dialog. Each edit in the search bar refilters allCountries,
 * pushes the result into the list adapter and shows a no-data text when nothing matches. Row
 * clicks go to CountryItemClickListener with this dialog. When initialIsoCode is given, the list
 * scrolls to that country. show() also records the time the dialog appeared.
 */
package app.country

import android.widget.EditText
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBindings

import app.ui.binding.MixedLayoutBinding2

import com.knockknock.live.R

import java.util.ArrayList
import java.util.Locale

import sg.galreno.lib.core.view.CompoundDrawableEditText
import sg.galreno.lib.streaming.model.Country

class CountryPickerDialog(context: Context, allCountries: List<Country>, private val initialIsoCode: String? = null, private val showDialingCode: Boolean = true, @JvmField val listener: OnCountrySelectedListener) : AppCompatDialog(context, 0) {
  private val allCountries = allCountries
  /**
   * Declared after allCountries because filter reads that property during construction. An empty
   * query returns allCountries itself, so the adapter starts with the full list.
   */
  @JvmField var filteredCountries = filter("")
  @JvmField var shownAtMillis: Long = 0

  private var adapter: CountryListAdapter? = null

  /**
   * Keeps a country when its lowercased name, ISO code or dialing code contains query. The query
   * is matched as given, so the caller lowercases it first. For example, query "sg" keeps a
   * country whose isoCode is "SG".
   */
  private fun filter(query: String): List<Country> {
    if (TextUtils.isEmpty(query))
      return allCountries

    val countries: MutableList<Country> = ArrayList()

    for (country in allCountries) {
      if (country.name.lowercase(Locale.getDefault()).contains(query) ||
        country.isoCode.lowercase(Locale.getDefault()).contains(query) ||
        country.dialingCode.lowercase(Locale.getDefault()).contains(query)){
          countries.add(country)
         }
    }

    return countries
  }

  private lateinit var binding: MixedLayoutBinding2

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val view = layoutInflater.inflate(R.layout.country_picker, null, false)
    // Each required child view is looked up by id, and a missing one raises NullPointerException
    // naming the resource.
    val searchBar = ViewBindings.findChildViewById<CompoundDrawableEditText>(view, R.id.edtSearchBar)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.edtSearchBar))
    val listView = ViewBindings.findChildViewById<ListView>(view, R.id.listview)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.listview))
    val noDataView = ViewBindings.findChildViewById<TextView>(view, R.id.tvNoData)
      ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvNoData))
    binding = MixedLayoutBinding2(view as LinearLayout, searchBar, listView, noDataView)
    setContentView(binding.linearLayout)
    window!!.decorView.elevation = 3f

    adapter = CountryListAdapter(context, filteredCountries, showDialingCode)
    (binding.secondView as ListView).adapter = adapter

    (binding.secondView as ListView).onItemClickListener = CountryItemClickListener(this)

    (binding.firstView as EditText).addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

      }

      override fun afterTextChanged(s: Editable) {
        filteredCountries = filter(s.toString().lowercase(Locale.getDefault()))
        adapter?.let {
          it.countries = filteredCountries
          it.notifyDataSetChanged()
        }

        // The no-data text shows only when the current query matches no country.
        if (filteredCountries.isEmpty())
          (binding.thirdView as View).visibility = View.VISIBLE
        else
          (binding.thirdView as View).visibility = View.GONE
      }
    })

    // Pre-select the given country if the ISO is provided
    if(initialIsoCode != null){
      // Scans the rows in order and calls setSelection on every match, so with duplicate ISO codes
      // the last match stays selected. No text has been typed yet, so the rows are the full list.
      val count = (binding.secondView as ListView).count
      for (i in 0 until count) {
        val country = (binding.secondView as ListView).getItemAtPosition(i) as? Country
        if (country?.isoCode.equals(initialIsoCode, ignoreCase = true))
          (binding.secondView as ListView).setSelection(i)
      }
    }
  }

  override fun show() {
    super.show()
    // The time is taken after super.show() returns.
    shownAtMillis = System.currentTimeMillis()
  }
}
