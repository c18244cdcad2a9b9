package com.evtavo.thinkim.core.im.bean

/**
 * A chat user: id, name and avatar address.
 */
class ThinkIMUser(var uid: String, var name: String?, var avatar: String?)
