package com.evratix.thinksnsplus.community

/**
 * A forwarded post in full, with the post it forwards.
 */
class ForwardDetailActivity : ArticleDetailMdActivity()
