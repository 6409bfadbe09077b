/*
 * Reads and writes the raw byte at the property's cached index, with no conversion either way.
 */
package nl.solvitec.tba

import kotlin.reflect.KProperty

class ByteProperty(name: String) : ByteArrayProperty<Byte>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Byte {
        return thisRef.data[getIndex(thisRef)]
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Byte) {
        thisRef.data[getIndex(thisRef)] = value
    }

}
