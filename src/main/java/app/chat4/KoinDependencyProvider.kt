/*
 * Lazy provider that, when invoked, takes the Koin container from the given Android component and
 * resolves the chat message styler from its global root scope.
 */
package app.chat4

import android.content.ComponentCallbacks
import app.chat.ui.ChatMessageStyler
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ChatMessageStyler] from the root Koin scope.
 */
class KoinDependencyProvider(
    private val callbacks: ComponentCallbacks,
    qualifier: Qualifier?,
    parameters: Function0<*>?
) : Lambda<ChatMessageStyler>(0), Function0<ChatMessageStyler> {

    /**
     * Reaching the root scope directly is internal Koin API, hence the opt-in.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ChatMessageStyler {
        return callbacks.getKoin().scopeRegistry.rootScope.get(ChatMessageStyler::class, null, null)
    }
}
