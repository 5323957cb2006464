/*
 * Wraps the class, both base URLs and the timeout in a p_2 and returns what z_2.b gives back for
 * it.
 */
package app.config3;

import cg.p_2;
import cg.z_2;

import ig.j_2;

public final class ConfigFactory {
    public static j_2 create(Class clazz, String baseUrl, String liveBaseUrl, int timeoutSeconds) {
        return z_2.b(new p_2(clazz, baseUrl, liveBaseUrl, timeoutSeconds));
    }
}
