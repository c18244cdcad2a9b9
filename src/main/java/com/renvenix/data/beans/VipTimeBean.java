package com.renvenix.data.beans;

/**
 * The user's VIP time, as the mine page is told it.
 */
public class VipTimeBean {
}
