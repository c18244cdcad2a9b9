package com.renvenix.data.beans;

/**
 * A software's document (SoftDetailFragment only names it in an empty callback).
 */
public class SoftDocument {
}
