/*
 * Like FloatProperty, but reads and writes the four bytes at the cached index through the LE
 * accessors of thisRef.data.
 */
package nl.solvitec.tba

import kotlin.reflect.KProperty

class FloatPropertyLE(name: String) : ByteArrayProperty<Float>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Float {
        return thisRef.data.getFloatLE(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Float) {
        thisRef.data.setFloatLE(getIndex(thisRef), value)
    }

}
