/*
 * Factory functions that pick a delegate class for each field kind, for use with Kotlin's by on a
 * TypedByteArray. The name given must be a key of that object's indexMap, or the first access
 * throws. Each call builds a new delegate, which caches its index after its first use.
 */
package nl.solvitec.tba

/**
 * Returns a boolean property for a byte array
 */
fun boolean_(propertyName: String): BooleanProperty {
    return BooleanProperty(propertyName)
}

fun byte_(propertyName: String): ByteProperty {
    return ByteProperty(propertyName)
}

/**
 * littleEndian defaults to false, so short_("a") returns ShortProperty and short_("a", true)
 * returns ShortPropertyLE; int_, long_, float_ and double_ choose the same way.
 */
fun short_(propertyName: String, littleEndian: Boolean = false): ByteArrayProperty<Short> {
    return if (littleEndian) {
        ShortPropertyLE(propertyName)
    } else {
        ShortProperty(propertyName)
    }
}

fun int_(propertyName: String, littleEndian: Boolean = false): ByteArrayProperty<Int> {
    return if (littleEndian) {
        IntPropertyLE(propertyName)
    } else {
        IntProperty(propertyName)
    }
}

fun long_(propertyName: String, littleEndian: Boolean = false): ByteArrayProperty<Long> {
    return if (littleEndian) {
        LongPropertyLE(propertyName)
    } else {
        LongProperty(propertyName)
    }
}

fun float_(propertyName: String, littleEndian: Boolean = false): ByteArrayProperty<Float> {
    return if (littleEndian) {
        FloatPropertyLE(propertyName)
    } else {
        FloatProperty(propertyName)
    }
}

fun double_(propertyName: String, littleEndian: Boolean = false): ByteArrayProperty<Double> {
    return if (littleEndian) {
        DoublePropertyLE(propertyName)
    } else {
        DoubleProperty(propertyName)
    }
}

fun string(propertyName: String): StringProperty {
    return StringProperty(propertyName)
}

fun cachedString(propertyName: String): CachedStringProperty {
    return CachedStringProperty(propertyName)
}

fun clob(propertyName: String): ClobProperty {
    return ClobProperty(propertyName)
}

fun blob(propertyName: String): BlobProperty {
    return BlobProperty(propertyName)
}
