/*
 * Reports the fourth label, at index 3, through the panel's callback.
 */
package com.bridetra.platform.single.ui.panel;

final class FourLabelsFourthClickListener extends LabelClickListener {

    FourLabelsFourthClickListener(ExpandToggleListener toggleListener) {
        super(toggleListener, 3);
    }
}
