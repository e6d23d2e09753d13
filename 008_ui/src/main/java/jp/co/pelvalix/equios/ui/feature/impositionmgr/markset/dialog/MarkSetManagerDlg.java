package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;

/**
 * Class handling the dialog for management of {@link ResourceMarkSet}.
 */
public class MarkSetManagerDlg extends AbstractImpManagerDlg  {
	/**
	 * Creates this instance.
	 * @param owner parent dialog.
	 * @param factory Factory used for creating dialogs.
	 */
	public MarkSetManagerDlg(JDialog owner, ImpEditorFactory factory) {
		// Each dialog builds its own panel; the factory is passed to the panel, not kept by the
		// dialog.
		super(owner, new MarkSetManagerPanel(factory));
	}

	/**
	 * Creates this instance.
	 * @param parent parent frame.
	 * @param factory Factory used for creating dialogs.
	 */
	public MarkSetManagerDlg(JFrame parent, ImpEditorFactory factory) {
		super(parent, new MarkSetManagerPanel(factory));
	}
	
    /**
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerDlg#getDialogTitle()
     */
    @Override	
    protected String getDialogTitle(){
    	return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.MarkSetManager");
    }
    
    /**
     * Returns a name list consisting of MarkSetNames updated.
     * @return MarkSetName list.
     */
    public ArrayList<String> getUpdateNameList(){
        // Returns the panel's own list, not a copy. The cast relies on getPanel returning the
        // panel built in the constructor.
        return ((MarkSetManagerPanel)getPanel()).getUpdateNameList();
    }

    /**
     * Adds a MarkSetName updated to the name list.
     * @param markSetName MarkSetName to add.
     */
    public void addUpdateNameList(String markSetName){
        ((MarkSetManagerPanel)getPanel()).addUpdateNameList(markSetName);
    }
}
