/*
 * Declares the visibility, the expect, actual and external flags, and the containing declaration
 * of a declaration.
 */
package app.model;

import kotlin.reflect.jvm.internal.impl.descriptors.f_2;

public interface DescriptorVisibility extends Declaration, VisibleDeclaration {

    @Override
    Visibility getVisibility();

    boolean isActual();

    boolean isExpect();

    boolean isExternal();

    f_2 getContainingDeclaration();
}
