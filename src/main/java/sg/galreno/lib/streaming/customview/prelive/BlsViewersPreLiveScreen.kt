/*
 * Shows a viewer's pre-live form with a stream title, an optional password field and a cover
 * image, and reports a join request to a listener. Construction inflates the layout, builds the
 * view binding, wires the join button and hides the password field when stream passwords are off.
 * A join tap first validates the input, showing a long toast and stopping on failure; otherwise it
 * passes the trimmed title and password to listeners and closes the keyboard.
 */
package sg.galreno.lib.streaming.customview.prelive

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Toast

import bindings.ViewersPreLiveBinding
import app.image.loadAvatar
import app.config3.BeliveConfig
import toast.ToastFactory
import app.util.StringUtils

import com.knockknock.live.R

class BlsViewersPreLiveScreen: FrameLayout {

    /**
     * A fun interface, so callers can set listeners with a lambda taking the title and password.
     */
    fun interface BlsViewersPreLiveListeners {
        fun onJoinStream(streamName: String, streamPassword: String)
    }

    constructor(context: Context) : super(context) {
        this.initializeViews()
    }
    private val beliveSdkConfigManager by lazy { BeliveConfig.getInstance() }
    /**
     * Read once at construction; initializers run before every constructor body, so
     * settingFeaturesConfig and the join check both see it.
     */
    private val config = beliveSdkConfigManager.beliveFeaturesConfig

    constructor(context: Context, attr: AttributeSet) : super(context,attr) {
        setAttributeFromXml(context,attr)
        initializeViews()
    }

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(context,attr, defStyleAttr) {
        setAttributeFromXml(context, attr)
        initializeViews()
    }

    private fun setAttributeFromXml(ctx :Context, attr: AttributeSet){

    }

    /**
     * Must be assigned before the first join tap, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listeners: BlsViewersPreLiveListeners
    private lateinit var binding: ViewersPreLiveBinding


    private fun initializeViews(){
        LayoutInflater.from(context).inflate(R.layout.bls_layout_viewer_prelive,this).run {
             // The binding built here is stored and also returned from the first run, so the
             // second run below has it as receiver and reaches its views directly.
             ViewersPreLiveBinding(
                this@BlsViewersPreLiveScreen,
                this.findViewById(R.id.btnJoinLive) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.btnJoinLive)),
                this.findViewById(R.id.edtStreamPassword) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.edtStreamPassword)),
                this.findViewById(R.id.edtStreamTitle) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.edtStreamTitle)),
                this.findViewById(R.id.imgStreamCover) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.imgStreamCover)),
             ).also{
                 binding = it
             }

        }.run {
            btnJoinLive.setOnClickListener {
                // Validation comes first, so an invalid form neither reaches the listener nor
                // closes the keyboard.
                if(disallowJoinStream()) return@setOnClickListener
                listeners.onJoinStream(edtStreamTitle.text?.trim().toString(),edtStreamPassword.text?.trim().toString())
                /** here closing keyboard forcibly*/
                val inputMethodManager =
                    edtStreamTitle.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Hides the keyboard through each field's window token, with no flags.
                arrayOf(edtStreamTitle,edtStreamPassword).forEach {
                    inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
                }
            }
        }

        settingFeaturesConfig()
    }

    /** shows the password field only when stream passwords are enabled */
    private fun settingFeaturesConfig(){
        // When passwords are off, disallowJoinStream also skips the password check, since that
        // check requires isStreamPassword.
        binding.edtStreamPassword.visibility = if(config.isStreamPassword) VISIBLE else GONE

    }

    fun updateStreamCover(url: String){
        // loadAvatar is an image view extension that loads the given URL into the cover view.
        binding.imgStreamCover.loadAvatar(url)
    }


    /** shows an error and returns true when the title or the required password is not valid */
    private fun disallowJoinStream():Boolean{
        val streamName= binding.edtStreamTitle.text?.toString()
        val streamPassword = binding.edtStreamPassword.text?.toString()
        // Blocks when a non-null title fails the length check, or when passwords are enabled and a
        // non-null password fails the alphanumeric check; e.g. with passwords off, only the title
        // is checked, and a null text skips its own check.
        return if((streamName != null && !StringUtils.isValidUsernameLength(streamName)) ||(streamPassword != null && !StringUtils.isAlphanumericPassword(streamPassword) && config.isStreamPassword)) {
            // The toast is built through ToastFactory and shown through its toast property.
            ToastFactory.factory.makeText(
                context = context,
                resourceStr = context.getString(R.string.error_message_enter_title_or_password),
                duration = Toast.LENGTH_LONG
            ).also { it.toast.show()}
            true
        } else false
    }


}
