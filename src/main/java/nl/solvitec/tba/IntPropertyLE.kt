package nl.solvitec.tba

import kotlin.reflect.KProperty

class IntPropertyLE(name: String) : ByteArrayProperty<Int>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Int {
        // Little-endian read; bytes written by IntProperty would read as a different value.
        return thisRef.data.getIntLE(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Int) {
        thisRef.data.setIntLE(getIndex(thisRef), value)
    }

}
