/*
 * Drives TypedByteArray through a record with one field of each kind: the offsets its types get,
 * number fields in both byte orders, text length limits, the string cache and blob views. Several
 * tests re-point a record's data at another array to show that fields are found through whatever
 * window data holds.
 */
package nl.solvitec.tba

import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class TypedByteArrayTest {

    /**
     * Text fields take their size plus a length prefix, so name's 6 becomes 8 bytes (54 to 62) and
     * text's 6 becomes 10 (62 to 72). The blob keeps its 4 bytes and ends the record at 84.
     */
    class Record : TypedByteArray(
        Type("flag", DataType.BYTE), Type("b", DataType.BYTE),
        Type("s", DataType.SHORT), Type("sLE", DataType.SHORT),
        Type("i", DataType.INT), Type("iLE", DataType.INT),
        Type("l", DataType.LONG), Type("lLE", DataType.LONG),
        Type("f", DataType.FLOAT), Type("fLE", DataType.FLOAT),
        Type("d", DataType.DOUBLE), Type("dLE", DataType.DOUBLE),
        Type("name", DataType.STRING, 6), Type("text", DataType.CLOB, 6),
        Type("cached", DataType.STRING, 6), Type("bytes", DataType.BLOB, 4)
    ) {
        var flag by boolean_("flag")
        var b by byte_("b")
        var s by short_("s")
        var sLE by short_("sLE", littleEndian = true)
        var i by int_("i")
        var iLE by int_("iLE", littleEndian = true)
        var l by long_("l")
        var lLE by long_("lLE", littleEndian = true)
        var f by float_("f")
        var fLE by float_("fLE", littleEndian = true)
        var d by double_("d")
        var dLE by double_("dLE", littleEndian = true)
        var name by string("name")
        var text by clob("text")
        var cached by cachedString("cached")
        var bytes by blob("bytes")
        /**
         * No Type is named missing, so reading it throws IllegalArgumentException.
         */
        var missing by int_("missing")
    }

    /**
     * A copy of the record's bytes, so a snapshot taken before a failing write can be compared
     * after it.
     */
    private fun bytes(r: Record) = r.data.buffer.toByteArray()

    @Test
    fun layoutPlacesFieldsEndToEnd() {
        val r = Record()
        assertEquals(listOf(0, 1, 2, 4, 6, 10, 14, 22, 30, 34, 38, 46, 54, 62, 72, 80), r.indexMap.values.toList())
        assertEquals(84, r.definition.size)
        // Two types with the same name are rejected, and text types must be given a size.
        assertFailsWith<IllegalStateException> { TypedByteArray(Type("a", DataType.INT), Type("a", DataType.BYTE)) }
        assertFailsWith<IllegalArgumentException> { Type("s", DataType.STRING) }
        assertFailsWith<IllegalArgumentException> { Type("c", DataType.CLOB) }
    }

    @Test
    fun numberFieldsReadAndWriteInBothByteOrders() {
        val r = Record()
        r.flag = true; r.b = -5; r.s = 0x1234; r.sLE = 0x1234; r.i = 0x01020304; r.iLE = 0x01020304
        r.l = 0x0102030405060708L; r.lLE = -2L; r.f = 1.5f; r.fLE = -2.25f; r.d = Math.PI; r.dLE = -0.125
        assertEquals(listOf(true, -5, 0x1234, 0x1234, 0x01020304, 0x01020304, 0x0102030405060708L, -2L, 1.5f, -2.25f, Math.PI, -0.125),
            listOf(r.flag, r.b.toInt(), r.s.toInt(), r.sLE.toInt(), r.i, r.iLE, r.l, r.lLE, r.f, r.fLE, r.d, r.dLE))
        val raw = bytes(r)
        // true is stored as -1, and each LE field holds its bytes reversed; lLE = -2 starts with
        // 0xFE, 0xFF.
        assertContentEquals(byteArrayOf(-1, -5, 0x12, 0x34, 0x34, 0x12, 1, 2, 3, 4, 4, 3, 2, 1, 1, 2, 3, 4, 5, 6, 7, 8, -2, -1), raw.copyOf(24))
        assertEquals(Math.PI, r.data.getDouble(38))
        assertEquals(-0.125, r.data.getDoubleLE(46))
        assertEquals(-2.25f, r.data.getFloatLE(34))

        // Another record's bytes, found through the same object once data is re-pointed.
        val other = ByteArray(100)
        MutableByteArrayHandler(other).setInt(16 + 6, 99)
        // The window starts at 16, so field i at offset 6 maps to other[22], where 99 was put.
        r.data = MutableByteArrayHandler(other, 16, 84)
        assertEquals(99, r.i)
        r.i = 7
        assertEquals(7, MutableByteArrayHandler(other).getInt(22))
        assertFailsWith<IllegalArgumentException> { r.missing }
    }

    @Test
    fun textFieldsRoundTripAndRejectTooLongValues() {
        val r = Record()
        // é takes two UTF-8 bytes, so héllo is 6 bytes, exactly the name's size, and hé! is 4.
        r.name = "héllo"
        r.text = "hé!"
        r.cached = "ab"
        assertEquals(listOf("héllo", "hé!", "ab"), listOf(r.name, r.text, r.cached))
        assertEquals(6, r.data.getShort(54).toInt())
        assertEquals(4, r.data.getInt(62))
        val before = bytes(r)
        // One byte over the size throws, and neither the bytes nor the cached value change.
        assertFailsWith<IllegalStateException> { r.name = "héllo!" }
        assertFailsWith<IllegalStateException> { r.text = "abcdefg" }
        assertFailsWith<IllegalStateException> { r.cached = "abcdefg" }
        assertContentEquals(before, bytes(r))
        assertEquals("ab", r.cached)
    }

    @Test
    fun cachedStringKeepsItsValueUntilTheRecordIsRePointed() {
        val r = Record()
        r.cached = "one"
        // This is written beneath the cache on the same buffer, so the old decoded value is still
        // returned.
        r.data.setString(72, "uno", 8)
        assertEquals("one", r.cached)
        val other = ByteArray(84)
        MutableByteArrayHandler(other).setString(72, "two", 8)
        // A handler on a different array changes data.buffer, which makes the cached field decode
        // again.
        r.data = MutableByteArrayHandler(other, 0, 84)
        assertEquals("two", r.cached)
    }

    @Test
    fun blobFieldSharesBytesAndZeroFills() {
        val r = Record()
        r.bytes = SlicedByteArray(byteArrayOf(1, 2, 3, 4))
        // The shorter value leaves zeros in the last two bytes, not the 3 and 4 from before.
        r.bytes = SlicedByteArray(byteArrayOf(9, 8))
        assertContentEquals(byteArrayOf(9, 8, 0, 0), r.bytes.toByteArray())
        r.bytes[3] = 5
        // The blob view at offset 80 shares the record's bytes, so its index 3 is byte 83.
        assertEquals(5, r.data[83])
        val before = bytes(r)
        assertFailsWith<IllegalStateException> { r.bytes = SlicedByteArray(5) }
        assertContentEquals(before, bytes(r))
    }
}
