/*
 * Read-only view over a SlicedByteArray in which each typed getter forwards to the buffer, with
 * LE-suffixed variants beside the plain ones. Text fields are length-prefixed, a Short for
 * getString and an Int for getClob, and are decoded as UTF-8. slice and asMutable build new
 * handlers from the same data array.
 */
package nl.solvitec.tba

open class ByteArrayHandler(var buffer: SlicedByteArray) {
    /**
     * The range is inclusive, so 2..5 gives offset 2 and length 4; the default indices cover the
     * whole array.
     */
    constructor(buffer: ByteArray, range: IntRange = buffer.indices)
            : this(SlicedByteArray.wrap(buffer, range.first, (range.last - range.first + 1)))

    operator fun get(index: Int): Byte {
        return buffer.get(index)
    }

    fun getShort(index: Int): Short {
        return buffer.getShort(index)
    }

    fun getShortLE(index: Int): Short {
        return buffer.getShortLE(index)
    }

    fun getInt(index: Int): Int {
        return buffer.getInt(index)
    }

    fun getIntLE(index: Int): Int {
        return buffer.getIntLE(index)
    }

    fun getLong(index: Int): Long {
        return buffer.getLong(index)
    }

    fun getLongLE(index: Int): Long {
        return buffer.getLongLE(index)
    }

    fun getFloat(index: Int): Float {
        return buffer.getFloat(index)
    }

    fun getFloatLE(index: Int): Float {
        return buffer.getFloatLE(index)
    }

    fun getDouble(index: Int): Double {
        return buffer.getDouble(index)
    }

    fun getDoubleLE(index: Int): Double {
        return buffer.getDoubleLE(index)
    }

    fun getString(index: Int): String {
        val length = buffer.getShort(index)
        // The text starts right after the two-byte prefix, at index + 2.
        val bytes = buffer.getBlob(index + 2, length.toInt())
        return bytes.decodeToString()
    }

    fun getClob(index: Int): String {
        val length = buffer.getInt(index)
        val bytes = buffer.getBlob(index + 4, length)
        return bytes.decodeToString()
    }

    fun getBlob(index: Int, length: Int): SlicedByteArray {
        return buffer.getBlob(index, length)
    }

    fun slice(range: IntRange): ByteArrayHandler {
        // The range is relative to this slice, so it is shifted by buffer.offset: offset 10 with
        // range 2..3 covers array positions 12 and 13.
        return ByteArrayHandler(SlicedByteArray(buffer.data, buffer.offset + range.first, range.last - range.first + 1))
    }

    fun asMutable(): MutableByteArrayHandler {
        return MutableByteArrayHandler(SlicedByteArray(buffer.data, buffer.offset, buffer.length))
    }
}
