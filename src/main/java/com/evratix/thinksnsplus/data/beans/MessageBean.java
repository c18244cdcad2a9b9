package com.evratix.thinksnsplus.data.beans;

/**
 * The server's answer about a payment (the software screen only holds a field of it).
 */
public class MessageBean {
}
