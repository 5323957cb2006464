package app.beauty

class FilterItem(
    val type: Int,
    val index: Int = 0,
    val displayName: String,
    val name: String,
    var value: Double,
    private val rawMin: Double,
    private val rawMax: Double,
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
    interface PercentConverter {
        fun toPercent(value: Double): Double
        fun toFraction(value: Double): Double
    }

    var converter: PercentConverter? = null

    /** Where a downloadable item's archive is fetched from. */
    val url: String?
        get() = extraPath

    /** Whether this item's resource folder is already on the device. */
    var isDownloaded: Boolean = false

    /**
     * For example, a raw value of 0.35 on a 0–1 item reports 35.0. Without a converter the raw
     * value is returned.
     */
    val progress: Double get() = converter?.toPercent(value) ?: value

    val max: Double get() = converter?.toPercent(rawMax) ?: rawMax

    val min: Double get() = converter?.toPercent(rawMin) ?: rawMin

    /**
     * Equality looks only at type, name, displayName and the raw, unconverted value.
     */
    override fun equals(other: Any?): Boolean {
        val otherItem = other as? FilterItem ?: return false
        return type == otherItem.type && name == otherItem.name && displayName == otherItem.displayName && value == otherItem.value
    }

    override fun hashCode(): Int {
        // The hash uses only the fields equals compares, among them the mutable value. Changing it changes
        // the hash of an item already stored in a hashed collection.
        var result = type
        result = result * 31 + displayName.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + value.hashCode()
        return result
    }

    companion object FACTORY {

        fun createGroup(
            index: Int,
            displayName: String,
            name: String,
            value: Double,
            percent: Double,
            defaultValue: Double,
            children: List<FilterItem> = emptyList()
        ): FilterItem {
            // Group items use type 2 and percent items use type 4. Only items built through this
            // factory can get a converter.
            val item = FilterItem(2, index, displayName, name, value, percent, defaultValue, items = children)
            applyPercentConverter(item)
            return item
        }

        /** percent and defaultValue are the item's minimum and maximum. */
        fun createPercent(
            index: Int,
            displayName: String,
            name: String,
            value: Double,
            percent: Double,
            defaultValue: Double,
            tag: String? = null
        ): FilterItem {
            val item = FilterItem(4, index, displayName, name, value, percent, defaultValue, tag)
            applyPercentConverter(item)
            return item
        }

        fun createPercent(
            imageResId: Int, name: String, value: String, defValue: Double, minValue: Double, maxValue: Double
        ): FilterItem = createPercent(imageResId, name, value, defValue, minValue, maxValue, null)

        /**
         * Makeup items (lip and eye shadow styles) use type 5; percent and defaultValue are the
         * minimum and maximum.
         */
        fun createMakeup(
            index: Int, displayName: String, name: String, value: Double, percent: Double, defaultValue: Double,
            tag: String? = null
        ): FilterItem {
            val item = FilterItem(5, index, displayName, name, value, percent, defaultValue, tag)
            applyPercentConverter(item)
            return item
        }

        fun createMakeup(
            imageResId: Int, name: String, value: String, defValue: Double, minValue: Double, maxValue: Double
        ): FilterItem = createMakeup(imageResId, name, value, defValue, minValue, maxValue, null)

        private val PERCENT = object : PercentConverter {
            override fun toPercent(value: Double): Double = value * 100
            override fun toFraction(value: Double): Double = value / 100
        }

        // Items ranging from 0 to 1 are shown as percentages
        @JvmStatic
        fun applyPercentConverter(item: FilterItem) {
            // The comparison is exact. A range like 0–100, or one bound slightly off 1.0, keeps
            // raw units.
            if (item.rawMin == 0.0 && item.rawMax == 1.0) {
                item.converter = PERCENT
            }
        }
    }

}
