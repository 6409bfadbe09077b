/*
 * Holds field types in order; size is their summed sizes, computed once on first access.
 */
package nl.solvitec.tba

open class ByteArrayDefinition(
    vararg types: Type
) {
    val types: List<Type> = types.toList()

    val size: Int by lazy {
        types.sumOf { it.size }
    }

}
