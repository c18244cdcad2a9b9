package app.shared.core.modules.page.config

/**
 * The pages of registration: e-mail and invite code both, then the e-mail's code.
 */
enum class PageConfig(val curIndex: Int) {
    /**
     * curIndex is the page's position: Both comes first, Code second.
     */
    Both(0),
    Code(1)
}
