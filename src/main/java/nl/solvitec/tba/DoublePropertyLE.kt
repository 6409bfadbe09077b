/*
 * Like DoubleProperty, but reads and writes the eight bytes at the cached index through the LE
 * accessors of thisRef.data.
 */
package nl.solvitec.tba

import kotlin.reflect.KProperty

class DoublePropertyLE(name: String) : ByteArrayProperty<Double>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Double {
        return thisRef.data.getDoubleLE(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Double) {
        thisRef.data.setDoubleLE(getIndex(thisRef), value)
    }

}
