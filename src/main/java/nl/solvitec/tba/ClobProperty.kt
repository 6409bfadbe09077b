/*
 * Binds a record field to CLOB text: it reads the text at the field's offset and writes it within
 * the field's size, so a value that is too long throws.
 */
package nl.solvitec.tba

import kotlin.reflect.KProperty

class ClobProperty(name: String) : ByteArrayPropertyWithLength<String>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): String {
        // A 4-byte length followed by that many UTF-8 bytes.
        return thisRef.data.getClob(getIndex(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: String) {
        thisRef.data.setClob(getIndex(thisRef), value, getMaxLength(thisRef))
    }

}
