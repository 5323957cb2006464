package app.beauty

class FilterItem(
    val type: Int,
    val index: Int = 0,
    val displayName: String,
    val name: String,
    private var value: Double,
    private val min: Double,
    private val max: Double,
    val tag: String? = null,
    var items: List<FilterItem> = emptyList(),
    var checked: Boolean = false,
    var enabled: Boolean = true,
    val resourcePath: String? = null,
    val extraPath: String? = null,
    var order: Int = 0,
) {

    /**
     * A converter changes only what the getters report. The stored value, min and max stay in raw
     * units.
     */
    private interface PercentConverter {
        fun toPercent(value: Double): Double
        fun toFraction(value: Double): Double
    }

    private var converter: PercentConverter? = null

    /** Whether this item's resource folder is already on the device. */
    var isDownloaded: Boolean = false

    /**
     * For example, a raw value of 0.35 on a 0–1 item reports 35.0. Without a converter the raw
     * value is returned.
     */
    fun getValue(): Double = converter?.toPercent(value) ?: value

    fun getMax(): Double = converter?.toPercent(max) ?: max

    fun getMin(): Double = converter?.toPercent(min) ?: min

    /**
     * Equality looks only at type, name, displayName and the raw, unconverted value.
     */
    override fun equals(other: Any?): Boolean {
        val otherItem = other as? FilterItem ?: return false
        return type == otherItem.type && name == otherItem.name && displayName == otherItem.displayName && value == otherItem.value
    }

    override fun hashCode(): Int {
        // The hash includes mutable fields (items, checked, enabled, order). Changing them changes
        // the hash of an item already stored in a hashed collection.
        var result = type * 31 + index
        result = result * 31 + displayName.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + value.hashCode()
        result = result * 31 + min.hashCode()
        result = result * 31 + max.hashCode()
        result = result * 31 + (tag?.hashCode() ?: 0)
        result = result * 31 + items.hashCode()
        result = result * 31 + checked.hashCode()
        result = result * 31 + enabled.hashCode()
        result = result * 31 + (resourcePath?.hashCode() ?: 0)
        result = result * 31 + (extraPath?.hashCode() ?: 0)
        result = result * 31 + order
        result = result * 31 + (converter?.hashCode() ?: 0)
        return result
    }

    companion object FilterItemFactory {

        fun createGroup(
            index: Int,
            displayName: String,
            name: String,
            value: Double,
            min: Double,
            max: Double,
            items: List<FilterItem> = emptyList()
        ): FilterItem {
            // Group items use type 2 and percent items use type 4. Only items built through this
            // factory can get a converter.
            val item = FilterItem(2, index, displayName, name, value, min, max, items = items)
            applyPercentConverter(item)
            return item
        }

        fun createPercent(
            index: Int,
            displayName: String,
            name: String,
            value: Double,
            min: Double,
            max: Double,
            tag: String? = null
        ): FilterItem {
            val item = FilterItem(4, index, displayName, name, value, min, max)
            applyPercentConverter(item)
            return item
        }

        private val PERCENT = object : PercentConverter {
            override fun toPercent(value: Double): Double = value * 100
            override fun toFraction(value: Double): Double = value / 100
        }

        // Items ranging from 0 to 1 are shown as percentages
        private fun applyPercentConverter(item: FilterItem) {
            // The comparison is exact. A range like 0–100, or one bound slightly off 1.0, keeps
            // raw units.
            if (item.min == 0.0 && item.max == 1.0) {
                item.converter = PERCENT
            }
        }
    }

}
