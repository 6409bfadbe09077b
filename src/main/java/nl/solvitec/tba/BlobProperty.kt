package nl.solvitec.tba

import kotlin.reflect.KProperty

class BlobProperty(name: String) : ByteArrayPropertyWithLength<SlicedByteArray>(name) {
    override fun getValue(thisRef: TypedByteArray, property: KProperty<*>): SlicedByteArray {
        // The whole field as a view that shares the record's bytes; no length is stored.
        return thisRef.data.getBlob(getIndex(thisRef), getMaxLength(thisRef))
    }

    override fun setValue(thisRef: TypedByteArray, property: KProperty<*>, value: SlicedByteArray) {
        // Bytes past value.size, up to the field's size, are set to zero.
        thisRef.data.setBlob(getIndex(thisRef), value, getMaxLength(thisRef))
    }

}
