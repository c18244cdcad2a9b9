// Stand-in for XPopup's OnSelectListener (the registry does not serve the library): told which entry
// of a list popup is tapped. Written from its callers.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
