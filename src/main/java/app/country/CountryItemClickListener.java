/*
 * Handles a tap on a country row in CountryPickerDialog. Once the dialog has been shown for more
 * than 500 ms, it hides the dialog, looks up the country's flag image and passes both to the
 * dialog's listener.
 */
package app.country;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import sg.galreno.lib.streaming.model.Country;

public final class CountryItemClickListener implements AdapterView.OnItemClickListener {
    public final CountryPickerDialog form;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        CountryPickerDialog this$0 = form;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A tap within 500 ms of shownAtMillis does nothing.
        if (System.currentTimeMillis() - this$0.shownAtMillis > 500) {
            this$0.hide();
            // position indexes filteredCountries, so the adapter must list countries in that same
            // filtered order.
            final Country country = this$0.filteredCountries.get(position);
            OnCountrySelectedListener listener = this$0.listener;
            Context context = this$0.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Locale locale = Locale.ENGLISH;
            // ISO code "SG" becomes "sg_flag". Locale.ENGLISH makes the lowercasing independent of
            // the device locale.
            String flagName = Intrinsics.stringPlus(country.getIsoCode().toLowerCase(locale), "_flag");
            Resources resources = context.getResources();
            // getIdentifier returns 0 when no mipmap has that name, and the listener receives that
            // 0 unchanged.
            int flagResId = resources.getIdentifier(flagName.toLowerCase(locale), "mipmap", context.getPackageName());
            listener.onCountrySelected(country, flagResId);
            return;
        }
        return;
    }
    public CountryItemClickListener(CountryPickerDialog staff){
        this.form =staff;
    }
}
