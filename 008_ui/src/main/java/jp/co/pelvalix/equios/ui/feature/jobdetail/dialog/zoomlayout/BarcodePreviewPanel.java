package jp.co.pelvalix.equios.ui.feature.jobdetail.dialog.zoomlayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryDrawPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryPreviewPanel;

/**
 * Barcode preview panel.
 * Contains {@link CodePanel}.
 */
public class BarcodePreviewPanel extends AccessoryPreviewPanel {

    /** Size of draw panel including information panel */
    static final Dimension DRAWPANELSIZE_WITH_INFO = new Dimension(AccessoryDrawPanel.MIN_PANELSIZE.width, 80);

    /** Default margin of draw panel. */
    public static final Insets DEFAULT_DRAW_MARGIN = new Insets(15, 30, 5, 30);

    private CodePanel mCodePanel;

    /**
     * Constructor.
     */
    public BarcodePreviewPanel() {
        // Height 80 leaves room for the information panel under the drawing; the width follows
        // AccessoryDrawPanel.MIN_PANELSIZE.
        setDrawPanelMinimumSize(DRAWPANELSIZE_WITH_INFO);
        getDrawPanel().setDrawMargin(DEFAULT_DRAW_MARGIN);

        // The constraints stack the drawing on top, the code text in the middle and the
        // information panel at the bottom, so the layout must be a BorderLayout.
        add(getDrawPanel(), BorderLayout.NORTH);
        add(getCodePanel(), BorderLayout.CENTER);
        add(getInfoPanel(), BorderLayout.SOUTH);
    }

    /**
     * Gets barcode characters panel.
     * @return Barcode characters panel
     */
    public CodePanel getCodePanel() {
        // Created once; later calls return the same panel the constructor added, which the
        // selection listener writes into.
        if (mCodePanel == null) {
            mCodePanel = new CodePanel();
        }
        return mCodePanel;
    }
}
