/*
 * Binds a Double field to getDouble and setDouble on thisRef.data at the index cached for its
 * name, without the LE byte order.
 */
package nl.solvitec.tba

import kotlin.reflect.KProperty

class DoubleProperty(name: String) : ByteArrayProperty<Double>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Double {
        return thisRef.data.getDouble(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Double) {
        thisRef.data.setDouble(getIndex(thisRef), value)
    }

}
