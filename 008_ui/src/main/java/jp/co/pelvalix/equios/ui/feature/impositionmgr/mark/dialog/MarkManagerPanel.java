/*
 * Provides the mark manager panel, which lets a user browse, pick and manage imposition marks for
 * each mark type supplied in the editor factory map. The map's key set drives everything: the
 * sample and custom folder URLs, the category tree, the table help entries and the factory chosen
 * for the selected type. The directory panel and the URL holder are built lazily on first use, and
 * the URL holder is built while the directory panel is being created. The last requested type and
 * file name are kept so that the selection can be reapplied each time the panel is shown, and read
 * back while the tree is hidden.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ActionMap;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.action.CancelAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.collaborator.ImptButtonPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark.TYPE;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.CopyResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.CreateResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.DeleteResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.EditResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.ImportResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.action.RenameResourceMarkAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.MarkBasePanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.category.CategoryTreePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.CloseAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryBasePanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.search.SearchPanel;

import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * マークマネージャ用パネルクラス
 */
public class MarkManagerPanel extends AbstractImpManagerPanel {

	/**
	 * Built once by getTargetDirectoryURLHolder, holding a sample URL and a custom URL for each
	 * mark type in the factory map.
	 */
	private TargetDirectoryURLHolder mURLHolder;
	
	/**
	 * Pair of the last mark type and file name passed to selectMarkType, or null until that method
	 * is first called.
	 */
	private Object[] mSelectCategory;
	
    /**
     * マークを編集する {@link AbstractImpEditorDialog} のクラスと起動メソッドが定義された
     * Factoryのクラスを引数として受け取るコンストラクタ。
     */
    public MarkManagerPanel( Map<Mark.TYPE, ImpEditorFactory> editorFactory ){
        // The factory map is passed as the third constructor argument, and getMarkEditorFactoryMap
        // reads it back as the first element of getOptions().
        super( 
            MarkManagerPanel.class.getSimpleName(), 
            null, 
            editorFactory
        );

        // 初期化実行
        init();
    }	
    
	/**
	 * このパネルの保持する {@link #mURLHolder} をかえす。
	 * {@link #mURLHolder} が null の場合のみ new し、マークタイプごとのURLを設定する。
	 * @return {@link #mURLHolder}
	 */
	@Override
	protected TargetDirectoryURLHolder getTargetDirectoryURLHolder(){
		if( mURLHolder == null ){			
			mURLHolder = new TargetDirectoryURLHolder();
			// Each type gets two entries, keyed by MarkBasePanel.getURLHolderKey with true for the
			// sample folder and false for the custom folder.
			for( Mark.TYPE type : getMarkEditorFactoryMap().keySet() ){
				try {
					mURLHolder.putURL(MarkBasePanel.getURLHolderKey( type, true ),  getRootURL( type, true ));	//sample			
					mURLHolder.putURL(MarkBasePanel.getURLHolderKey( type, false ), getRootURL( type, false ));	//custom
				} catch (Exception e) {
					// A failure is only printed and the loop moves on to the next type, so a type
					// whose URL cannot be built may lack one or both entries.
					e.printStackTrace();
				}
			}
		}		
        return mURLHolder;
	}
	
	/**
	 * URLを取得する。未対応のマークタイプの場合は null をかえす。
	 */
	private URL getRootURL( TYPE type, boolean isSample ) throws MalformedURLException {
		// Mark types without a case in getURLHolderKey get a null URL rather than an exception.
		String key = getURLHolderKey( type );
		if( key == null ){
			return null;
		}
		// The key carries its own leading slash, as in target URL + sample or customize path +
		// "/Plate".
		return new URL(ClientRepository.getInstance().getTargetURL() + ( isSample ? WebDAVFolderStructure.getTemplatesImpositionMarkSamplePath() : WebDAVFolderStructure.getTemplatesImpositionMarkCustomizePath() ) + key );
	}
	
	/**
	 * マークタイプに対応するディレクトリ名を取得します。
	 * (the imposition editors' parts list and the default settings read the same folders)
	 */
	private String getURLHolderKey( TYPE type ){
        // Each case returns a folder name with a leading slash, so it can be appended straight
        // onto the sample or customize path. COMMENT and BARCODE use lowercase names. Any type not
        // listed falls through to null.
        switch(type){
        case PLATE:
            return "/Plate";
        case PAPER:
            return "/Paper";
        case REGISTER_MARK:
            return "/RegisterMark";
        case SPINE_MARK:
            return "/SpineMark";
        case INFORMATION:
        	return "/Information";
        case COLOR_BAR:
        	return "/ColorBar";
        case SIMPLE_ACCESSORY:
        	return "/SimpleAccessory";
        case ACCESSORY:
        	return "/Accessory";
        case COMMENT:
            return "/comment";
        case BARCODE:
            return "/barcode";
        }
        return null;
	}
	
    /**
     * ヘルプバインド処理
     */
    @Override
    protected void bindHelp(){
    	super.bindHelp();
        getLineHelp().add(getToolBar().getBtnCreate(), getLangResource().getProperty("help.MarkCreate"));
        getLineHelp().add(getToolBar().getBtnEdit(), getLangResource().getProperty("help.MarkEdit"));
        getLineHelp().add(getToolBar().getBtnDelete(), getLangResource().getProperty("help.MarkDelete"));
        getLineHelp().add(getToolBar().getBtnCopy(), getLangResource().getProperty("help.MarkCopy"));

        // Help is attached to both the original table and the custom table for every type in the
        // factory map, so the base panel must hold one of each for every such type.
        MarkBasePanel mbp = (MarkBasePanel)getDirectoryBasePanel();
        
        for( TYPE type : getMarkEditorFactoryMap().keySet() ){
            getLineHelp().add(mbp.getOriginalTablePanel( type ).getTable(), getLangResource().getProperty("help.Bundle"));
            getLineHelp().add(mbp.getCustomTablePanel( type ).getTable(), getLangResource().getProperty("help.Custom"));
        }        
        
        getLineHelp().add(getButtonPanel().getBtnClose(), getLangResource().getProperty("help.MarkClose"));
        getLineHelp().add(getButtonPanel().getBtnHelp(), getLangResource().getProperty("help.MarkHelp"));
    }

    /**
     * パネル初期化処理
     */
    private void init(){
    	// Creating the base panel here also builds the URL holder, because getDirectoryBasePanel
    	// passes getTargetDirectoryURLHolder() to the MarkBasePanel constructor.
    	MarkBasePanel base = (MarkBasePanel)getDirectoryBasePanel();
    	
        //ImptButtonPanelからヘルプボタンを非表示にする
        ((ImptButtonPanel)getButtonPanel()).setHelpVisible(false);
    	
        //LineHelpにOK,CANCELの項目を追加
        getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnOK(), getLangResource().getProperty("help.MarkOK"));
        getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnCancel(), getLangResource().getProperty("help.MarkCansel"));
        getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnClose(), getLangResource().getProperty("help.MarkClose"));
        getLineHelp().add(((ImptButtonPanel)getButtonPanel()).getBtnHelp(), getLangResource().getProperty("help.MarkHelp"));
        
        //テーブルの初期化
        List<Mark.TYPE> types = new ArrayList<Mark.TYPE>();
        // The tree is filled in the key-set order of the factory map, and that order decides which
        // type is selected first. The map must hold at least one type, or types.get(0) throws.
        types.addAll(getMarkEditorFactoryMap().keySet());
        base.getCategoryTreePanel().getTableModel().init(types.toArray(new Mark.TYPE[0]));
        //最初のタイプをツリーのトップに選択
        base.getCategoryTreePanel().selectMarkType(types.get(0), null);
        //アクセサリが入っている場合はアクセサリをトップに選択
        for(int i = 0; i < types.size(); i++) {
        	// When ACCESSORY is present, the initial selection is replaced by the type the base
        	// panel reports for ACCESSORY. Only the first match matters, so the loop breaks.
        	if( types.get(i).equals(Mark.TYPE.ACCESSORY) ) {
        		Mark.TYPE o = base.getSelectedOtherMarkType(Mark.TYPE.ACCESSORY);
        		base.getCategoryTreePanel().selectMarkType(o, null);        		
        		break;
        	}
        }
        //カスタマイズのテーブルを選択状態にする
        base.setSelected(base.getSelectedTablePanel(LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.Customize")));
        
        //表示時に分割位置と選択中のマークタイプを設定する
        this.addComponentListener(new ComponentAdapter() {
        	@Override
        	public void componentShown(ComponentEvent e) {
            	// Deferred with invokeLater so the split panes have their size before the dividers
            	// are set, and this runs again on every show.
            	SwingUtilities.invokeLater(new Runnable() {
            		@Override
            		public void run() {    
            			// A divider location of -1 means none has been set yet, so a position the
            			// user has chosen is kept on later shows. The defaults are 18% of the
            			// width for the category tree and half the height.
            			if(base.getHSplitPane().getDividerLocation() == -1) {
            				base.getHSplitPane().setDividerLocation( .18d );
            			}
            			if(base.getVSplitPane().getDividerLocation() == -1) {
            				base.getVSplitPane().setDividerLocation(0.5d);
            			}
            			if(mSelectCategory != null) {
            				// Reapplies the last selection requested through this panel's
            				// selectMarkType. The selection made inside init goes straight to the
            				// tree panel and is not stored here.
            				selectMarkType((TYPE)mSelectCategory[0], (String)mSelectCategory[1]);
            			}
            		}
            	});
        	}
        });        
    }
    
    /**
     * ${@link AbstractDirectoryBasePanel} を生成するFactoryメソッド。
     * @return ${@link AbstractDirectoryBasePanel} のサブクラス
     */
    @Override
    public AbstractDirectoryBasePanel getDirectoryBasePanel(){
        if( mDirectoryPanel == null ){
            // Built once and then reused, with the factory map's key set deciding which mark types
            // the base panel handles.
            mDirectoryPanel = new MarkBasePanel(
                    getPropKey(),
                    getPopupMenu(),
                    getTargetDirectoryURLHolder(),
                    getMarkEditorFactoryMap().keySet());
        }
        return mDirectoryPanel;
    } 
    
    // リソースイメージ用の機能実装も含めるためオーバーライド
    @Override
    protected ActionMap getResourceImageActionMap(){
        if( mActionMap == null ){
            mActionMap = new ActionMap();

            mActionMap.put("close", new CloseAction( this ) );
            mActionMap.put("ok", new OKAction( this ) );
        	mActionMap.put("cancel", new CancelAction( this ) );        
        	// リソースイメージ用
            mActionMap.put("new resoure image", new CreateResourceMarkAction( this, FunctionKeys.getFunction_Accessory_New() ) );
            mActionMap.put("edit resource image", new EditResourceMarkAction( this, FunctionKeys.getFunction_Accessory_Edit() ) );
            mActionMap.put("delete resource image", new DeleteResourceMarkAction( this, FunctionKeys.getFunction_Accessory_Delete() ) );
            mActionMap.put("copy resource image", new CopyResourceMarkAction( this, FunctionKeys.getFunction_Accessory_Copy() ) );
            mActionMap.put("rename resource image", new RenameResourceMarkAction( this, FunctionKeys.getFunction_Accessory_Rename() ) );
            mActionMap.put("import resource image", new ImportResourceMarkAction( this, FunctionKeys.getFunction_Accessory_Import() ) );
        }
        return mActionMap;
    }
    
	/**
	 * マークタイプを選択する。
	 * @param markType マークタイプ
	 * @param fileName パネルリスト上で選択するファイル name
	 */
	public void selectMarkType( TYPE markType, String fileName ){
		
		// Stored before the tree is updated, so that getSelectedMarkType and the componentShown
		// handler can still recover the request while the tree is hidden or not yet shown.
		mSelectCategory = new Object[] { markType, fileName };
		
		CategoryTreePanel treePanel = ((MarkBasePanel)getDirectoryBasePanel()).getCategoryTreePanel();
		treePanel.selectMarkType( markType , fileName );
	}
	
	/**
	 * 選択されたマークのTYPEを取得する。
	 * ツリーが非表示の場合は最後に {@link #selectMarkType(TYPE, String)} で指定されたTYPEをかえす。
	 * @return 選択されたマークのTYPE
	 */
	public TYPE getSelectedMarkType(){		
		
		CategoryTreePanel treePanel = ((MarkBasePanel)getDirectoryBasePanel()).getCategoryTreePanel();
		if(treePanel.isVisible() == true) {
			return treePanel.getSelectedMarkType();
		} else {
			// While the tree is hidden, the answer comes only from the stored pair. selectMarkType
			// must therefore have been called first, or mSelectCategory is null here.
			return (TYPE)mSelectCategory[0];
		}
	}
	
	/**
	 * 選択されたマークのSubTypeを取得する。
	 * @return 選択されたマークの SubType
	 */
	public String getSelectedMarkSubType(){
		CategoryTreePanel treePanel = ((MarkBasePanel)getDirectoryBasePanel()).getCategoryTreePanel();
		return treePanel.getSelectedMarkSubType();
	}
	
	/**
	 * マークの種類ツリーの表示/非表示を設定する。
	 * @param visible ツリーを表示する場合
	 */
	public void setCategoryTreeVisible( boolean visible ){
		MarkBasePanel mbp = (MarkBasePanel) getDirectoryBasePanel();
		// Hiding the tree collapses both the divider size and its location to 0 pixels. Showing it
		// gives a 10-pixel divider at 100 pixels.
		mbp.getHSplitPane().setDividerSize(visible ? 10 : 0);
		mbp.getHSplitPane().setDividerLocation(visible ? 100 : 0);
		mbp.getCategoryTreePanel().setVisible(visible);
	}
	
	/**
	 * マークの指定した種類の指定したサブ種類の表示/非表示を設定する。
	 * @param mType マークの種類
	 * @param visible サブ種類を表示する場合
	 * @param subTypeNames サブ種類の名称。可変長
	 */
	public void setSubCategoryVisible( String mType, boolean visible, String... subTypeNames ){
		
		CategoryTreePanel treePanel = ((MarkBasePanel) getDirectoryBasePanel()).getCategoryTreePanel();
		
		TreeTableNode root = treePanel.getTableModel().getRoot();
		if ( root == null){
			return;
		}
		
		int count = root.getChildCount();
		for ( int i = 0;  i < count; ++i ){
			TreeTableNode child = root.getChildAt(i);
			
			// Top-level nodes are matched by their toString text against mType, not by the enum.
			if (child.toString().equals( mType )){
				List<DefaultMutableTreeTableNode> remove = new ArrayList<DefaultMutableTreeTableNode>();
				int countType = child.getChildCount();
				for (int j = 0; j < countType; ++j){
					TreeTableNode grandChild = child.getChildAt(j);
					
					boolean isMatch = false;
					// サブ種類で絞る
					for (String subTypeName : subTypeNames) {
						if (grandChild.toString().equals(subTypeName)) {
							isMatch = true;
							break;
						}
					}
					
					// Nodes are removed when their membership in subTypeNames does not match
					// visible. For example, with children A, B and C and names {A}, visible=true
					// removes B and C, while visible=false removes only A. With no names given,
					// true removes every child and false removes none.
					if (visible && !isMatch || isMatch && !visible) {
						remove.add((DefaultMutableTreeTableNode) grandChild);
					}
				}
				// Nodes are collected first and removed after the loop, so removing them does not
				// shift the indices still being read. Removed nodes are not added back by later
				// calls.
				if ( remove.size() > 0){
					for( DefaultMutableTreeTableNode r : remove){
						((DefaultMutableTreeTableNode)child).remove(r);
					}
				}
			}
		}
	}
	
	/**
	 * LeafNodeのみを選択可能にする。
	 */
	public void setSelectableLeafOnly() {
		
		MarkBasePanel mbp = (MarkBasePanel) getDirectoryBasePanel();
		mbp.getCategoryTreePanel().getTreeTable().addTreeSelectionListener(new TreeSelectionListener() {

			// The last leaf path this listener restored, used as a fallback when the old lead path
			// is not a leaf.
			TreePath lastPath = null;;
			
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// ソースがtreeでない場合は対象外
				if(e.getSource() == null || (!(e.getSource() instanceof JXTree))) {
					return;
				}
				
				JXTree tree = (JXTree)e.getSource();
				// newPathがnullならば対象外
				TreePath newPath = e.getNewLeadSelectionPath();
				// A null new lead path also comes from the clearSelection call below, so that call
				// returns here instead of being handled again.
				if(newPath == null || newPath.getLastPathComponent() == null
						|| !(newPath.getLastPathComponent() instanceof DefaultMutableTreeTableNode)) {
					return;
				}
				
				// newPathがleafならば、そのまま継続
				if(((DefaultMutableTreeTableNode)newPath.getLastPathComponent()).isLeaf()) {
					return;
				}
				
				// newPathがleafでないなら、元の選択に戻して終了
				DefaultMutableTreeTableNode lastNode = (DefaultMutableTreeTableNode)newPath.getLastPathComponent();
				System.out.println("newPath is not leaf : " + lastNode);
				TreePath oldPath = e.getOldLeadSelectionPath();
				if(oldPath != null && oldPath.getLastPathComponent() != null
						&& oldPath.getLastPathComponent() instanceof DefaultMutableTreeTableNode
						&& ((DefaultMutableTreeTableNode)oldPath.getLastPathComponent()).isLeaf()) {
					System.out.println("oldPath is leaf : " + oldPath.getLastPathComponent());
					// setSelectionPath fires this listener again with a leaf path, and that call
					// returns early, so the reset does not loop.
					tree.setSelectionPath(oldPath);
					lastPath = oldPath;
				}
				else {
					// 選択しないように戻す
					tree.clearSelection();
					if(oldPath != null) {
						System.out.println("oldPath is not leaf : " + oldPath.getLastPathComponent());
					} else {
						System.out.println("oldPath is null");
					}
					System.out.println("tree.getLastSelectedPathComponent() : " + tree.getLastSelectedPathComponent());
					if(lastPath != null) {
						tree.setSelectionPath(lastPath);
					}
					System.out.println("lastPath : " + lastPath);
				}
			}
			
		});
		
		// Only expansion listeners are added, and each call to setSelectableLeafOnly adds another
		// pair of listeners.
		mbp.getCategoryTreePanel().getTreeTable().addTreeExpansionListener(new TreeExpansionListener() {
			
			@Override
			public void treeExpanded(TreeExpansionEvent e) {
			}
			
			@Override
			public void treeCollapsed(TreeExpansionEvent e) {
				// ソースがtreeでない場合は対象外
				if(e.getSource() == null || (!(e.getSource() instanceof JXTree))) {
					return;
				}
				JXTree tree = (JXTree)e.getSource();
				if(e.getPath() == null) {
					return;
				}
				// 折りたたみを打ち消して展開したままにする
				tree.expandPath(e.getPath());
			}
		});
	}
    
	/**
	 * 選択中のマークタイプに対応した {@link ImpEditorFactory} を取得する。
	 * @return {@link ImpEditorFactory}
	 */
    @Override
	public ImpEditorFactory getImpDlgFactory(){
    	// Returns null if the selected type has no factory in the map.
    	return getMarkEditorFactoryMap().get(getSelectedMarkType());
    }
    
    /**
     * コンストラクタの引数としてオプションに渡された、
     * {@link ImpEditorFactory} のMapのGetter。
     * @return {@link ImpEditorFactory} のMap
     */
    Map<TYPE,ImpEditorFactory> getMarkEditorFactoryMap(){
    	// Unchecked cast. The first option must be the Map<Mark.TYPE, ImpEditorFactory> given to
    	// the constructor.
    	return (Map<Mark.TYPE, ImpEditorFactory>) getOptions()[0];
    }

    /**
     * {@link LangResource}
     * @return {@link LangResource}
     */
	@Override
	public LangResource getLangResource(){
		// The same resource path that init uses to find the "word.Customize" table name.
		return LangResourceHolder.getResource( "/feature/impositionmgr/impositionmgr.res");
	}    
    
	/**
	 * {@link SearchPanel} のGetter
	 * @return {@link SearchPanel}
	 */
    @Override
	protected SearchPanel getSearchPanel(){
        if( mSearchPanel == null ){
        	// Created once, with the key search view placed on the east edge of a BorderLayout.
        	mSearchPanel = new SearchPanel();
        	mSearchPanel.setLayout(new BorderLayout());
			mSearchPanel.setOpaque(true);
			mSearchPanel.add(getKeySearchView(), BorderLayout.EAST);
        }
        return mSearchPanel;
    }
}
