package jp.co.pelvalix.equios.ui.feature.impdetail.common.accinfo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.barcode.Barcode;

/**
 * Panel showing accessory information
 */
public class AccessoryInfoPanel extends JPanel {

    /** Background color (R255, G255, B153) */
    public static final Color BG = new Color(255, 255, 153);

    /** Default margin around the label */
    static final Border MARGIN = new EmptyBorder(10, 13, 10, 13);

    /** Line on the top edge of the panel */
    static final Border TOP_BORDER = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(
                                                                             251, 205, 137));

    /** 
     * Label for information
     */
    private JLabel mInfoLabel;

    /** 
     * Default constructor
     */
    public AccessoryInfoPanel() {
        this(MARGIN);
    }

    /** 
     * Create an instance
     */
    public AccessoryInfoPanel(Insets margin) {
        // The insets are wrapped in an EmptyBorder so all constructors share one path.
        this(new EmptyBorder(margin));
    }

    /** 
     * Create an instance
     */
    protected AccessoryInfoPanel(Border margin) {
        setLayout(new BorderLayout());

        // The top line sits on the panel and the margin on the label, so the line spans the full
        // width while the text stays inset.
        setBorder(TOP_BORDER);

        getInfoLabel().setBorder(margin);
        setOpaque(true);
        setBackground(BG);

        add(getInfoLabel());
    }

    public void setViewObject(FWObject viewObject) {
        String tip = getAccInfo(viewObject);
        getInfoLabel().setText(tip);
        // hidden when there is no information to show
        setVisible(tip != null);
    }

    /**
     * Returns the information label, creating it on first use
     */
    public JLabel getInfoLabel() {
        if (mInfoLabel == null) {
            mInfoLabel = new JLabel();
            // A transparent label lets the panel's yellow background show through.
            mInfoLabel.setOpaque(false);
        }
        return mInfoLabel;
    }

    /** 
     *  Returns the information text as HTML, or null if none
     *  
     */
    protected String getAccInfo(FWObject obj) {
        // A null object or any type other than Barcode falls through to null, so the panel is
        // hidden.
        if (obj instanceof Barcode) {
            return 
            BarcodeInfoCreator.getAccInfoByHTML((Barcode)obj);

        }

        return null;
    }
}
