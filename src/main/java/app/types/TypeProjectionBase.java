/*
 * Gives type projections value equality, a matching hash and a printable form, all built from the
 * star flag, projection kind and type that subclasses supply.
 */
package app.types;

public abstract class TypeProjectionBase implements TypeProjection {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeProjection)) {
            return false;
        }
        TypeProjection other = (TypeProjection) obj;
        if (isStarProjection() != other.isStarProjection()) {
            return false;
        }
        if (getProjectionKind() != other.getProjectionKind()) {
            return false;
        }
        if (!getType().equals(other.getType())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = getProjectionKind().hashCode();
        // The hash is the kind hash times 31, plus 19 for the no-expected-type marker, otherwise
        // 17 for a star projection or the type's own hash.
        return TypeUtils.noExpectedType(getType()) ? (hashCode * 31) + 19 : (hashCode * 31) + (isStarProjection() ? 17 : getType().hashCode());
    }

    @Override
    public String toString() {
        if (isStarProjection()) {
            return "*";
        }
        // Invariant projections print just the type; others print the kind, a space, then the
        // type.
        if (getProjectionKind() == kotlin.reflect.jvm.internal.impl.types.Variance.INVARIANT) {
            return getType().toString();
        }
        return getProjectionKind() + " " + getType();
    }
}
