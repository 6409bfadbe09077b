/*
 * Binds a Float field to getFloat and setFloat on thisRef.data at the index looked up once by
 * name, in non-LE order.
 */
package nl.solvitec.tba

import kotlin.reflect.KProperty

class FloatProperty(name: String) : ByteArrayProperty<Float>(name) {

    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Float {
        return thisRef.data.getFloat(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Float) {
        thisRef.data.setFloat(getIndex(thisRef), value)
    }

}
