package com.evratix.thinksnsplus.data.source.repository;

/**
 * The users' repository the find screen is given; the screen does not use it.
 */
public class UserRepository {
}
