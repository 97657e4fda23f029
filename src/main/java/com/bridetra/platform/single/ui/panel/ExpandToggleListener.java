package com.bridetra.platform.single.ui.panel;

import android.view.View;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

/**
 * Toggles the panel between its collapsed and expanded rows. The three views show labels 4 to 6
 * when expanded.
 */
class ExpandToggleListener implements View.OnClickListener {
    final ExpandablePanel owner;
    final View firstView;
    final View secondView;
    final View thirdView;
    boolean expanded;

    ExpandToggleListener(ExpandablePanel expandablePanel, View textview1, View textview2, View textview) {
        owner = expandablePanel;
        firstView = textview1;
        secondView = textview2;
        thirdView = textview;
        expanded = false;
    }

    @Override
    public void onClick(View view) {
        // The state flips on every click, even with three or fewer labels, when nothing on screen
        // changes.
        boolean flag = false;
        if (expanded) {
            flag = false;
        } else {
            flag = true;
        }
        expanded = flag;
        // 超过三个标签时展开或收起多余的标签
        if (owner.labels.size() > 3) {
            if (expanded) {
                owner.toggleText.setText("\u6536\u8d77   \u2227");
                // 0 and 8 are View.VISIBLE and View.GONE.
                owner.expandedRow.setVisibility(0);
                ExpandablePanel.access$5700(owner, owner.expandedRow);
                // When SCREEN_ORIENT is 0, the row is hidden again right after access$5700 has run
                // on it.
                if (DKSingleSDKSettings.SCREEN_ORIENT == 0) owner.expandedRow.setVisibility(8);
                owner.collapsedRow.setVisibility(8);
                // Labels at index 3, 4 and 5 fill the first, second and third views. A size above
                // 6 matches no case, so no extra views are filled.
                switch (owner.labels.size()) {
                    case 4:
                        ExpandablePanel.access$5000(owner, firstView, (String) owner.labels.get(3));
                        firstView.setOnClickListener(new FourLabelsFourthClickListener(this));
                        firstView.setVisibility(0);
                        break;
                    case 5:
                        ExpandablePanel.access$5000(owner, firstView, (String) owner.labels.get(3));
                        firstView.setOnClickListener(new FiveLabelsFourthClickListener(this));
                        firstView.setVisibility(0);
                        ExpandablePanel.access$5000(owner, secondView, (String) owner.labels.get(4));
                        secondView.setOnClickListener(new FiveLabelsFifthClickListener(this));
                        secondView.setVisibility(0);
                        break;
                    case 6:
                        ExpandablePanel.access$5000(owner, firstView, (String) owner.labels.get(3));
                        firstView.setOnClickListener(new SixLabelsFourthClickListener(this));
                        firstView.setVisibility(0);
                        ExpandablePanel.access$5000(owner, secondView, (String) owner.labels.get(4));
                        secondView.setOnClickListener(new SixLabelsFifthClickListener(this));
                        secondView.setVisibility(0);
                        ExpandablePanel.access$5000(owner, thirdView, (String) owner.labels.get(5));
                        thirdView.setOnClickListener(new SixLabelsSixthClickListener(this));
                        thirdView.setVisibility(0);
                        break;
                }
            } else {
                // Collapsing hides all three views, however many were filled.
                firstView.setVisibility(8);
                secondView.setVisibility(8);
                thirdView.setVisibility(8);
                owner.toggleText.setText("\u663e\u793a\u66f4\u591a   \u2228");
                owner.expandedRow.setVisibility(8);
                owner.collapsedRow.setVisibility(0);
                ExpandablePanel.access$5700(owner, owner.collapsedRow);
                if (DKSingleSDKSettings.SCREEN_ORIENT == 0) owner.collapsedRow.setVisibility(8);
            }
        }
    }
}
