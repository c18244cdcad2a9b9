package com.evratix.thinksnsplus.data.beans

/** A page of the user's notifications, newest first. */
class NotifyListBean(val data: List<NotifyBean>)

/** One notification: its type (1 text, 2 picture, 3 titled, 4 other), text and title. */
class NotifyBean(val type: Int, val content: String, val msg_title: String)
