// Stand-in for androidx.databinding:databinding-common's BindingMethods, which no package registry
// serves: names the setters that data binding may call for view attributes. Nothing reads it here.
package androidx.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface BindingMethods {
    BindingMethod[] value();
}
