/*
 * Wraps a KoinRegistry. loadModules records modules and hands them to the registry under a lock.
 * start makes sure a root scope exists, then builds the eager instances when the scope's options
 * ask for that.
 */
package di

import org.koin.core.instance.InstanceFactory
import org.koin.core.instance.InstanceContext
import org.koin.core.logger.PrintLogger
import org.koin.core.logger.Logger
import org.koin.core.module.Module
import registry.KoinRegistry
import java.util.concurrent.ConcurrentHashMap

class KoinApp {
    val registry = KoinRegistry(this)
    var context: Logger

    val loadedModules: HashSet<Module>

    init {
        // created and discarded
        ConcurrentHashMap<Any, Any>()
        context = PrintLogger()
        loadedModules = HashSet()
    }

    /**
     * Initializes the root scope if needed and creates eager instances
     */
    fun start() {
        // Initializes only when there is no root scope yet, so repeated start calls reuse the
        // existing one.
        if (registry.rootScope == null) {
            registry.init()
        }

        val scope = registry.requireRootScope()
        //Create eager instances
        if (scope.options.createEagerInstances) {
            val instanceRegistry = scope.instanceRegistry

            // Keeps only the instance factories whose definition options mark them eager; each is
            // invoked once below with a fresh InstanceContext.
            val eager = instanceRegistry.a.values.filterIsInstance<InstanceFactory<*>>()
                .filter { it.definition.options.isEager }

            eager.forEach {
                it(InstanceContext(instanceRegistry.b, instanceRegistry.c, null))
            }
        }
    }

    /**
     * Load Koin module
     * @param modules
     */
    fun loadModules(modules: List<Module>) {
        // Locking on this instance keeps the HashSet update and the registry load together across
        // threads; modules already in the set are not added twice.
        synchronized(this) {
            this.loadedModules.addAll(modules)
            registry.loadModules(modules)
        }
    }
}
