package nl.solvitec.tba

import kotlin.reflect.KProperty

class StringProperty(name: String) : ByteArrayPropertyWithLength<String>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): String {
        // A 2-byte length followed by that many UTF-8 bytes.
        return thisRef.data.getString(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: String) {
        // The Type's size already holds the 2-byte prefix, which setString's maxLength includes.
        thisRef.data.setString(getIndex(thisRef), value, getMaxLength(thisRef))
    }

}
