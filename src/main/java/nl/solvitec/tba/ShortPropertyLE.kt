/*
 * Delegated property that reads and writes a Short in little-endian byte order at the index
 * getIndex yields for the owning TypedByteArray.
 */
package nl.solvitec.tba

import kotlin.reflect.KProperty

class ShortPropertyLE(name: String) : ByteArrayProperty<Short>(name) {

    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Short {
        return thisRef.data.getShortLE(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Short) {
        thisRef.data.setShortLE(getIndex(thisRef), value)
    }

}
