package nl.solvitec.tba

import kotlin.reflect.KProperty

class ShortProperty(name: String) : ByteArrayProperty<Short>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): Short {
        // Chosen by short_ when littleEndian is false; bytes written by ShortPropertyLE read
        // differently here.
        return thisRef.data.getShort(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: Short) {
        thisRef.data.setShort(getIndex(thisRef), value)
    }
}
