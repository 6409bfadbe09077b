/*
 * Adds writers to ByteArrayHandler, each forwarding to the shared buffer. setString and setClob
 * encode text as UTF-8 and check that the prefix plus the bytes fit in maxLength. They then write
 * the byte count as a 2- or 4-byte prefix followed by the bytes, which is the layout getString and
 * getClob read back.
 */
package nl.solvitec.tba

class MutableByteArrayHandler(buffer: SlicedByteArray) : ByteArrayHandler(buffer) {

    /**
     * Takes offset and length directly instead of the parent's inclusive range, defaulting to the
     * whole array.
     */
    constructor(buffer: ByteArray, offset: Int = 0, length: Int = buffer.size)
            : this(SlicedByteArray.wrap(buffer, offset, length))

    operator fun set(index: Int, value: Byte) {
        buffer.set(index, value)
    }

    fun setShort(index: Int, value: Short) {
        buffer.setShort(index, value)
    }

    fun setShortLE(index: Int, value: Short) {
        buffer.setShortLE(index, value)
    }

    fun setInt(index: Int, value: Int) {
        buffer.setInt(index, value)
    }

    fun setIntLE(index: Int, value: Int) {
        buffer.setIntLE(index, value)
    }

    fun setLong(index: Int, value: Long) {
        buffer.setLong(index, value)
    }

    fun setLongLE(index: Int, value: Long) {
        buffer.setLongLE(index, value)
    }

    fun setFloat(index: Int, value: Float) {
        buffer.setFloat(index, value)
    }

    fun setFloatLE(index: Int, value: Float) {
        buffer.setFloatLE(index, value)
    }

    fun setDouble(index: Int, value: Double) {
        buffer.setDouble(index, value)
    }

    fun setDoubleLE(index: Int, value: Double) {
        buffer.setDoubleLE(index, value)
    }

    fun setString(index: Int, value: String, maxLength: Int) {
        val bytes = value.encodeToByteArray()
        // maxLength includes the prefix: with 10, text of up to 8 bytes fits and 9 bytes throw
        // before anything is written.
        if (bytes.size + 2 > maxLength) {
            throw IllegalStateException("String is too long")
        }
        buffer.setShort(index, bytes.size.toShort())
        buffer.setBlob(index + 2, SlicedByteArray.wrap(bytes), maxLength - 2)
    }

    fun setClob(index: Int, value: String, maxLength: Int) {
        val bytes = value.encodeToByteArray()
        // The prefix here is four bytes, so maxLength 10 leaves room for 6 bytes of text.
        if (bytes.size + 4 > maxLength) {
            throw IllegalStateException("Clob is too long")
        }
        buffer.setInt(index, bytes.size)
        buffer.setBlob(index + 4, SlicedByteArray.wrap(bytes), maxLength - 4)
    }

    fun setBlob(index: Int, bytes: SlicedByteArray, maxLength: Int) {
        // Blobs have no prefix, so all of maxLength is available to the bytes.
        if (bytes.size > maxLength) {
            throw IllegalStateException("Blob is too long")
        }
        buffer.setBlob(index, bytes, maxLength)
    }

}
