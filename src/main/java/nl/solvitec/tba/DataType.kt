/*
 * bytesUsedInternally matches the length prefix that ByteArrayHandler reads: 2 bytes for STRING, 4
 * for CLOB.
 */
package nl.solvitec.tba

enum class DataType(val size: Int, val bytesUsedInternally: Int = 0) {

    BYTE(1, 0),
    SHORT(2, 0),
    INT(4, 0),
    LONG(8, 0),
    FLOAT(4, 0),
    DOUBLE(8, 0),
    STRING(-1, 2),
    CLOB(-1, 4),
    BLOB(-2, 0);

}
