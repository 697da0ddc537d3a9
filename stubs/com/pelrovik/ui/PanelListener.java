/* Stand-in for the sliding Panel widget's listener: told when the panel opens or closes. */
package com.pelrovik.ui;

public interface PanelListener {
	void onPanelShow(Panel panel);

	void onPanelHide(Panel panel);
}
