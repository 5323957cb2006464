/*
 * Holds the views of the talent agency application form as constructor properties, so whoever
 * builds it must find every view first and pass them in this order. JvmField exposes each one to
 * Java callers as a plain public field, without getters. getRoot returns the scroll view that
 * wraps the form, typed as View.
 */
package app.ui.binding

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Views of the talent agency application form (fragment_talent_agency_application).
 */
class EffectEditorBinding(
    private val rootView: NestedScrollView,
    @JvmField val btnAdd: View,
    @JvmField val btnSubmit: View,
    @JvmField val cbAgree: CompoundButton,
    @JvmField val edtCompany: EditText,
    @JvmField val edtCompanyNo: EditText,
    @JvmField val edtName: EditText,
    @JvmField val flUpload: View,
    @JvmField val layoutParent: View,
    @JvmField val rvUploadFile: RecyclerView,
    @JvmField val tvCompany: TextView,
    @JvmField val tvCompanyNo: TextView,
    @JvmField val tvCountry: TextView,
    @JvmField val tvLabelCountry: TextView,
    @JvmField val tvName: TextView,
    @JvmField val tvTermsAndConditions: TextView,
    @JvmField val tvUpload: TextView,
    @JvmField val tvUploadType: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
