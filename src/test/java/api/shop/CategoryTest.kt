/*
 * Checks Category.getShareText: the link is built from the category id type and deepId, the title
 * comes first when present, a referrer segment is added only for a non-empty referrer, and a
 * category without a deepId gives null.
 */
package api.shop

import ir.mimelin.android.data.model.api.shop.IdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CategoryTest {

    @Test
    fun theShareLinkNamesTheCategoryAndCarriesTheReferrerOnlyWhenThereIsOne() {
        val link = "https://app.shop.example/shop/${IdType.Category.value}/42"

        assertEquals(
            "Phones\n\n$link/r/7\n\nمرکز خرید نمونه",
            Category(title = "Phones", deepId = "42").getShareText("7"),
        )
        assertEquals("$link\n\nمرکز خرید نمونه", Category(deepId = "42").getShareText(""))
        assertNull(Category(title = "Phones").getShareText("7"))
    }
}
