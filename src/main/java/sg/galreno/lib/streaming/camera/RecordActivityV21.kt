/*
 * Shows one capture fragment on a title-less screen that is kept on. The "mode" extra chooses
 * VideoCaptureFragment when it equals "VIDEO" and passes the VIDEO_ONLY flag on as an argument.
 * Any other value, or none, gives PhotoCaptureFragment.
 */
package sg.galreno.lib.streaming.camera

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.camera.PhotoCaptureFragment
import app.camera.VideoCaptureFragment
import com.knockknock.live.R

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class RecordActivityV21 : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, or the window rejects the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_fragment)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first launch.
        if (savedInstanceState == null) {

            val fragment: Fragment = if (intent.getStringExtra("mode") == "VIDEO") {
                val isVideoOnly = intent.getBooleanExtra("VIDEO_ONLY", false)
                VideoCaptureFragment().apply {
                    arguments = bundleOf("VIDEO_ONLY" to isVideoOnly)
                }
            } else {
                PhotoCaptureFragment()
            }

            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit()
        }
    }
}
