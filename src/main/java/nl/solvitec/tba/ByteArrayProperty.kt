/*
 * Base for delegates bound to one named field of a TypedByteArray.
 */
package nl.solvitec.tba

import kotlin.properties.ReadWriteProperty

abstract class ByteArrayProperty<T: Any>(val name: String): ReadWriteProperty<TypedByteArray, T> {

    private var index: Int? = null

    protected fun getIndex(thisRef: TypedByteArray): Int {
        // The index is looked up once and cached, so one delegate assumes every array it serves
        // has the same layout; a missing name throws.
        if (index == null) {
            index = thisRef.indexMap[name] ?: throw IllegalArgumentException("Property $name not found")
        }
        return index!!
    }

}
