package com.renvenix.diagnosemodule.bean;

/**
 * An item of a diagnosis selection menu.
 */
public class BasicSelectMenuBean {
}
