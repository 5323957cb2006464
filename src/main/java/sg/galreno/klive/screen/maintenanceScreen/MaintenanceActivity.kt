package sg.galreno.klive.screen.maintenanceScreen

import android.os.Bundle
import android.widget.TextView
import com.knockknock.live.R
import sg.galreno.klive.screen.BaseDrMaviActivity
import sg.galreno.lib.streaming.model.MaintenanceModel

/**
 * Shown alone in its task while the backend is in maintenance; it closes when the maintenance
 * check reports mode 0.
 */
class MaintenanceActivity : BaseDrMaviActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maintenance)
        val model = intent.getParcelableExtra<MaintenanceModel>("ARG_PARAMS_MAINTENANCE_MODEL")
        findViewById<TextView>(R.id.tvMaintenanceMessage).text = model?.message
        findViewById<TextView>(R.id.tvMaintenanceTime).text = model?.time
    }

    companion object {
        const val defaultIndex = 0
    }
}
