package app.product

import org.junit.Assert.assertEquals
import org.junit.Test

class FieldTypeTest {

    @Test
    fun specialFieldTypesAreFoundByTheirServerNameAndAnUnknownOneIsRefused() {
        assertEquals(FieldType.LongText, FieldType.fromValue("longText"))
        assertEquals(FieldType.ChipGroup, FieldType.fromValue("CHIPGROUP"))
        assertEquals(FieldType.Email, FieldType.fromOrder(8))
        try {
            FieldType.fromValue("signature")
            throw AssertionError("an unknown field type was accepted")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
