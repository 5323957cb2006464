/*
 * Turns each navigation request into an explicit Intent and starts the target activity, passing
 * its arguments as named extras. Viewer and host launches first broadcast the finish-PiP action
 * locally. openViewer also finishes the viewer held in BeLiveSwipeableViewerActivity.instance
 * before starting a new one. The cropper, gallery and camera helpers start activities for a
 * result, so the calling Activity or Fragment must match request codes 1365, 1361 and 1360 in its
 * result callback. The level, wallet, maintenance, profile and club launches catch
 * ClassNotFoundException and hand it to cv.a_2.b instead of throwing.
 */
package app.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.knockknock.live.R
import com.yalantis.ucrop.UCropActivity
import sg.galreno.klive.screen.clubscreen.ClubDetailActivity
import sg.galreno.klive.screen.maintenanceScreen.MaintenanceActivity
import sg.galreno.klive.screen.myLevelScreen.MyLevelActivity
import sg.galreno.klive.screen.profilescreen.ProfileActivity
import sg.galreno.klive.screen.walletScreen.WalletActivity
import sg.galreno.lib.streaming.camera.RecordActivityV21
import sg.galreno.lib.streaming.model.MaintenanceModel
import sg.galreno.lib.streaming.screen.BeDrabeVanActivity
import sg.galreno.lib.streaming.screen.viewer.BeLiveSwipeableViewerActivity
import app.config3.BeliveConfig
import toast.ToastFactory

class NavigatorImpl : Navigator {
    override fun openMyLevel(context: Context) {
        try {
            val index = MyLevelActivity.defaultIndex
            context.startActivity(Intent(context, MyLevelActivity::class.java))
        } catch (e: ClassNotFoundException) {
            // Nothing else happens after cv.a_2.b receives the exception, so the caller gets no
            // signal that the screen did not open.
            cv.a_2.b(e)
        }
    }

    override fun openWallet(context: Context) {
        try {
            val index = WalletActivity.defaultIndex
            context.startActivity(Intent(context, WalletActivity::class.java))
        } catch (e: ClassNotFoundException) {
            cv.a_2.b(e)
        }
    }

    override fun openMaintenance(context: Context, model: MaintenanceModel) {
        try {
            val index = MaintenanceActivity.defaultIndex
            val intent = Intent(context, MaintenanceActivity::class.java)
            // CLEAR_TASK combined with NEW_TASK empties the task that the maintenance screen
            // starts in, so it becomes the root and Back cannot return to earlier screens.
            // NEW_TASK also lets a Context that is not an Activity start it.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NEW_TASK)

            // The model travels as an intent extra, so MaintenanceModel has to be Parcelable or
            // Serializable for this putExtra overload to accept it.
            intent.putExtra("ARG_PARAMS_MAINTENANCE_MODEL", model)
            context.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            cv.a_2.b(e)
        }
    }

    override fun openProfile(context: Context, userId: Int, username: String) {
        try {
            val index = ProfileActivity.defaultIndex
            val intent = Intent(context, ProfileActivity::class.java)
            // These string keys must match the names the receiving screen reads, or it sees
            // default values.
            intent.putExtra("ARG_PARAMS_USER_ID", userId)
            intent.putExtra("ARG_PARAMS_USERNAME", username)
            context.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            cv.a_2.b(e)
        }
    }

    override fun openViewer(activity: Activity,
                            slug: String?,
                            coverImageUrl: String?,
                            view: View?,
                            extra: String?,
                            allowSwipe: Boolean) {
        // An intent with the finish-PiP action is handed to LocalBroadcastManager before the viewer starts.
        // openHost does the same first.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("sg.galreno.lib.streaming.ACTION_FINISH_PIP"))
        BeliveConfig.getInstance()
        // The shared-element transition is built only when a view with a transition name is
        // passed. Otherwise options stays null, the launch gets a null bundle, and the default
        // animation plays.
        val options = if(view != null && view.transitionName != null) {
            androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                    activity, androidx.core.util.Pair(view, view.transitionName))
        } else {
            null
        }

        // Finishing the viewer held in the instance field first means a launch from inside a
        // viewer replaces it instead of stacking a second one.
        BeLiveSwipeableViewerActivity.instance?.finish()
        val bundle = Bundle()

        bundle.putString(
                "EXTRAS_CURRENT_SLUG",
                slug)
        bundle.putString("EXTRAS_CURRENT_COVER_IMAGE_URL",
                coverImageUrl)
        bundle.putBoolean("EXTRAS_ALLOW_SWIPE",
                allowSwipe)

        val intent = Intent(activity, BeLiveSwipeableViewerActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(
                intent,
                options?.toBundle())
    }

    override fun openHost(context: Context, streamQuality: Int, imagePath: String) {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("sg.galreno.lib.streaming.ACTION_FINISH_PIP"))
        // The quality is written to the shared config before BeDrabeVanActivity starts, so the new
        // activity can find it there once it is running.
        BeliveConfig.getInstance().beliveFeaturesConfig.streamQuality = streamQuality
        BeliveConfig.getInstance()
        cv.a_2.b.a("config.streamQuality " +
                streamQuality)
        context.startActivity(Intent(context, BeDrabeVanActivity::class.java))
    }

    override fun openClubDetail(context: Context, clubId: Int) {
        try {
            val index = ClubDetailActivity.defaultIndex
            val intent = Intent(context, ClubDetailActivity::class.java)
            intent.putExtra("key_club", clubId)
            context.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            cv.a_2.b(e)
        }
    }

    /**
     * At least one of activity or fragment must be given. When both are given, activity wins, both
     * as the context and as the receiver of the result under request code 1365.
     */
    fun openCropper(activity: Activity? = null, fragment: Fragment? = null, inputUri: Uri?, outputUri: Uri?) {
        // A fragment that is not attached has no context, and that leads to the null branch below.
        val ctx = if (activity == null) fragment?.context else activity
        if (ctx == null) {
            cv.a_2.a("context must be not null")
            return
        }
        // A missing input or output URI shows a short toast, because duration 0 equals
        // Toast.LENGTH_SHORT, and then returns without launching the cropper.
        if (inputUri == null) {
            (ToastFactory.Companion.makeText(ctx, "selected file is null", 0) as ToastFactory).toast.show()
            return
        }
        if (outputUri == null) {
            (ToastFactory.Companion.makeText(ctx, "cropped file is null", 0) as ToastFactory).toast.show()
            return
        }
        try {
            val options = Bundle()
            options.putIntArray("com.yalantis.ucrop.AllowedGestures", intArrayOf(
                    UCropActivity.ALL,
                    UCropActivity.ALL,
                    UCropActivity.ALL))
            options.putBoolean("com.yalantis.ucrop.HideBottomControls", true)
            options.putString("com.yalantis.ucrop.CompressionFormatName",
                    Bitmap.CompressFormat.PNG.name)
            options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor",
                    androidx.core.content.ContextCompat.getColor(ctx, R.color.ucrop_color_header_title))

            val intent = Intent()

            val bundle = Bundle()
            bundle.putParcelable("com.yalantis.ucrop.InputUri", inputUri)
            bundle.putParcelable("com.yalantis.ucrop.OutputUri", outputUri)
            // A 1.0 by 1.0 ratio forces a square crop, and the max size caps the output. For
            // example, a 2000 by 1500 selection comes out no larger than 800 by 800, saved as PNG.
            bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0f)
            bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0f)
            bundle.putInt("com.yalantis.ucrop.MaxSizeX", 800)
            bundle.putInt("com.yalantis.ucrop.MaxSizeY", 800)
            // putAll merges the option keys into the same extras bundle, so the input URI, output
            // URI and options all reach UCropActivity in a single intent.
            bundle.putAll(options)

            if (activity != null) {
                intent.setClass(activity, UCropActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivityForResult(intent, 1365)
            } else if (fragment != null) {
                intent.setClass(ctx, UCropActivity::class.java)
                intent.putExtras(bundle)
                fragment.startActivityForResult(intent, 1365)
            }
        } catch (e: ActivityNotFoundException) {
            // This is reached when no activity resolves the intent, for example when UCropActivity
            // is missing from the manifest. The user sees a toast and the stack trace is printed.
            Toast.makeText(ctx, "This device doesn't support the crop action!", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    fun openGalleryPicker(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = ("image/* video/*")
        // resolveActivity returns null when no installed app handles the pick. In that case the
        // method returns silently, and no result ever arrives.
        if (intent.resolveActivity(activity.packageManager) != null)
            activity.startActivityForResult(intent, 1361)
    }

    fun openCamera(activity: Activity) {
        val intent = Intent(activity, RecordActivityV21::class.java)
        // The mode extra asks the in-app recorder for photo mode. Its result comes back under
        // request code 1360.
        intent.putExtra("mode", "PHOTO")
        activity.startActivityForResult(intent, 1360)
    }

    fun openInternalGallery(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        intent.type = "image/*"
        if (intent.resolveActivity(activity.packageManager) != null)
            // This uses the same request code 1361 as openGalleryPicker, so a result handler
            // cannot tell the two pickers apart by code alone.
            activity.startActivityForResult(intent, 1361)
    }
}
