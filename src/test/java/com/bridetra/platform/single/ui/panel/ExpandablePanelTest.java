/*
 * Robolectric tests that pin how ExpandablePanel lays out and reveals labels. The first three
 * labels sit in the panel's first child row. Labels past three fill the first children of
 * expandedRow and show only while expanded, and toggleText moves between collapsedRow and
 * expandedRow as it is tapped. Every panel reports taps into the shared heard list, and one test
 * switches the static DKSingleSDKSettings.SCREEN_ORIENT and must put it back.
 */
package com.bridetra.platform.single.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandablePanelTest {
    /**
     * Text the toggle carries while collapsed, checked after collapsing and when there is nothing
     * to expand.
     */
    private static final String EXPAND = "\u663e\u793a\u66f4\u591a   \u2228";
    /**
     * Shared by every panel a test builds, so assertions read the newest entry rather than a fixed
     * index.
     */
    private final List<String> heard = new ArrayList<>();

    private ExpandablePanel panel(int count) {
        List<String> labels = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            labels.add("label" + i);
        }
        // Labels run label1 to labelN, so labels.get(i) is "label" + (i + 1).
        return new ExpandablePanel(RuntimeEnvironment.getApplication(), labels, heard::add);
    }

    private static List<String> shownExtras(ExpandablePanel panel) {
        List<String> shown = new ArrayList<>();
        // Reads only the three extra-label slots; with four labels only child 0 is visible, giving
        // ["label4"], which equals labels.subList(3, 4).
        for (int i = 0; i < 3; i++) {
            TextView view = (TextView) panel.expandedRow.getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                shown.add(view.getText().toString());
            }
        }
        return shown;
    }

    @Test
    public void extraLabelsShowReportAndHideAgain() {
        // Four to six labels give one to three extras, the whole range the three slots can hold.
        for (int count = 4; count <= 6; count++) {
            ExpandablePanel panel = panel(count);
            panel.toggleText.performClick();
            assertEquals(panel.labels.subList(3, count), shownExtras(panel));
            assertEquals("\u6536\u8d77   \u2227", panel.toggleText.getText().toString());
            assertEquals(View.VISIBLE, panel.expandedRow.getVisibility());
            assertEquals(View.GONE, panel.collapsedRow.getVisibility());
            assertSame(panel.expandedRow, panel.toggleText.getParent());
            for (int i = 3; i < count; i++) {
                // Slot i - 3 holds label i, so tapping slot 0 must report "label4".
                panel.expandedRow.getChildAt(i - 3).performClick();
                assertEquals(panel.labels.get(i), heard.get(heard.size() - 1));
            }

            panel.toggleText.performClick();
            // Collapsing must hide each extra slot too, not only the row.
            assertEquals(new ArrayList<String>(), shownExtras(panel));
            assertEquals(EXPAND, panel.toggleText.getText().toString());
            assertEquals(View.GONE, panel.expandedRow.getVisibility());
            assertEquals(View.VISIBLE, panel.collapsedRow.getVisibility());
            assertSame(panel.collapsedRow, panel.toggleText.getParent());
        }
    }

    @Test
    public void threeLabelsOrFewerStayAsTheyAreAndReportATap() {
        ExpandablePanel panel = panel(3);
        panel.toggleText.performClick();
        assertEquals(EXPAND, panel.toggleText.getText().toString());
        assertEquals(View.GONE, panel.expandedRow.getVisibility());
        assertSame(panel.collapsedRow, panel.toggleText.getParent());
        ((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("label2", heard.get(0));
    }

    @Test
    public void landscapeHidesTheRowsAfterATap() {
        // The orientation is static and read by the panel, so finally resets it to keep later
        // tests in portrait.
        DKSingleSDKSettings.SCREEN_ORIENT = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        try {
            ExpandablePanel panel = panel(6);
            panel.toggleText.performClick();
            assertEquals(View.GONE, panel.expandedRow.getVisibility());
            assertEquals(View.GONE, panel.collapsedRow.getVisibility());
        } finally {
            DKSingleSDKSettings.SCREEN_ORIENT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }
}
