package element

import app.view.ext.ComponentType
import showcase.ShowcaseType

/** Query of a page section's elements by component kind. */
data class SectionRequestParams(val componentType: ComponentType) {
    fun toMap(): Map<String, String> = mapOf("componentType" to componentType.value)
}

/** Query of the services page's elements by kind. */
data class ShowcaseParams(val type: ShowcaseType) {
    fun toMap(): Map<String, String> = mapOf("type" to type.value)
}
