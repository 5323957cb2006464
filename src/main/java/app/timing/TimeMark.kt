package app.timing

/** A point in time read from a clock, as ValueTimeMark holds it. */
interface TimeMark
