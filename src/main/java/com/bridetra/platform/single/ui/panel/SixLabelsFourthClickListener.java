/*
 * Reports the fourth label, at index 3, through the panel's callback.
 */
package com.bridetra.platform.single.ui.panel;

final class SixLabelsFourthClickListener extends LabelClickListener {

    SixLabelsFourthClickListener(ExpandToggleListener toggleListener) {
        super(toggleListener, 3);
    }
}
