/*
 * Returns the shared ChatMessageStyler.instance, creating it from the resolved Context on first
 * use so later resolutions reuse it.
 */
package app.di

import android.content.Context
import app.chat.ui.ChatMessageStyler
import org.koin.core.scope.Scope

val ChatMessageStylerDef: Scope.(org.koin.core.parameter.ParametersHolder) -> ChatMessageStyler = {
    val context: Context = this.get<Context>()
    if (ChatMessageStyler.instance == null) ChatMessageStyler.instance = ChatMessageStyler(context)
    ChatMessageStyler.instance!!
}
