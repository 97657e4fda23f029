/*
 * Click handler for a panel's show-more toggle. Each click flips expanded. Only when the owner
 * holds more than three labels does it switch between the owner's collapsed and expanded rows and
 * put labels four to six on three spare views. The owner's labels, toggle text and rows are read
 * on every click, so they must be set up before the first click.
 */
package com.bridetra.platform.single.ui.panel;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

class ExpandToggleListener implements View.OnClickListener {
    final ExpandablePanel owner;
    final View firstView;
    final View secondView;
    final View thirdView;
    /**
     * Starts false, so the first click expands. It flips even with three labels or fewer, when
     * nothing else changes.
     */
    boolean expanded;

    ExpandToggleListener(ExpandablePanel expandablePanel, View firstView, View secondView, View thirdView) {
        owner = expandablePanel;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        expanded = false;
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        // 超过三个标签时展开或收起多余的标签
        if (owner.labels.size() > 3) {
            if (expanded) {
                // Toggle text for the expanded state; the else branch sets the collapsed text.
                owner.toggleText.setText("\u6536\u8d77   \u2227");
                owner.expandedRow.setVisibility(View.VISIBLE);
                owner.moveToggleText(owner.expandedRow);
                // In landscape the row is hidden again right after moveToggleText has run on it.
                if (DKSingleSDKSettings.SCREEN_ORIENT == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) owner.expandedRow.setVisibility(View.GONE);
                owner.collapsedRow.setVisibility(View.GONE);
                // The label count picks how many spare views are filled: 4 fills one, 5 fills two,
                // 6 fills all three. For example, with 5 labels, labels 3 and 4 go on the first
                // and second views, and the third view is left as it was. A count above 6 matches
                // no case, so no spare view is shown.
                switch (owner.labels.size()) {
                    case 4:
                        owner.setLabelText(firstView, owner.labels.get(3));
                        // A new click listener, holding this toggle, is attached on each expand.
                        firstView.setOnClickListener(new FourLabelsFourthClickListener(this));
                        firstView.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        owner.setLabelText(firstView, owner.labels.get(3));
                        firstView.setOnClickListener(new FiveLabelsFourthClickListener(this));
                        firstView.setVisibility(View.VISIBLE);
                        owner.setLabelText(secondView, owner.labels.get(4));
                        secondView.setOnClickListener(new FiveLabelsFifthClickListener(this));
                        secondView.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        owner.setLabelText(firstView, owner.labels.get(3));
                        firstView.setOnClickListener(new SixLabelsFourthClickListener(this));
                        firstView.setVisibility(View.VISIBLE);
                        owner.setLabelText(secondView, owner.labels.get(4));
                        secondView.setOnClickListener(new SixLabelsFifthClickListener(this));
                        secondView.setVisibility(View.VISIBLE);
                        owner.setLabelText(thirdView, owner.labels.get(5));
                        thirdView.setOnClickListener(new SixLabelsSixthClickListener(this));
                        thirdView.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                // Collapsing hides all three spare views whatever the label count, so views left
                // untouched on expand are hidden as well.
                firstView.setVisibility(View.GONE);
                secondView.setVisibility(View.GONE);
                thirdView.setVisibility(View.GONE);
                owner.toggleText.setText("\u663e\u793a\u66f4\u591a   \u2228");
                owner.expandedRow.setVisibility(View.GONE);
                owner.collapsedRow.setVisibility(View.VISIBLE);
                owner.moveToggleText(owner.collapsedRow);
                // As when expanding, in landscape the row is hidden after moveToggleText has run
                // on it.
                if (DKSingleSDKSettings.SCREEN_ORIENT == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) owner.collapsedRow.setVisibility(View.GONE);
            }
        }
    }
}
