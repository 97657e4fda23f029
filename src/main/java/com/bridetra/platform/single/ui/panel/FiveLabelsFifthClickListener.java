/*
 * Reports the fifth label, at index 4, through the panel.
 */
package com.bridetra.platform.single.ui.panel;

final class FiveLabelsFifthClickListener extends LabelClickListener {

    FiveLabelsFifthClickListener(ExpandToggleListener toggleListener) {
        super(toggleListener, 4);
    }
}
