package com.evratix.thinksnsplus.data.beans;

/**
 * The user's certification, as the mine page is told it.
 */
public class UserCertificationInfo {
}
