package nl.solvitec.tba

import kotlin.reflect.KProperty

class IntProperty(name: String) : ByteArrayProperty<Int>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Int {
        // Chosen by int_ when littleEndian is false; bytes written by IntPropertyLE read
        // differently here.
        return thisRef.data.getInt(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Int) {
        thisRef.data.setInt(getIndex(thisRef), value)
    }

}
