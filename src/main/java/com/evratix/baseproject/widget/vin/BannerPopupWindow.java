package com.evratix.baseproject.widget.vin;

/**
 * The VIN banner popup a screen may hold.
 */
public class BannerPopupWindow {
}
