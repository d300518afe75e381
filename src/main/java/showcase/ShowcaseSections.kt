package showcase

/** The server sections behind the showcase pages. */
enum class ShowcaseAdapter(val section: String) {
    MAINSHOWCASE("showcase"),
    SHOPSHOWCASE("shopShowcase"),
}

/** Kinds of services-page elements. */
enum class ShowcaseType(val value: String) {
    BANNER("banner"),
    SLIDER("slider"),
}
