package app.im.sdk.core.internal.message

/**
 * Stand-in for the ThinkIM SDK's service texts (the maker's own SDK, which can't be had): the
 * customer service's name and avatar, and the notices shown in its chat.
 */
class ServiceInfo {
    object LoginUserHolder {
        var serviceName = "Customer service"
        var serviceAvatar: String? = ""
        var joinedText = "is here to help you"
        var recallSuccessText = "You recalled a message"
        var recallText = "A message was recalled"
        var serviceEndText = "The service has ended"
    }
}

/** The type of the customer service conversation. */
object ConversationTypeHolder {
    const val value = 1
}
