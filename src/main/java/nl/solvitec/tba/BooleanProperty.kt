/*
 * Keeps a Boolean in one byte at the index found for the property's name.
 */
package nl.solvitec.tba

import kotlin.reflect.KProperty

class BooleanProperty(name: String) : ByteArrayProperty<Boolean>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Boolean {
        // Any nonzero byte reads as true, not only the 0xFF that setValue writes.
        return thisRef.data[getIndex(thisRef)] != 0.toByte()
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Boolean) {
        thisRef.data[getIndex(thisRef)] = if (value) 0xFF.toByte() else 0x00
    }


}
