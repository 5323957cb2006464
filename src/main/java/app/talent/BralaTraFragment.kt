/*
 * Collects a talent-agency application made of three text fields, a country chosen by index into
 * the view model's list, picked files and a consent checkbox. onCreateView inflates and binds the
 * views, then onViewCreated attaches the adapter and listeners and preselects the country whose
 * dialing code matches the detected one. Picked files come back through onActivityResult, are
 * size-checked and appended to selectedFiles, which the adapter shares. Every change to the files
 * goes through refreshFileList, which rearranges the add button and ends with updateSubmitState,
 * the single place that enables or disables submit.
 */
package app.talent

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.dimen.toPx
import app.fragment.BaseFragment
import app.listener.CheckedChangeListener
import logging.Logger
import app.login2.blockTouch
import app.login2.disable
import app.login2.enable
import app.bralatra2.BralaTraListener
import app.bralatra2.BralaTraViewModel
import app.toast.showToast
import app.ui.binding.EffectEditorBinding
import upload.UploadFileAdapter
import com.knockknock.live.R
import java.util.LinkedList
import org.koin.androidx.viewmodel.ext.android.viewModel
import sg.galreno.lib.streaming.model.Country

/**
 * [BralaTraFragment] — form for applying as a talent agency with company details,
 * country and uploaded files.
 */
class BralaTraFragment : BaseFragment(), BralaTraListener {

    val viewModel: BralaTraViewModel by viewModel()
    lateinit var binding: EffectEditorBinding

    lateinit var countries: List<Country>
    var selectedCountry: Country? = null
    /**
     * Index into countries; updateCountryDisplay reads it with getOrNull, so an out-of-range value
     * gives no country rather than an exception.
     */
    var selectedIndex = DEFAULT_POSITION
    /**
     * The same list object is handed to the adapter, so adding or removing here changes what the
     * adapter shows once it is notified.
     */
    var selectedFiles: LinkedList<Uri> = LinkedList()
    /**
     * Built on first access in onViewCreated, after selectedFiles exists, with the fragment as its
     * listener.
     */
    private val adapter: UploadFileAdapter by lazy {
        UploadFileAdapter(selectedFiles, this)
    }

    override fun onIndexChanged(index: Int) {
        // removeAt throws if the index is outside the list; refreshing afterwards updates the
        // layout and the submit state.
        selectedFiles.removeAt(index)
        refreshFileList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout and bind its views; every view is required
        val cl = inflater.inflate(R.layout.fragment_talent_agency_application, container, false)
        // Fails fast with the resource name when a view is missing, instead of passing null into
        // the binding.
        fun <T : View> requireChild(id: Int): T =
            cl.findViewById<T>(id) ?: throw NullPointerException(
                "Missing required view with ID: " + cl.resources.getResourceName(id)
            )
        // The cast requires the layout's root to be a NestedScrollView; any other root throws
        // ClassCastException here.
        binding = EffectEditorBinding(
            cl as NestedScrollView,
            btnAdd = requireChild(R.id.btnAdd),
            btnSubmit = requireChild(R.id.btnSubmit),
            cbAgree = requireChild(R.id.cbAgree),
            edtCompany = requireChild(R.id.edtCompany),
            edtCompanyNo = requireChild(R.id.edtCompanyNo),
            edtName = requireChild(R.id.edtName),
            flUpload = requireChild(R.id.flUpload),
            layoutParent = requireChild(R.id.layoutParent),
            rvUploadFile = requireChild(R.id.rvUploadFile),
            tvCompany = requireChild(R.id.tvCompany),
            tvCompanyNo = requireChild(R.id.tvCompanyNo),
            tvCountry = requireChild(R.id.tvCountry),
            tvLabelCountry = requireChild(R.id.tvLabelCountry),
            tvName = requireChild(R.id.tvName),
            tvTermsAndConditions = requireChild(R.id.tvTermsAndConditions),
            tvUpload = requireChild(R.id.tvUpload),
            tvUploadType = requireChild(R.id.tvUploadType)
        )
        return cl
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        binding.layoutParent.blockTouch()

        // Make links in the terms text clickable
        binding.tvTermsAndConditions.movementMethod = LinkMovementMethod.getInstance()

        // List file upload
        binding.rvUploadFile.adapter = adapter

        // Set user country
        countries = viewModel.getCountries()
        // With an empty list, selectedIndex stays 0 and tvCountry is not filled, so submit stays
        // disabled while its text is blank.
        if (countries.isNotEmpty()) {
            // The !! throws if no country is detected.
            val user = viewModel.detectCountry(requireContext(), null)!!
            val user1DialingCode = user.dialingCodeWithoutPlusSign
            val user1Index =
                countries.indexOfFirst { it.dialingCodeWithoutPlusSign == user1DialingCode }
            // indexOfFirst returns -1 when no dialing code matches, so -1 < 0 falls back to the
            // first country.
            selectedIndex = if (user1Index < DEFAULT_POSITION) DEFAULT_POSITION else user1Index
            updateCountryDisplay()
        }

        // Handle UI state
        binding.edtCompany.addTextChangedListener(CompanyTextWatcher(this))
        binding.edtCompanyNo.addTextChangedListener(CompanyNoTextWatcher(this))
        binding.edtName.addTextChangedListener(NameTextWatcher(this))

        // One listener type serves several views, told apart by the integer code passed with the
        // fragment.
        binding.tvCountry.setOnClickListener(ActionClickListener(this, 0))
        binding.cbAgree.setOnCheckedChangeListener(CheckedChangeListener(this))

        binding.btnAdd.setOnClickListener(ActionClickListener(this, 1))
        binding.btnSubmit.setOnClickListener(ActionClickListener(this, 2))
    }

    /**
     * Update country
     */
    fun updateCountryDisplay() {
        // Both values come from the same lookup, so a null country also leaves the country text
        // blank, which blocks submit.
        selectedCountry = countries.getOrNull(selectedIndex)
        binding.tvCountry.text = countries.getOrNull(selectedIndex)?.name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1362 is the request code of the file picker
        if (resultCode == Activity.RESULT_OK && requestCode == 1362 &&
            data != null
        ) {
            val uri = data.data
            // ContentResolver
            if (uri != null) {
                val queryIntent = requireContext().contentResolver
                // Default file size
                var fileSize = 0L
                var cursor: Cursor? = null
                try {
                    cursor = queryIntent.query(
                        uri,
                        null,
                        null,
                        null,
                        null
                    )
                    if (cursor != null) {
                        // getColumnIndexOrThrow and reading an empty cursor both throw; the catch
                        // logs the error and leaves the size at 0.
                        val sizeIndex = cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)
                        cursor.moveToFirst()
                        fileSize = cursor.getLong(sizeIndex)
                    }
                } catch (e: Exception) {
                    Logger.error(e)
                } finally {
                    cursor?.close()
                }

                // Files above 5 MB are rejected
                if (fileSize > 5242880) {
                    // Show toast about file is too large
                    showToast(R.string.talent_agency_max_file_size_error)
                    return
                }
                // Nothing checks for duplicates, so picking the same file twice adds it twice.
                selectedFiles.add(uri)
                // Add to list file
                refreshFileList()
            }
        }
    }

    /**
     * Refresh [rvUploadFile]
     */
    fun refreshFileList() {
        // Reassigns the same shared list, then rebinds every row.
        adapter.items = selectedFiles
        adapter.notifyDataSetChanged()
        // With no files, the upload box is shown and the add button is centred inside it.
        if (selectedFiles.isEmpty()) {
            binding.rvUploadFile.visibility = View.GONE
            binding.flUpload.visibility = View.VISIBLE
            // Center btnAdd inside flUpload
            (binding.btnAdd.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = binding.flUpload.id
                bottomToBottom = binding.flUpload.id
                startToStart = binding.flUpload.id
                endToEnd = binding.flUpload.id
                // Setting layoutParams again is what makes the view lay out with the changed
                // constraints.
                binding.btnAdd.layoutParams = this
            }
            // Update margin for cbAgree
            (binding.cbAgree.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 36.toPx()
                binding.cbAgree.layoutParams = this
            }
        } else {
            binding.rvUploadFile.visibility = View.VISIBLE
            binding.flUpload.visibility = View.GONE
            // At most 10 files can be added
            binding.btnAdd.visibility =
                if (selectedFiles.size >= 10) View.INVISIBLE else View.VISIBLE
            // Place btnAdd below rvUploadFile, aligned to the parent end, and unbind it from flUpload
            (binding.btnAdd.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The centring constraints from the empty state are cleared so they do not
                // conflict with placing the button below the list.
                topToBottom = binding.rvUploadFile.id
                topToTop = ConstraintLayout.LayoutParams.UNSET
                bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                startToStart = ConstraintLayout.LayoutParams.UNSET
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 8.toPx()
                binding.btnAdd.layoutParams = this
            }
            // Update margin for cbAgree
            (binding.cbAgree.layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 8.toPx()
                binding.cbAgree.layoutParams = this
            }
        }
        // Toggle submit button
        updateSubmitState()
    }

    /**
     * Toggle submit button by fields
     */
    fun updateSubmitState() {
        // Submit is enabled only when all three text fields and the country text are non-blank, at
        // least one file is picked and the checkbox is ticked.
        if ((binding.edtCompany.text.isBlank() ||
                binding.edtCompanyNo.text.isBlank()) ||
            binding.edtName.text.isBlank() ||
            binding.tvCountry.text.isBlank() ||
            selectedFiles.isEmpty() ||
            !binding.cbAgree.isChecked
        ) {
            // Disable submit button
            binding.btnSubmit.disable()
        } else {
            // Enable submit button
            binding.btnSubmit.enable()
        }
    }

    companion object {
        /**
         * Default selected position
         */
        const val DEFAULT_POSITION = 0
    }
}
