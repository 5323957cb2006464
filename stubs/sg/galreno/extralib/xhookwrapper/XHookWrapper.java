// Stand-in for the native xhook wrapper library (a native PLT-hooking library, no registry serves
// it; not rebuilt). Nothing is hooked on this host.
package sg.galreno.extralib.xhookwrapper;

public final class XHookWrapper {
    private XHookWrapper() {}

    public static void nativeEnableDebug(boolean enable) {}

    public static void nativeHook(int id, boolean hookRead, boolean hookWrite) {}
}
