package nl.solvitec.tba

import kotlin.reflect.KProperty

class LongProperty(name: String) : ByteArrayProperty<Long>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Long {
        // Chosen by long_ when littleEndian is false; bytes written by LongPropertyLE read
        // differently here.
        return thisRef.data.getLong(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Long) {
        thisRef.data.setLong(getIndex(thisRef), value)
    }

}
