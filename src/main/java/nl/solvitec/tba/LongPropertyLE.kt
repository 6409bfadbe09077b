package nl.solvitec.tba

import kotlin.reflect.KProperty

class LongPropertyLE(name: String) : ByteArrayProperty<Long>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Long {
        // Little-endian read; bytes written by LongProperty would read as a different value.
        return thisRef.data.getLongLE(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Long) {
        thisRef.data.setLongLE(getIndex(thisRef), value)
    }

}
