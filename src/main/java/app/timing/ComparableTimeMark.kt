/*
 * Sealed base for time marks that can be ordered against each other.
 */
package app.timing

public sealed class ComparableTimeMark : Comparable<ComparableTimeMark>
