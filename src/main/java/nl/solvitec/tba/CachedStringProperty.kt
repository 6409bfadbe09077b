package nl.solvitec.tba

import kotlin.reflect.KProperty

class CachedStringProperty(name: String) : ByteArrayPropertyWithLength<String>(name) {

    private var value: String? = null
    private var buffer: SlicedByteArray? = null

    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): String {
        // Decoded again only when the record's data no longer is the buffer the value came from.
        if (value == null || buffer !== thisRef.data.buffer) {
            value = thisRef.data.getString(getIndex(thisRef))
            buffer = thisRef.data.buffer
        }
        return value!!
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: String) {
        // Written first, so a value that is too long throws and the cache keeps the old value.
        thisRef.data.setString(getIndex(thisRef), value, getMaxLength(thisRef))
        this.value = value
        buffer = thisRef.data.buffer
    }

}
