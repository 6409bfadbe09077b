/*
 * Sets a field's byte size: a positive explicit size, otherwise the data type's own size (-1 is
 * rejected), in both cases plus the type's bytesUsedInternally.
 */
package nl.solvitec.tba

class Type(val name: String, val type: DataType, size: Int = 0) {
    val size: Int

    init {
        this.size = if (size > 0) {
            size + type.bytesUsedInternally
        } else {
            if (type.size == -1) {
                throw IllegalArgumentException("Size must be defined for type ${type.name}")
            }
            type.size + type.bytesUsedInternally
        }
    }
}
