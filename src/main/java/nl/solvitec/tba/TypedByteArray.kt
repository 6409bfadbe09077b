/*
 * Base for records laid out in one byte buffer. It builds a ByteArrayDefinition from the given
 * types, allocates a buffer of that size, and maps each field name to its Type and to its starting
 * offset. Each offset is the sum of the sizes of the fields before it.
 */
package nl.solvitec.tba

open class TypedByteArray(vararg types: Type) {
    val definition: ByteArrayDefinition = ByteArrayDefinition(*types)
    var data: MutableByteArrayHandler = MutableByteArrayHandler(SlicedByteArray(definition.size))
    val typeMap = mutableMapOf<String, Type>()
    val indexMap = mutableMapOf<String, Int>()

    init {
        if (definition.size > data.buffer.length) {
            throw IllegalStateException("Size of data can not be smaller then size of definition")
        }

        var index = 0
        // Offsets follow the order of definition.types: fields sized 2, 4 and 8 start at 0, 2 and
        // 6.
        definition.types.forEach { type ->
            if (typeMap.containsKey(type.name)) {
                // A repeated name is rejected rather than overwriting the earlier field's entry.
                throw IllegalStateException("Duplicate type name ${type.name}")
            }
            if (indexMap.containsKey(type.name)) {
                throw IllegalStateException("Duplicate type name ${type.name}")
            }
            typeMap[type.name] = type
            indexMap[type.name] = index
            index += type.size
        }
    }

}
