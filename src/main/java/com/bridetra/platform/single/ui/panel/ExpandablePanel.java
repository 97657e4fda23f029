/*
 * Builds a vertical panel of three rows from a label list. The rows are views for up to the first
 * three labels, a hidden row of three spare views, and a row that holds only the toggle text. The
 * panel and the spare views are handed to ExpandToggleListener. The LabelClickListener classes
 * reach the panel through that listener's owner field to report later labels. Every report ends in
 * the callback's onResponse with the label text.
 */
package com.bridetra.platform.single.ui.panel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.single.callback.IDKSDKCallBack;

import java.util.List;

/**
 * A panel of labels: the first three in a row of their own, up to three more behind the toggle
 * text. A tapped label is reported to the callback.
 */
public class ExpandablePanel extends LinearLayout {
    /**
     * Read by position in the label click listeners; for example, the sixth-label listener reads
     * index 5, so the list needs six labels.
     */
    final List<String> labels;
    /**
     * Starts in collapsedRow; moveToggleText can move it to another row.
     */
    final TextView toggleText;
    /**
     * Hidden at first, like the three spare views it holds.
     */
    final LinearLayout expandedRow;
    final LinearLayout collapsedRow;
    private final IDKSDKCallBack callback;

    public ExpandablePanel(Context context, List<String> labels, IDKSDKCallBack callback) {
        super(context);
        setOrientation(VERTICAL);
        this.labels = labels;
        this.callback = callback;
        LinearLayout firstRow = new LinearLayout(context);
        // Fewer than three labels make fewer views; two labels give two views, and an empty list
        // gives none.
        for (int i = 0; i < Math.min(3, labels.size()); i++) {
            // Copied to a final local so that each click listener reports its own label.
            final String label = labels.get(i);
            TextView labelView = new TextView(context);
            setLabelText(labelView, label);
            labelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    reportLabel(label);
                }
            });
            firstRow.addView(labelView);
        }
        expandedRow = new LinearLayout(context);
        expandedRow.setVisibility(GONE);
        // Always exactly three spare views, blank and hidden, whatever the list size, so labels
        // after the sixth never get a view.
        TextView[] extraViews = new TextView[3];
        for (int i = 0; i < extraViews.length; i++) {
            extraViews[i] = new TextView(context);
            extraViews[i].setVisibility(GONE);
            expandedRow.addView(extraViews[i]);
        }
        collapsedRow = new LinearLayout(context);
        toggleText = new TextView(context);
        toggleText.setText("\u663e\u793a\u66f4\u591a   \u2228");
        // The listener gets the panel and all three spare views, whatever the number of labels.
        toggleText.setOnClickListener(new ExpandToggleListener(this, extraViews[0], extraViews[1], extraViews[2]));
        collapsedRow.addView(toggleText);
        // Added in this order, so the toggle row sits below the hidden row.
        addView(firstRow);
        addView(expandedRow);
        addView(collapsedRow);
    }

    void reportLabel(String label) {
        // Shared by the first-row views and the later-label listeners, so every report takes one
        // path.
        callback.onResponse(label);
    }

    void setLabelText(View view, String label) {
        ((TextView) view).setText(label);
    }

    /** Moves the toggle text to the end of the row. */
    void moveToggleText(LinearLayout row) {
        ((ViewGroup) toggleText.getParent()).removeView(toggleText);
        // Added only after the removal above, since Android throws when a view that still has a
        // parent is added.
        row.addView(toggleText);
    }
}
