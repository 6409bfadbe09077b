/*
 * Provides a window of length bytes starting at offset over a shared ByteArray, with big- and
 * little-endian readers and writers for Short, Int, Long, Float and Double. Indexes passed to the
 * accessors are relative to offset. Views made by getBlob and slice share the same backing array,
 * so a write through one view shows through all of them. Float and Double accessors go through the
 * Int and Long ones by raw bit pattern, so they share those bounds checks.
 */
package nl.solvitec.tba

class SlicedByteArray(
    val data: ByteArray,
    val offset: Int,
    val length: Int) {

    /**
     * Alias for length, the window size, not data.size.
     */
    val size: Int
        get() = length

    /**
     * Views the whole array, starting at 0.
     */
    constructor(array: ByteArray) : this(array, 0, array.size)

    /**
     * Allocates a fresh zero-filled array and views all of it.
     */
    constructor(size: Int) : this(ByteArray(size), 0, size)

    /**
     * The index is relative to offset and is checked only against the backing array, not against
     * length.
     */
    operator fun get(index: Int): Byte {
        return data[offset + index]
    }

    operator fun set(index: Int, value: Byte) {
        data[offset + index] = value
    }

    fun setShort(index: Int, value: Short) {
        // offset is on both sides, so this reduces to index + 2 > length. High byte first: 0x1234
        // is written as 0x12, 0x34.
        if (offset + index + 2 > offset + length) throw IllegalStateException("Index out of bounds")
        data[offset + index] = (value.toInt() shr 8).toByte()
        data[offset + index + 1] = value.toByte()
    }

    fun setShortLE(index: Int, value: Short) {
        if (offset + index + 2 > offset + length) throw IllegalStateException("Index out of bounds")
        // Low byte at index and high byte at index + 1, so 0x1234 is stored as 0x34, 0x12.
        data[offset + index + 1] = (value.toInt() shr 8).toByte()
        data[offset + index] = value.toByte()
    }

    fun getShort(index: Int): Short {
        if (offset + index + 2 > offset + length) throw IllegalStateException("Index out of bounds, ${offset + index + 2} > ${offset + length} ($offset, $index, $length)")
        // The low byte is masked with 0xFF so its sign extension does not set the upper bits.
        // toShort drops whatever the high byte's sign leaves above bit 15. Example: bytes 0x12,
        // 0xFE give 0x1200 or 0xFE = 0x12FE.
        return ((data[offset + index].toInt() shl 8) or (data[offset + index + 1].toInt() and 0xFF)).toShort()
    }

    fun getShortLE(index: Int): Short {
        if (offset + index + 2 > offset + length) throw IllegalStateException("Index out of bounds, ${offset + index + 2} > ${offset + length} ($offset, $index, $length)")
        // Mirror of getShort with the bytes swapped: bytes 0xFE, 0x12 give 0x12FE.
        return ((data[offset + index + 1].toInt() shl 8) or (data[offset + index].toInt() and 0xFF)).toShort()
    }

    fun setInt(index: Int, value: Int) {
        if (offset + index + 4 > offset + length) throw IllegalStateException("Index out of bounds")
        // Most significant byte first: 0x01020304 becomes 01 02 03 04.
        data[offset + index] = (value shr 24 and 0xFF).toByte()
        data[offset + index + 1] = (value shr 16 and 0xFF).toByte()
        data[offset + index + 2] = (value shr 8 and 0xFF).toByte()
        data[offset + index + 3] = (value and 0xFF).toByte()
    }

    fun setIntLE(index: Int, value: Int) {
        if (offset + index + 4 > offset + length) throw IllegalStateException("Index out of bounds")
        // Least significant byte lands at index, so 0x01020304 becomes 04 03 02 01.
        data[offset + index + 3] = (value shr 24 and 0xFF).toByte()
        data[offset + index + 2] = (value shr 16 and 0xFF).toByte()
        data[offset + index + 1] = (value shr 8 and 0xFF).toByte()
        data[offset + index + 0] = (value and 0xFF).toByte()
    }

    fun getInt(index: Int): Int {
        if (offset + index + 4 > offset + length) throw IllegalStateException("Index out of bounds")
        // The top byte needs no mask because shl 24 pushes its sign extension out of the Int. Each
        // lower byte is shifted and then masked (0xFF0000, 0xFF00, 0xFF), which clears the ones a
        // negative byte would spread.
        return (data[offset + index].toInt() shl 24) or
                (data[offset + index + 1].toInt() shl 16 and 0xFF0000) or
                (data[offset + index + 2].toInt() shl 8 and 0xFF00) or
                (data[offset + index + 3].toInt() and 0xFF)
    }

    fun getIntLE(index: Int): Int {
        if (offset + index + 4 > offset + length) throw IllegalStateException("Index out of bounds")
        // Same assembly as getInt, reading from index + 3 down: bytes 04 03 02 01 give 0x01020304.
        return (data[offset + index + 3].toInt() shl 24) or
                (data[offset + index + 2].toInt() shl 16 and 0xFF0000) or
                (data[offset + index + 1].toInt() shl 8 and 0xFF00) or
                (data[offset + index + 0].toInt() and 0xFF)
    }

    fun setLong(index: Int, value: Long) {
        if (offset + index + 8 > offset + length) throw IllegalStateException("Index out of bounds")
        // Big-endian: byte k of the slice takes bits 63-8k down to 56-8k of value.
        data[offset + index] = (value shr 56 and 0xFF).toByte()
        data[offset + index + 1] = (value shr 48 and 0xFF).toByte()
        data[offset + index + 2] = (value shr 40 and 0xFF).toByte()
        data[offset + index + 3] = (value shr 32 and 0xFF).toByte()
        data[offset + index + 4] = (value shr 24 and 0xFF).toByte()
        data[offset + index + 5] = (value shr 16 and 0xFF).toByte()
        data[offset + index + 6] = (value shr 8 and 0xFF).toByte()
        data[offset + index + 7] = (value and 0xFF).toByte()
    }

    fun setLongLE(index: Int, value: Long) {
        if (offset + index + 8 > offset + length) throw IllegalStateException("Index out of bounds")
        data[offset + index + 7] = (value shr 56 and 0xFF).toByte()
        data[offset + index + 6] = (value shr 48 and 0xFF).toByte()
        data[offset + index + 5] = (value shr 40 and 0xFF).toByte()
        data[offset + index + 4] = (value shr 32 and 0xFF).toByte()
        data[offset + index + 3] = (value shr 24 and 0xFF).toByte()
        data[offset + index + 2] = (value shr 16 and 0xFF).toByte()
        data[offset + index + 1] = (value shr 8 and 0xFF).toByte()
        data[offset + index + 0] = (value and 0xFF).toByte()
    }

    fun getLong(index: Int): Long {
        if (offset + index + 8 > offset + length) throw IllegalStateException("Index out of bounds")
        // Infix calls bind left to right, so each lower byte is masked to 0..255 before it is
        // shifted. The top byte needs no mask since shl 56 discards its sign bits.
        return (data[offset + index].toLong() shl 56) or
                (data[offset + index + 1].toLong() and 0xFF shl 48) or
                (data[offset + index + 2].toLong() and 0xFF shl 40) or
                (data[offset + index + 3].toLong() and 0xFF shl 32) or
                (data[offset + index + 4].toLong() and 0xFF shl 24) or
                (data[offset + index + 5].toLong() and 0xFF shl 16) or
                (data[offset + index + 6].toLong() and 0xFF shl 8) or
                (data[offset + index + 7].toLong() and 0xFF)
    }

    fun getLongLE(index: Int): Long {
        if (offset + index + 8 > offset + length) throw IllegalStateException("Index out of bounds")
        // Mirror of getLong: the byte at index + 7 becomes the most significant.
        return (data[offset + index + 7].toLong() shl 56) or
                (data[offset + index + 6].toLong() and 0xFF shl 48) or
                (data[offset + index + 5].toLong() and 0xFF shl 40) or
                (data[offset + index + 4].toLong() and 0xFF shl 32) or
                (data[offset + index + 3].toLong() and 0xFF shl 24) or
                (data[offset + index + 2].toLong() and 0xFF shl 16) or
                (data[offset + index + 1].toLong() and 0xFF shl 8) or
                (data[offset + index + 0].toLong() and 0xFF)
    }

    fun setFloat(index: Int, value: Float) {
        // Stores the IEEE 754 bit pattern as is; toRawBits keeps NaN payloads rather than folding
        // them into one NaN.
        setInt(index, value.toRawBits())
    }

    fun setFloatLE(index: Int, value: Float) {
        setIntLE(index, value.toRawBits())
    }

    /**
     * Reinterprets the four bytes that getInt reads as a float.
     */
    fun getFloat(index: Int): Float {
        return Float.fromBits(getInt(index))
    }

    fun getFloatLE(index: Int): Float {
        return Float.fromBits(getIntLE(index))
    }

    fun setDouble(index: Int, value: Double) {
        // Doubles take the same route through the 8-byte Long accessors.
        setLong(index, value.toRawBits())
    }

    fun setDoubleLE(index: Int, value: Double) {
        setLongLE(index, value.toRawBits())
    }

    fun getDouble(index: Int): Double {
        return Double.fromBits(getLong(index))
    }

    fun getDoubleLE(index: Int): Double {
        return Double.fromBits(getLongLE(index))
    }

    /**
     * Checks only that index + length fits the window. The result shares data, so writes through
     * it change this view.
     */
    fun getBlob(index: Int, length: Int): SlicedByteArray {
        if (index + length > this.length) throw IllegalStateException("Index out of bounds ($index, $length, ${this.length}")
        return SlicedByteArray(data, offset + index, length)
    }

    fun copyInto(dest: ByteArray, destOffset: Int, length: Int) {
        // Copies the first length bytes of the window. The copy is bounded only by the backing
        // array and by dest, not by this.length.
        data.copyInto(dest, destOffset, offset, offset + length)
    }

    /**
     * Lets a for loop visit exactly the window's bytes, from data[offset] to data[offset + length
     * - 1].
     */
    operator fun iterator(): Iterator<Byte> {
        return object : Iterator<Byte> {
            // absolute position in the backing array
            var index = offset

            override fun hasNext(): Boolean {
                return index < offset + length
            }

            override fun next(): Byte {
                return data[index++]
            }
        }
    }

    fun toByteArray(): ByteArray {
        // copyOfRange returns a new array, so later changes to it do not reach data.
        return data.copyOfRange(offset, offset + length)
    }

    /**
     * Writes into a fixed field of blobLength bytes and pads the rest with zeros. Example: 3 bytes
     * into a 5-byte field leave field bytes 3 and 4 at 0.
     */
    fun setBlob(index: Int, bytes: SlicedByteArray, blobLength: Int) {
        if (bytes.size > blobLength) {
            throw IllegalArgumentException("Blob is too long")
        }
        // The source copies from its own offset, so a sliced blob copies correctly.
        bytes.copyInto(data, offset + index, bytes.size)
        // When bytes.size equals blobLength the range is empty and nothing is zeroed.
        data.fill(0,offset + index + bytes.size, offset + index + blobLength)
    }

    fun decodeToString(): String {
        // Decodes only the window's bytes as UTF-8.
        return data.decodeToString(offset, offset + length)
    }

    /**
     * The parameter offset shadows the property, hence this.offset below. Example: a view at
     * offset 10 sliced at 4 starts at data index 14.
     */
    fun slice(offset: Int, length: Int): SlicedByteArray {
        if (offset < 0) throw IllegalStateException("Offset must be non-negative")
        if (length < 0) throw IllegalStateException("Length must be non-negative")
        if (offset + length > this.length) throw IllegalStateException("Offset + length exceeds array bounds (offset: $offset, length: $length, array length: ${this.length})")
        return SlicedByteArray(data, this.offset + offset, length)
    }

    companion object {
        /**
         * Same as the primary constructor, with defaults covering the whole array.
         */
        fun wrap(data: ByteArray, offset: Int = 0, length: Int = data.size): SlicedByteArray {
            return SlicedByteArray(data, offset, length)
        }
    }
}
