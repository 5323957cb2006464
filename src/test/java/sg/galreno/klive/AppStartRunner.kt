package sg.galreno.klive

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.Sandbox

/**
 * Runs a test with the app started as Android starts it (the manifest's Application), after
 * StartSettings has put in place what the licence-checking provider would have left.
 */
class AppStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        sandbox.bootstrappedClass<Any>(StartSettings::class.java).getMethod("apply").invoke(null)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
