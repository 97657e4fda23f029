/*
 * Reports the sixth label, at index 5, through the panel.
 */
package com.bridetra.platform.single.ui.panel;

final class SixLabelsSixthClickListener extends LabelClickListener {

    SixLabelsSixthClickListener(ExpandToggleListener toggleListener) {
        super(toggleListener, 5);
    }
}
