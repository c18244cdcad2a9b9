package com.evtavo.thinkim.core.im.bean

/** A change of the IM user's profile: the fields given (not null) change. */
class UpdateUserBean(val name: String?, val avatar: String?, val sex: String?, val intro: String?, val device_sn: String?)
