package nl.solvitec.tba

/**
 * An extension of the ByteArrayProperty to support properties that have a length.
 * It allows the property to access the maximum length allowed within this entry.
 */
abstract class ByteArrayPropertyWithLength<T: Any>(name: String): ByteArrayProperty<T>(name) {

    private var maxLength: Int? = null

    protected fun getMaxLength(thisRef: TypedByteArray): Int {
        // Max length is the size of the named Type in typeMap, looked up once and cached for this
        // property.
        if (maxLength == null) {
            maxLength = (thisRef.typeMap[name] ?: throw IllegalArgumentException("Type $name not found in typemap in $thisRef")).size
        }
        return maxLength!!
    }

}
