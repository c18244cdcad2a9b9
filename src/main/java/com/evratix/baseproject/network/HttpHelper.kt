/*
 * Exposes three shared network clients, each built by its create function on first read and reused
 * afterwards; synchronized lazy initialization makes concurrent first reads from several threads
 * get the same single instance per client.
 */
package com.evratix.baseproject.network

import com.evratix.baseproject.network.remote.MemberClient
import com.evratix.baseproject.network.remote.OtherClient
import com.evratix.baseproject.network.remote.ShopClient
import kotlin.LazyThreadSafetyMode

private val memberClientDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createMemberClient() }

private val otherClientDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createOtherClient() }

val memberClient: MemberClient
    get() = memberClientDelegate.value

val otherClient: OtherClient
    get() = otherClientDelegate.value

private val shopClientDelegate = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { createShopClient() }

val shopClient: ShopClient
    get() = shopClientDelegate.value
