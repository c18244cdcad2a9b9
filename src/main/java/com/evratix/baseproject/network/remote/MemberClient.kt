package com.evratix.baseproject.network.remote

/**
 * The server's member API.
 */
interface MemberClient
