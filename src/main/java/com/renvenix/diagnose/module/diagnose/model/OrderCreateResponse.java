package com.renvenix.diagnose.module.diagnose.model;

import com.renvenix.diagnose.module.base.CommonResponse;

import java.io.Serializable;

/**
 * The server's answer to creating an order.
 */
public class OrderCreateResponse extends CommonResponse implements Serializable {
}
