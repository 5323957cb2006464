// Stand-in for androidx.databinding:databinding-common's BindingMethod, which no package registry
// serves: one attribute of a view type and the setter that data binding calls for it.
package androidx.databinding;

public @interface BindingMethod {
    Class type();

    String attribute();

    String method();
}
