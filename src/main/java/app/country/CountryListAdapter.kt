/*
 * Supplies list rows for a list of Country values, each showing the name, the dialing code and a
 * flag drawable looked up by ISO code. Rows are recycled through a ViewHolder kept in the view's
 * tag. countries is mutable, so a caller can swap the list and then call notifyDataSetChanged.
 */
package app.country

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import app.util.ContextUtils

import com.knockknock.live.R

import sg.galreno.lib.streaming.model.Country

class CountryListAdapter(
    context: Context,
    var countries: List<Country>,
    val showDialingCode: Boolean
) : BaseAdapter() {

    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private class ViewHolder {
        var nameView: TextView? = null
        var codeView: TextView? = null
        var flagView: ImageView? = null
    }

    override fun getCount(): Int = countries.size

    override fun getItem(position: Int): Any = countries[position]

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View?
        val country = countries[position]

        // A new row is inflated and its child views are cached in the tag. A recycled convertView
        // reuses that cached holder, so the cast assumes every recycled view was built by this
        // branch.
        if (convertView == null) {
            holder = ViewHolder()
            view = inflater.inflate(R.layout.item_country, parent, false)
            holder.nameView = view.findViewById(R.id.txt_country_name)
            holder.codeView = view.findViewById(R.id.txt_country_code)
            holder.flagView = view.findViewById(R.id.ivNationalFlag)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        holder.nameView!!.text = country.name
        holder.codeView!!.text = country.dialingCode

        // INVISIBLE rather than GONE keeps the code's space in the row layout.
        holder.codeView?.visibility = if (showDialingCode) View.VISIBLE else View.INVISIBLE

        holder.flagView?.apply {
            val drawableFlag = ContextUtils.getFlagDrawable(context, country.isoCode)
            setImageDrawable(drawableFlag)
        }
        return view!!
    }
}
