/*
 * Application base that holds two app-wide GlobalEventProducer instances, one for SessionError and
 * one for Any.
 */
package sg.galreno.lib.core

import android.app.Application

import app.util.media.GlobalEventProducer
import app.result.SessionError

open class BeLiveCoreApplication : Application() {
    val activityListeners = GlobalEventProducer<SessionError>()
    val globalListeners = GlobalEventProducer<Any>()
}
