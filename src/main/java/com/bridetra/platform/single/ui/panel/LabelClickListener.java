/*
 * Base for the fixed-position label listeners. A tap reaches the panel through the toggle
 * listener's owner, takes the label at its index, and reports it. The lookup is done on each tap,
 * so it uses the list as it is then.
 */
package com.bridetra.platform.single.ui.panel;

import android.view.View;

/** Reports the label at its place through the panel, as a tap on one of the first three does. */
abstract class LabelClickListener implements View.OnClickListener {
    final ExpandToggleListener toggleListener;
    private final int index;

    LabelClickListener(ExpandToggleListener toggleListener, int index) {
        this.toggleListener = toggleListener;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        toggleListener.owner.reportLabel(toggleListener.owner.labels.get(index));
    }
}
