/*
 * Shows a dialog form for adding a new product or editing one passed in the arguments, with image
 * selection from the camera or the image library. onCreate reads the arguments and fixes editMode,
 * onCreateView builds the binding by hand, and onViewCreated prefills the fields and wires the
 * click listeners. Images come back through onActivityResult by request code: camera photos are
 * shown directly, while library picks go through a cropper whose output file is kept in
 * cropOutputUri. Add and update outcomes arrive as Result values in onAddResult and
 * onUpdateResult, which drive the loading indicator, notify listener and close the dialog on
 * success.
 */
package app.product.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.chat2.OptionsBottomSheet
import app.dialog.ProgressFragment
import app.image.getViewModel
import app.image.loadImage
import app.logging3.Logger2
import app.login2.FileUtils
import app.login2.blockTouch
import app.utils.UriUtils
import app.navigation.Navigator
import app.navigation.NavigatorImpl
import app.result.Result
import app.ui.binding.GiftDialogBinding
import toast.ToastUtils
import com.google.android.material.button.MaterialButton
import com.knockknock.live.R
import sg.galreno.lib.streaming.camera.RecordActivityV21
import sg.galreno.lib.streaming.model.ProductModel
import viewmodel.ProductViewModel

class ProductFormDialogFragment : ProgressFragment() {

    @JvmField var product: ProductModel? = null
    var listener: ProductFormListener? = null
    @JvmField var binding: GiftDialogBinding? = null
    @JvmField var imageUri: Uri? = null
    // File handed to the cropper, read back when the cropped result arrives
    private var cropOutputUri: Uri? = null
    /**
     * Index of the edited product in the caller's list, -1 when not given; it is handed back
     * unchanged through onProductEdited.
     */
    private var editingPosition: Int = -1

    // 1 = adding a new product, 2 = editing an existing one
    @JvmField var editMode: Int = 1


    /**
     * Created on first access without synchronization, so it must only be touched from the main
     * thread.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ProductViewModel::class, null, null)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        product = arguments?.getParcelable("BUNDLE_ARG_EDITING_PRODUCT")
        editingPosition = arguments?.getInt("BUNDLE_ARG_EDITING_PRODUCT_POSITION", -1) ?: -1
        // Edit mode follows only from whether a product was parceled in, so an absent or null
        // argument always means adding.
        editMode = if (product != null) 2 else 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(getLayoutId(), container, false)

        // Looks up a required child view, failing with its resource name when missing
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // Arguments are positional, so their order must match the GiftDialogBinding constructor;
        // the cast requires the root of the getLayoutId layout to be a LinearLayout and throws
        // otherwise.
        binding = GiftDialogBinding(
            view as LinearLayout,
            requireChild<MaterialButton>(R.id.btnAddProduct),
            requireChild<ImageButton>(R.id.btnBack),
            requireChild<MaterialButton>(R.id.btnClearAll),
            requireChild<ConstraintLayout>(R.id.containerLayout),
            requireChild<EditText>(R.id.edtPrice),
            requireChild<EditText>(R.id.edtProductName),
            requireChild<EditText>(R.id.edtPromoPrice),
            requireChild<EditText>(R.id.edtWebLink),
            requireChild<ImageView>(R.id.imgProductImg),
            requireChild<TextView>(R.id.txtLabelUploadPhoto),
            requireChild<TextView>(R.id.txtPrice),
            requireChild<TextView>(R.id.txtProductName),
            requireChild<TextView>(R.id.txtPromoPrice),
            requireChild<TextView>(R.id.txtWebLink),
            requireChild<FrameLayout>(R.id.viewGroupHeader)
        )

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held once the view is gone; any binding!! access
        // after this throws, so callbacks that touch the binding must only run while the view
        // exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In edit mode the button reads as an update even if product is null; numeric prices are
        // shown through toString.
        if (editMode == 2) {
            if (product != null) {
                showImage(product!!.imageUrl)
                binding!!.edtProductName.setText(product!!.name)
                binding!!.edtPrice.setText(product!!.price.toString())
                binding!!.edtWebLink.setText(product!!.webLink)
                binding!!.edtPromoPrice.setText(product!!.promotionPrice.toString())
            }
            binding!!.btnAddProduct.text = getString(R.string.bls_label_update)
        }

        binding!!.containerLayout.blockTouch()
        binding!!.btnBack.setOnClickListener { dismiss() }
        binding!!.edtPrice.filters = arrayOf<InputFilter>(PriceInputFilter(0, 1))
        binding!!.edtPromoPrice.filters = arrayOf<InputFilter>(PriceInputFilter(0, 1))
        // The image, the checks in order and the add or update: ProductFormClickListener, by kind.
        binding!!.imgProductImg.setOnClickListener(ProductFormClickListener(this, 1))
        binding!!.btnAddProduct.setOnClickListener(ProductFormClickListener(this, 2))

        binding!!.btnClearAll.setOnClickListener(ProductFormClickListener(this, 0))
    }

    /**
     * Success passes the returned data, cast to ProductModel, to the listener along with
     * editingPosition, then closes the dialog. An error only shows a toast and leaves the form
     * open for another attempt, and Idle changes nothing. Every result other than Loading ends by
     * hiding the loading indicator.
     */
    fun onUpdateResult(result: Result<*>) {
        if (result is Result.Success<*>) {
            listener?.onProductEdited(
                result.data as ProductModel,
                editingPosition
            )

            hideLoading()
            super.dismiss()
        } else if (result is Result.GenericError) {
            ToastUtils.showToast(context, result.message, isError = true)
        } else if (result is Result.Loading) {
            showLoading()
        } else if (result is Result.Idle) {
        }

        if (result !is Result.Loading) {
            hideLoading()
        }
    }

    /**
     * Same flow as onUpdateResult, but success calls onProductAdded without a position.
     */
    fun onAddResult(result: Result<*>) {
        if (result is Result.Success<*>) {
            listener?.onProductAdded(result.data as ProductModel)

            hideLoading()
            super.dismiss()
        } else if (result is Result.GenericError) {
            ToastUtils.showToast(context, result.message, isError = true)
        } else if (result is Result.Loading) {
            showLoading()
        } else if (result is Result.Idle) {
        }

        if (result !is Result.Loading) {
            hideLoading()
        }
    }

    val webLink: String
        get() {
            var webLink = binding!!.edtWebLink.text.trim().toString()
            if (!webLink.startsWith("http://") && !webLink.startsWith("https://")) {
                webLink = "http://$webLink"
            }
            return webLink
        }

    fun onCancelClicked(view: View) {
        hideLoading()
        super.dismiss()
    }

    fun showImage(o: Any?) {
        binding!!.imgProductImg.loadImage(o)

        // The upload hint is hidden once an image was chosen in this dialog, and always while
        // editing, whether or not the product's image loaded.
        binding!!.txtLabelUploadPhoto.visibility =
            if ((imageUri != null) || (editMode == 2)) View.GONE else View.VISIBLE
    }

    fun showImageSourceDialog() {
        val bottomSheetFragment = OptionsBottomSheet().apply {
            arguments = Bundle().apply {
                putBoolean("CANCELABLE", true)
            }
        }
        // The camera option checks the CAMERA permission first; when it is missing, it requests it
        // with code 1367, and onRequestPermissionsResult finishes that path. The library option
        // opens an image picker only when some activity can handle the intent; otherwise nothing
        // happens.
        bottomSheetFragment.addOptions(
            OptionsBottomSheet.OptionItem(
                getString(R.string.label_camera),
                {
                    // Assumes the fragment's context is an Activity; the cast throws otherwise.
                    val activity = context as Activity
                    val callbackIfGranted = {
                        val fragment: Fragment = this
                        if (fragment.context == null) {
                            Logger2.warn("context must be not null")
                        } else {
                            val intent =
                                Intent(fragment.context!!, RecordActivityV21::class.java)
                            intent.putExtra("mode", "PHOTO")
                            // 1360 is the camera code handled in onActivityResult.
                            fragment.startActivityForResult(intent, 1360)
                        }
                    }
                    // ask for the camera permission first, open the camera once granted
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        this@ProductFormDialogFragment.requestPermissions(
                            arrayOf(Manifest.permission.CAMERA),
                            1367
                        )
                    } else {
                        callbackIfGranted()
                    }
                }),
            OptionsBottomSheet.OptionItem(
                getString(R.string.label_library),
                {
                    val i = Navigator.DEFAULT_VALUE
                    val fragment: Fragment = this
                    if (fragment.context == null) {
                        Logger2.warn("context must be not null")
                    } else {
                        val imagePickerIntent =
                            Intent(
                                Intent.ACTION_PICK,
                                MediaStore.Images.Media.INTERNAL_CONTENT_URI
                            )
                        imagePickerIntent.type = "image/*"
                        if (imagePickerIntent.resolveActivity(fragment.context!!.packageManager) != null) {
                            // 1361 routes the picked image to the cropping branch of
                            // onActivityResult.
                            fragment.startActivityForResult(
                                imagePickerIntent,
                                1361
                            )
                        }
                    }
                })
        )

        bottomSheetFragment.showDialog(childFragmentManager)
    }

    override fun dismiss() {
        // Hides the loading indicator before the base dismiss runs; the result handlers and
        // onCancelClicked call super.dismiss directly after hiding it themselves.
        hideLoading()
        super.dismiss()
    }

    override fun getLayoutId(): Int = R.layout.dialog_add_shop_product
    override fun shouldDim(): Boolean = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results, including a cancelled crop, are dropped without touching
        // the current image.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // File that receives the cropped image
        val output: Uri?
        try {
            // Built for every accepted result before the request code is checked, though only the
            // library branch passes it on; a NullPointerException while creating it is logged and
            // drops the result entirely.
            output = Uri.fromFile(FileUtils.createImageFile(requireContext(), 3))
        } catch (e: NullPointerException) {
            Logger2.error(e)
            return
        }

        when (requestCode) {
            // photo taken with the camera
            1360 -> {
                if (data != null) {
                    // A photo result without a data URI leaves the current image unchanged.
                    val imagePickedUri = data.data ?: return
                    imageUri = imagePickedUri
                    showImage(imagePickedUri)
                }
            }

            // image picked from the library, sent to the cropper
            1361 -> {
                if (data != null) {
                    val uri = data.data ?: return
                    // The picked content URI is resolved to a file path and rewrapped as a file
                    // URI; if the context is gone or no path results, the cropper receives a null
                    // input.
                    val tempUri: Uri? =
                        context?.let { UriUtils.getFilePathFromURI(it, uri) }?.let { Uri.fromFile(java.io.File(it)) }

                    // Stored before opening the cropper because the 1365 result reads this field,
                    // not the returned data, to find the cropped file.
                    cropOutputUri = output
                    NavigatorImpl().openCropper(
                        fragment = this,
                        inputUri = tempUri,
                        outputUri = output
                    )
                }
            }

            // cropped image
            1365 -> if (cropOutputUri != null) {
                // Runs only when a cropper output was stored earlier; otherwise a 1365 result does
                // nothing.
                imageUri = cropOutputUri
                showImage(cropOutputUri)
            }

            // camera permission request
            1367 -> {
                showImageSourceDialog()
            }
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request 1367 with a granted first result and an attached context opens the camera;
        // a denial or an empty result array leaves it closed with no message to the user.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // camera permission granted: open the camera
        if (requestCode == 1367 && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED && context != null
        ) {
            val intent = Intent(requireContext(), RecordActivityV21::class.java)
            intent.putExtra("mode", "PHOTO")
            startActivityForResult(intent, 1360)
        }
    }

    /**
     * Callers receive a newly added product, or an edited product together with the position read
     * from the arguments.
     */
    interface ProductFormListener {
        fun onProductAdded(product: ProductModel)

        fun onProductEdited(product: ProductModel, position: Int)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
