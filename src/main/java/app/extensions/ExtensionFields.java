/*
 * Holds a fixed set of static g_2.f_2 descriptors, one per field, each keyed on a kh type and each
 * assigned once in the static initializer when the class is first loaded. The value-type argument
 * passed to each factory call matches the field's declared value type: p_2.INT32 with
 * Integer.class for the Integer field, and p_2.MESSAGE with kh.a_2.class or kh.a_2.b_2.c_2.class
 * for the rest.
 */
package app.extensions;

import java.util.List;

import kh.c_2;
import kh.f_2;
import kh.i_2;
import kh.l_2;
import kh.n_2;
import kh.q_2;
import kh.s_2;
import kh.u_2;

import kotlin.reflect.jvm.internal.impl.protobuf.g_2;
import kotlin.reflect.jvm.internal.impl.protobuf.p_2;

public final class ExtensionFields {
    public static final g_2.f_2<kh.l_2, Integer> intExtension;
    public static final g_2.f_2<kh.b_2, List<kh.a_2>> classExtension;
    public static final g_2.f_2<kh.c_2, List<kh.a_2>> constructorExtension;
    public static final g_2.f_2<i_2, List<kh.a_2>> functionExtension;
    public static final g_2.f_2<n_2, List<kh.a_2>> propertyExtension;
    public static final g_2.f_2<n_2, List<kh.a_2>> propertyFieldExtension;
    public static final g_2.f_2<n_2, List<kh.a_2>> propertyAccessorExtension;
    /**
     * Unlike its neighbours, this field carries one kh.a_2.b_2.c_2 value rather than a list, and
     * it is keyed on n_2 like the three property fields.
     */
    public static final g_2.f_2<n_2, kh.a_2.b_2.c_2> enumEntryExtension;
    public static final g_2.f_2<f_2, List<kh.a_2>> packageExtension;
    public static final g_2.f_2<u_2, List<kh.a_2>> typeExtension;
    public static final g_2.f_2<q_2, List<kh.a_2>> typeAliasExtension;
    public static final g_2.f_2<s_2, List<kh.a_2>> valueParameterExtension;

    static {
        // The two single-valued fields are built with g_2.h, and every List-typed field with
        // g_2.g.
        intExtension = g_2.h(l_2.k, 0, null, null, 151, p_2.INT32, Integer.class);
        classExtension = g_2.g(kh.b_2.B, kh.a_2.g, null, 150, p_2.MESSAGE, false, kh.a_2.class);
        constructorExtension = g_2.g(c_2.i, kh.a_2.g, null, 150, p_2.MESSAGE, false, kh.a_2.class);
        functionExtension = g_2.g(i_2.r, kh.a_2.g, null, 150, p_2.MESSAGE, false, kh.a_2.class);
        propertyExtension = g_2.g(n_2.r, kh.a_2.g, null, 150, p_2.MESSAGE, false, kh.a_2.class);
        // propertyExtension, propertyFieldExtension and propertyAccessorExtension pass identical
        // arguments except the number: 150, 152 and 153.
        propertyFieldExtension = g_2.g(n_2.r, kh.a_2.g, null, 152, p_2.MESSAGE, false, kh.a_2.class);
        propertyAccessorExtension = g_2.g(n_2.r, kh.a_2.g, null, 153, p_2.MESSAGE, false, kh.a_2.class);
        // Uses 151, the same number as intExtension, but on n_2.r rather than l_2.k.
        enumEntryExtension = g_2.h(n_2.r, kh.a_2.b_2.c_2.p, kh.a_2.b_2.c_2.p, null, 151, p_2.MESSAGE, kh.a_2.b_2.c_2.class);
        packageExtension = g_2.g(f_2.g, kh.a_2.g, null, 150, p_2.MESSAGE, false, kh.a_2.class);
        typeExtension = g_2.g(u_2.l, kh.a_2.g, null, 150, p_2.MESSAGE, false, kh.a_2.class);
        typeAliasExtension = g_2.g(q_2.t, kh.a_2.g, null, 150, p_2.MESSAGE, false, kh.a_2.class);
        valueParameterExtension = g_2.g(s_2.m, kh.a_2.g, null, 150, p_2.MESSAGE, false, kh.a_2.class);
    }
}
