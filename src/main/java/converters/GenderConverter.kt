package converters

/**
 * The Room type converter of the followers table's gender column. FollowerDaoImpl keeps one, and
 * stores and reads Gender by its text value itself.
 */
class GenderConverter(val version: Int)
