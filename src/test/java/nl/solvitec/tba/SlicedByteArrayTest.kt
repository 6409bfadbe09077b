/*
 * Checks the read and write handlers over a window of a larger array: every number type in both
 * byte orders, length-prefixed text and blobs. Slices and blob views share storage while copies
 * don't, and access outside the window throws.
 */
package nl.solvitec.tba

import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class SlicedByteArrayTest {

    @Test
    fun handlersReadAndWriteEveryType() {
        val bytes = ByteArray(64)
        // Index 0 of this window is bytes[2]; the reader below covers the same 60 bytes through
        // the range 2..61.
        val m = MutableByteArrayHandler(bytes, 2, 60)
        m[0] = 7; m.setShort(1, -2); m.setShortLE(3, 0x0102); m.setInt(5, -3); m.setIntLE(9, 0x01020304)
        m.setLong(13, Long.MIN_VALUE); m.setLongLE(21, 0x0102L); m.setFloat(29, 0.5f); m.setFloatLE(33, -1f)
        m.setDouble(37, 2.5); m.setDoubleLE(45, -3.5)
        m.setString(53, "ab", 4)
        val r = ByteArrayHandler(bytes, 2..61)
        assertEquals(listOf(7, -2, 0x0102, -3, 0x01020304, Long.MIN_VALUE, 0x0102L, 0.5f, -1f, 2.5, -3.5, "ab"),
            listOf(r[0].toInt(), r.getShort(1).toInt(), r.getShortLE(3).toInt(), r.getInt(5), r.getIntLE(9), r.getLong(13),
                r.getLongLE(21), r.getFloat(29), r.getFloatLE(33), r.getDouble(37), r.getDoubleLE(45), r.getString(53)))
        // setShortLE at window index 3 lands on bytes[5] and bytes[6], low byte 0x02 first.
        assertEquals(listOf<Byte>(2, 1), listOf(bytes[5], bytes[6]))
        // The 4-byte length plus one byte fits in 8, and the blob starts right after it at 8.
        m.setClob(0, "x", 8)
        m.setBlob(8, SlicedByteArray(byteArrayOf(1)), 2)
        assertEquals("x", r.getClob(0))
        // Only one byte was given for a 2-byte blob, so the second byte reads back as zero.
        assertContentEquals(byteArrayOf(1, 0), r.getBlob(8, 2).toByteArray())

        // slice and asMutable keep to the window.
        assertEquals(Long.MIN_VALUE, r.slice(13..20).getLong(0))
        r.asMutable().set(0, 4)
        assertEquals(4, bytes[2].toInt())
    }

    @Test
    fun windowsShareStorageAndCopiesDoNot() {
        val data = "hello world".encodeToByteArray()
        val w = SlicedByteArray.wrap(data, 6, 5)
        val s = w.slice(1, 3)
        val b = w.getBlob(0, 2)
        assertEquals("orl", s.decodeToString())
        assertEquals("wo", b.decodeToString())
        assertEquals("world", w.iterator().asSequence().toList().toByteArray().decodeToString())
        val copy = w.toByteArray()
        val dest = ByteArray(3)
        s.copyInto(dest, 0, 3)
        // The write goes through the slice into data[7], so data and the view b both see it, while
        // copy and dest do not.
        s[0] = 'O'.code.toByte()
        assertEquals("hello wOrld", data.decodeToString())
        assertEquals("wO", b.decodeToString())
        assertEquals("world", copy.decodeToString())
        assertEquals("orl", dest.decodeToString())

        // The window is 5 bytes, so a 4-byte read from 3, or a 3-byte view from 3, runs past its
        // end.
        assertFailsWith<IllegalStateException> { w.getInt(3) }
        assertFailsWith<IllegalStateException> { w.getBlob(3, 3) }
        assertFailsWith<IllegalStateException> { w.slice(-1, 2) }
        assertFailsWith<IllegalStateException> { w.slice(0, -1) }
        assertFailsWith<IllegalStateException> { w.slice(3, 3) }
    }

    @Test
    fun platformIsJvm() {
        assertEquals("Jvm", getPlatform())
    }
}
