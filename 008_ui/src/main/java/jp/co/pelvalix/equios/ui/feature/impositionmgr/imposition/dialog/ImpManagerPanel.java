/*
 * Assembles the imposition manager dialog: toolbar actions, line help, a search view, and the
 * ImpBasePanel with its global and history tables. The constructor builds the history folder URL
 * from the adapter base URL and the job record, passes it to the superclass, then runs init. init
 * creates the base panel through getDirectoryBasePanel, adds help for OK and Cancel, selects the
 * global table, and sets the divider and focus whenever the panel is shown.
 * getTargetDirectoryURLHolder supplies the folders both tables load from. When no first option is
 * present, the history table is hidden.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.dialog;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ActionMap;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImptButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.CopyResourceImpAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.CreateResourceImpAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.DeleteResourceImpAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.EditResourceImpAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.action.RenameResourceImpAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.collaborator.ImpBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.HelpAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.search.SearchPanel;

public class ImpManagerPanel extends AbstractImpManagerPanel
{

    private ImpEditorFactory mImpDlgFactory; 
	private TargetDirectoryURLHolder mURLHolder;
	
    public ImpManagerPanel(ImpEditorFactory impDlgFactory, String jobRecordID, String impAdaptersBaseURL)
    {
        // With base B and job record ID J, the string passed on is B + "/" + the imposition path
        // for J. A null base passes null.
        super(ImpManagerPanel.class.getSimpleName(), null,
        	impAdaptersBaseURL == null ? null : impAdaptersBaseURL + "/" + JobFolderStructure.getJobRecordImpositionPath(jobRecordID));
        mImpDlgFactory = impDlgFactory;

        // Runs after the superclass and mImpDlgFactory are set up, because init creates the base
        // panel, which reads the URL holder and options.
        init();
    }

    /**
     * ディレクトリリスト編集UIでのURLHolderを取得します。
     * @return URLHolder
     */
	@Override
	public TargetDirectoryURLHolder getTargetDirectoryURLHolder()
	{
		// Built once, so both entries are fixed by the first call.
		if (mURLHolder == null) {
			mURLHolder = new TargetDirectoryURLHolder();
			try {
			    // The global folder is the imposition templates path appended to the client
			    // repository's target URL.
			    mURLHolder.putURL( ImpBasePanel.URL_IMP_GLOBAL, new URL(ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getTemplatesImpositionImpositionPath()));
			} catch (MalformedURLException e1) {
				// A malformed URL is printed and the key is left out of the holder.
				e1.printStackTrace();
			}

			// The history entry is added only when a first option exists. This is the same
			// condition getDirectoryBasePanel uses to decide whether the history table stays
			// visible.
			if ( this.getOptions() != null && this.getOptions()[0] != null ){
				try {
				    mURLHolder.putURL( ImpBasePanel.URL_IMP_HISITORY, new URL((String)this.getOptions()[0]));
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}
			}
		}
		return mURLHolder;
	}
	
	@Override
	protected void bindHelp()
	{
	    super.bindHelp();
		
	    getLineHelp().add(getToolBar().getBtnCreate(), getLangResource().getProperty("help.ImpCreate"));
	    getLineHelp().add(getToolBar().getBtnEdit(), getLangResource().getProperty("help.ImpEdit"));
	    getLineHelp().add(getToolBar().getBtnDelete(), getLangResource().getProperty("help.ImpDelete"));
	    getLineHelp().add(getToolBar().getBtnCopy(), getLangResource().getProperty("help.ImpCopy"));
	    
	    // getDirectoryBasePanel always builds an ImpBasePanel, so this cast holds.
	    ImpBasePanel imposition = (ImpBasePanel) getDirectoryBasePanel();
	    
	    getLineHelp().add(imposition.getGlobaTablePanel().getTable(), getLangResource().getProperty("help.ImpositionList"));	
	    getLineHelp().add(imposition.getHistoryTablePanel().getTable(), getLangResource().getProperty("help.History"));	
	    
	    getLineHelp().add(getButtonPanel().getBtnClose(), getLangResource().getProperty("help.ImpClose"));	
	    getLineHelp().add(getButtonPanel().getBtnHelp(), getLangResource().getProperty("help.ImpHelp"));	
	    
	}

	/**
	 * OK/キャンセルボタンのヘルプと最初に選択する管理対象画面を設定します。
	 */
	private void init(){
		
	    // Declared final so the listener below can use it. The call also creates the base panel
	    // and both table panels.
	    final ImpBasePanel impBase = (ImpBasePanel) getDirectoryBasePanel();
	    
	    getLineHelp().add(( (ImptButtonPanel) getButtonPanel()).getBtnOK(), getLangResource().getProperty("help.ImpOK"));
	    getLineHelp().add(( (ImptButtonPanel) getButtonPanel()).getBtnCancel(), getLangResource().getProperty("help.ImpCansel"));
	    
	 	// Makes the global table the selected directory panel from the start.
	 	impBase.setSelected( impBase.getGlobaTablePanel());

	 	addComponentListener(new ComponentAdapter(){
            @Override
            public void componentShown(ComponentEvent e)
            {
                // Deferred past the show event so that the split pane has been laid out. A
                // proportional setDividerLocation has no effect on a pane that is not yet
                // displayed.
                SwingUtilities.invokeLater(new Runnable(){
                    public void run()
                    {
                    	// 分割位置が未保存の場合は中央に配置
                        if(impBase.getSplitPane().getDividerLocation()==-1){
                        	impBase.getSplitPane().setDividerLocation(0.5);
                        }
                        impBase.getGlobaTablePanel().getTable().requestFocus();
                    }
                });
            }
        });
	}
    
    /**
     * ディレクトリリストベースパネルを取得します。
     * @return ベースパネル
     */
    @Override
    public AbstractDirectoryBasePanel getDirectoryBasePanel()
    {
        if (mDirectoryPanel == null) {
        	mDirectoryPanel = new ImpBasePanel(getPropKey(), getPopupMenu(), this.getTargetDirectoryURLHolder());
        	
        	// Without a first option, the history table is hidden and the divider size is set to
        	// 0. ImpBasePanel.saveGUIProperties reads a size of 0 as single-table mode and skips
        	// saving the position.
        	if ( this.getOptions() == null || this.getOptions()[0] == null ){
        		((ImpBasePanel)mDirectoryPanel).getHistoryTablePanel().setVisible(false);
        		((ImpBasePanel)mDirectoryPanel).getSplitPane().setDividerSize(0);
        	} 
        }
        return (mDirectoryPanel);
    }

    /**
     * 編集画面ダイアログに設定された<code>ActionMap</code>オブジェクトを取得します。
     * @return <code>ActionMap</code>オブジェクト
     */
    @Override
    protected ActionMap getResourceImageActionMap()
    {
        // Created once and cached. The string keys are how the rest of the panel finds these
        // actions.
        if (mActionMap == null) {
        	mActionMap = new ActionMap();
            mActionMap.put("close", new CloseAction(this));
            mActionMap.put("ok", new OKAction(this)); /// OKボタンアクションに対する実オブジェクトの登録
            mActionMap.put("cancel", new CancelAction(this)); /// CANCELボタンアクションに対する実オブジェクトの登録
            mActionMap.put("help", new HelpAction(this, OnlineManualPath.IMP_MANAGER));
        	// Each resource-image action is built with a FunctionKeys entry, except edit, which
        	// gets a new AuthorizationKey.
        	mActionMap.put("new resoure image", new CreateResourceImpAction(this, FunctionKeys.getFunction_Imposition_New()));
        	mActionMap.put("edit resource image", new EditResourceImpAction(this, new AuthorizationKey()));
        	mActionMap.put("delete resource image", new DeleteResourceImpAction( this, FunctionKeys.getFunction_Imposition_Delete()));
        	mActionMap.put("copy resource image", new CopyResourceImpAction(this, FunctionKeys.getFunction_Imposition_Copy()));
        	mActionMap.put("rename resource image", new RenameResourceImpAction(this, FunctionKeys.getFunction_Imposition_Rename()));
        }
        return (mActionMap);
    }
    
    @Override
    public ImpEditorFactory getImpDlgFactory(){
    	return mImpDlgFactory;
    }
    
	@Override
	public LangResource getLangResource()
	{
	    // The same language resource as the table panels, so titles and help texts come from one
	    // file.
	    return (LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res"));
	}
	
	/** 検索パネルを取得します。*/
	@Override
	protected SearchPanel getSearchPanel()
	{
	    if (mSearchPanel == null) {
	        mSearchPanel = new SearchPanel();
	        mSearchPanel.setLayout(new BorderLayout());
	        mSearchPanel.setOpaque(true);
	        // Only the key search view is added, on the east side.
	        mSearchPanel.add(getKeySearchView(), BorderLayout.EAST);
	    }
	    return (mSearchPanel);
	}

}
