/*
 * Assembles the mark set manager. The constructors store the editor factory and then run init.
 * init builds the MarkSetBasePanel through getDirectoryBasePanel, which takes its global mark set
 * URL from getTargetDirectoryURLHolder. The OK, Cancel, close, help and five mark set operation
 * actions sit in a lazily built ActionMap, each operation carrying its own function authorization
 * key. mUpdateNameList collects the names of updated mark sets without duplicates, for
 * MarkSetManagerDlg to read back.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.dialog;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ActionMap;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImptButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action.CopyResourceMarkSetAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action.CreateResourceMarkSetAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action.DeleteResourceMarkSetAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action.EditResourceMarkSetAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action.RenameResourceMarkSetAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.action.ResourceMarkSetActionKey;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.markset.collaborator.MarkSetBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.search.SearchPanel;

/**
 * Component class with actions for mark set management using {@link MarkSetBasePanel}.
 */
public class MarkSetManagerPanel extends AbstractImpManagerPanel {
    /** {@link ImpEditorFactory} instance used for creating component 
     * managing objects related to ResourceMarkSet. */
    private ImpEditorFactory mImpDlgFactory;

    /** Instance facilitating to get URL to use as target. */
    private TargetDirectoryURLHolder mURLHolder;
    /** List of MarkSet Names updated. */
    private ArrayList<String> mUpdateNameList = new ArrayList<String>();

    /**
     * Creates this instance.
     * @param factory ImpDlgFactory used for creating dialogs.
     */
    public MarkSetManagerPanel(ImpEditorFactory factory) {
        // Uses the simple class name, MarkSetManagerPanel, as the property key; the second
        // argument is null.
        super(MarkSetManagerPanel.class.getSimpleName(), null);
        mImpDlgFactory = factory;
        init();
    }

    /**
     * Creates this instance for the imposition directory of a job record.
     * @param factory ImpDlgFactory used for creating dialogs.
     * @param jobRecord JobRecord to display on this component.
     * @param hotFolder baseURL for the directory handled by this panel.
     */
    public MarkSetManagerPanel(ImpEditorFactory factory, String jobRecord, String hotFolder) {
        // With a hot folder H, the directory argument is H, a slash, then the job record's
        // imposition path. A null hot folder passes null rather than a string containing "null".
        super(MarkSetManagerPanel.class.getSimpleName(), null, hotFolder != null ? hotFolder + "/" 
    		+ JobFolderStructure.getJobRecordImpositionPath(jobRecord) : null);
        mImpDlgFactory = factory;
        init();
    }
    
    /**
     * Created once and cached. The global entry is the repository target URL with the templates
     * mark set path appended by plain string concatenation, so any separator between them must
     * come from those two values.
     */
    @Override
    public TargetDirectoryURLHolder getTargetDirectoryURLHolder(){
    	if(mURLHolder == null){
    		mURLHolder = new TargetDirectoryURLHolder();
    		try {
    			mURLHolder.putURL(MarkSetBasePanel.URL_MARKSET_GLOBAL, new URL(ClientRepository.getInstance().getTargetURL() + 
    					WebDAVFolderStructure.getTemplatesImpositionMarkSetPath()));
    		} catch (MalformedURLException e) {
    			// A malformed URL only prints the stack trace. The holder is still cached and
    			// returned without the global entry, and later calls do not try again.
    			e.printStackTrace();
    		}
    	}

        return mURLHolder;
    }
    
    /**
     * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel#bindHelp()
     */
    @Override
    protected void bindHelp(){
    	super.bindHelp();
    	
    }
    
    /**
     * Initializes this component.
     */
    private void init() {
    	// The cast relies on getDirectoryBasePanel creating a MarkSetBasePanel when none exists
    	// yet; this call also builds the base panel and its URL holder.
    	final MarkSetBasePanel markSetBase = (MarkSetBasePanel) getDirectoryBasePanel();
    	
    	//Binding a help.
    	getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnOK(), getLangResource().getProperty("help.ImpOK"));
    	// Line help for the OK and Cancel buttons requires the button panel to be an
    	// ImptButtonPanel; the texts come from the help.ImpOK and help.ImpCansel keys.
    	getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnCancel(), getLangResource().getProperty("help.ImpCansel"));
    	
    	// The global table is selected up front, as it is the only table panel MarkSetBasePanel
    	// adds to its split pane.
    	markSetBase.setSelected(markSetBase.getGlobaTablePanel());
        
    	addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
			    // Deferred to the event queue so that the split pane is laid out by then; a
			    // proportional divider location has no effect on a pane that is not yet sized and
			    // on screen.
			    SwingUtilities.invokeLater(new Runnable() {
			        @Override
			        public void run() {
			        	// A location of -1 means no divider position has been set yet. An existing
			        	// position is kept, and only an unset one is placed at the middle (0.5 of
			        	// the height, since the split is vertical).
			        	if(markSetBase.getSplitPane().getDividerLocation() == -1){
			        		markSetBase.getSplitPane().setDividerLocation(0.5);
			        	}
			        	// Focus goes to the table on every show, so keyboard navigation starts in
			        	// the mark set list.
			        	markSetBase.getGlobaTablePanel().getTable().requestFocus();
			        }
			    });
			}
        });
    }

    /**
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel#getDirectoryBasePanel()
     */
    @Override
    public AbstractDirectoryBasePanel getDirectoryBasePanel() {
        // Lazily created once. It reads the global URL from getTargetDirectoryURLHolder, so that
        // holder is built first.
        if (mDirectoryPanel == null) {
        	mDirectoryPanel = new MarkSetBasePanel(getPropKey(), getPopupMenu(), getTargetDirectoryURLHolder());
        }
        return mDirectoryPanel;
    }

    /**
     * Collects actionMap to register mark set models registered.
     * @return ActionMap.
     */
    @Override
    protected ActionMap getResourceImageActionMap(){
        if(mActionMap == null){
            mActionMap = new ActionMap();
            mActionMap.put("close", new CloseAction(this));
            // OK and Cancel are registered under the ok and cancel keys from
            // ResourceMarkSetActionKey; close and help use literal keys.
            mActionMap.put(ResourceMarkSetActionKey.KEY_OK, new OKAction(this));
            mActionMap.put(ResourceMarkSetActionKey.KEY_CANCEL, new CancelAction(this));
            mActionMap.put("help",  new HelpAction(this, OnlineManualPath.IMP_MANAGER));//Action to invoke help.
            
            //Markset operation Action. 
        	mActionMap.put("new resoure image",
        			new CreateResourceMarkSetAction(this, FunctionKeys.getFunction_MarkSet_New()));
        	mActionMap.put("edit resource image",
        			new EditResourceMarkSetAction(this, FunctionKeys.getFunction_MarkSet_Edit()));
        	mActionMap.put("delete resource image", 
        			new DeleteResourceMarkSetAction(this, FunctionKeys.getFunction_MarkSet_Delete()));
        	mActionMap.put("copy resource image", 
        			new CopyResourceMarkSetAction(this, FunctionKeys.getFunction_MarkSet_Copy()));
            // The rename action starts disabled. Through its enabled() check it can be turned on
            // only while the GlobalTablePanel is the target directory panel.
            mActionMap.put("rename resource image", 
            		new RenameResourceMarkSetAction(this, FunctionKeys.getFunction_MarkSet_Rename()));
        }
        return mActionMap;
    }

    /**
     * @see jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel#getImpDlgFactory()
     */
    @Override
    public ImpEditorFactory getImpDlgFactory() {
        return mImpDlgFactory;
    }
    
    /**
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel#getLangResource()
     */
    @Override
    public LangResource getLangResource(){
    	return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res");
    }
    
    /**
     * Returns a name list consisting of MarkSetNames updated.
     * @return MarkSetName list.
     */
    public ArrayList<String> getUpdateNameList(){
        // Returns the live list, so callers see later additions and can modify it.
        return mUpdateNameList;
    }

    /**
     * Adds a MarkSetName updated to the name list.
     * @param markSetName MarkSetName to add.
     */
    public void addUpdateNameList(String markSetName){
        // Null and already listed names are ignored, and insertion order is kept: adding A, B,
        // then A again leaves [A, B].
        if(markSetName != null && !mUpdateNameList.contains(markSetName)){
            mUpdateNameList.add(markSetName);
        }
    }
    
    /**
     * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel#getSearchPanel()
     */
    @Override
    protected SearchPanel getSearchPanel(){
    	if(mSearchPanel == null){
    		mSearchPanel = new SearchPanel();
    		mSearchPanel.setLayout(new BorderLayout());
    		mSearchPanel.setOpaque(true);
    		// Only the key search view is placed, on the east side of a BorderLayout; the panel is
    		// built once and reused.
    		mSearchPanel.add(getKeySearchView(), BorderLayout.EAST);
    	}
    	return mSearchPanel;
    }

}
