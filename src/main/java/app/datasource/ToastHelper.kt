/*
 * Shows a short custom-layout toast stretched across the screen width, cancelling any toast it
 * showed before so only the newest stays visible.
 */
package app.datasource

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.logging3.Logger2
import com.knockknock.live.R

object ToastHelper {
    val activeToasts = ArrayList<Toast>()

    fun showToast(context: Context, message: String?) {
        // Cancelling and clearing first keeps activeToasts at no more than the one toast added
        // below.
        for (toast in activeToasts)
            toast.cancel()
        activeToasts.clear()
        try {
            val inflater: LayoutInflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout: View = inflater.inflate(R.layout.view_l_toast, null)
            val text: TextView = layout.findViewById(R.id.tv_loading)
            text.text = message

            val toast = Toast(context)
            toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = layout
            toast.show()
            activeToasts.add(toast)

        } catch (e: Exception) {
            Logger2.log("ToastUtil$e")
        }
    }
}
