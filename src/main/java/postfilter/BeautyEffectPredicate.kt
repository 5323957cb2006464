package postfilter

/**
 * Predicate that determines if a string equals "beauty_4Items" or "reshape_live".
 */
internal object BeautyEffectPredicate : Function1<String, Boolean> {
  /**
   * Exact, case-sensitive comparison; every other filter name yields false.
   */
  override fun invoke(filter: String): Boolean = filter == "beauty_4Items" || filter == "reshape_live"
}
