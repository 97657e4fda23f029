/*
 * Reports the fifth label, at index 4, through the panel.
 */
package com.bridetra.platform.single.ui.panel;

final class SixLabelsFifthClickListener extends LabelClickListener {

    SixLabelsFifthClickListener(ExpandToggleListener toggleListener) {
        super(toggleListener, 4);
    }
}
