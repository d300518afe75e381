package app.product

import org.junit.Assert.assertEquals
import org.junit.Test

class FieldTypeTest {

    @Test
    fun specialFieldTypesAreFoundByTheirServerNameAndAnUnknownOneIsRefused() {
        assertEquals(FieldType.LongText, FieldType.fromValue("longText"))
        assertEquals(FieldType.ChipGroup, FieldType.fromValue("CHIPGROUP"))
        assertEquals(FieldType.Email, FieldType.fromOrder(8))
        // Each type's order is its own, so a list field's row is not taken for an email one.
        assertEquals(FieldType.List, FieldType.fromOrder(FieldType.List.order))
        try {
            FieldType.fromValue("signature")
            throw AssertionError("an unknown field type was accepted")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
