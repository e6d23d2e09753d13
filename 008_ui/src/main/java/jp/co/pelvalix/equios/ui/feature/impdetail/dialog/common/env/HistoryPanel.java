/*
 * Shows a label, a five-column number field and a range label in one row. The field's document
 * rejects any insertion that does not parse as an integer, and after each accepted insertion it
 * sets the whole text to "16" when its value exceeds 16.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

public class HistoryPanel
	extends JPanel {

	private JLabel historyLabel = null;
	
	private JTextField historyTextField = null;
	
	private JLabel rangeLabel = null;

	/**
	 * コンストラクタ 
	 */
	public HistoryPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		rangeLabel = new JLabel();
		// Only the upper bound is applied by the document below.
		rangeLabel.setText("(4-16)");
		rangeLabel.setFont(SystemManager.font().getDefaultFont());
        historyLabel = new JLabel();
        historyLabel.setText(ImpDetailResource.getValue("word.NoFileHistorys"));
        historyLabel.setFont(SystemManager.font().getDefaultFont());
        this.add(historyLabel, null);
        this.add(getHistoryTextField(), null);
        this.add(rangeLabel, null);
        // Fixes the size computed from the three components as the preferred size.
        this.setPreferredSize(this.getPreferredSize());
    }

    private JTextField getHistoryTextField() {
        if (historyTextField == null) {
            historyTextField = new JTextField(5);
            historyTextField.setFont(SystemManager.font().getDefaultFont());
            historyTextField.setDocument(new PlainDocument() {
                public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
                    try {
                        // 数値として解釈できる文字列のみ受け付ける
                        new Integer(str);
                        super.insertString(offs, str, a);
                    } catch ( NumberFormatException e ) {
                    }
                }
                protected void insertUpdate(AbstractDocument.DefaultDocumentEvent event, AttributeSet attributes) {
                	super.insertUpdate(event, attributes);
                	String text = historyTextField.getText();
                	// Parses the whole field after the insertion: "1" plus a typed "7" gives 17,
                	// which is over 16, so the text becomes "16". Setting "16" inserts again, but
                	// 16 is not over 16, so the reset stops there.
                	int value = new Integer(text).intValue();
                	if (value > 16) {
                		historyTextField.setText("16");
                	}
                }
            });
        }
        return historyTextField;
    }
}
