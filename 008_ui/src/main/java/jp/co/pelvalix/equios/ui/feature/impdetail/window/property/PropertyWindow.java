/*
 * Shows a PropertyTreeTable inside a scroll pane and acts as a property recipient by forwarding
 * the provider and transaction straight to that table. The table and scroll pane are created
 * lazily, once, and cached, and the scroll pane is built through getTreeTable so both wrap the
 * same table. When the window is deactivated, any cell edit in progress is finished or removed so
 * no editor stays open. The window reports itself as not windowable and puts default focus on the
 * table.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.property;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITransaction;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.IButtonIcon;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.ButtonIcon;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.common.FWWindow;
import jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail.IconKeyImpDetail;

/**
 * PROPERTY領域のウィンドウを制御するクラス<br>
 */
public class PropertyWindow extends FWWindow implements IPropertyRecipient {
	
	/** ウィンドウ上のPropertyTreeのテーブル */
	private PropertyTreeTable mTreeTable;

	/**
	 * Created on the first getIcon call and reused after that.
	 */
	private ButtonIcon mButtonIcon;

	/**
	 * ツリーテーブルのスクロールペイン
	 */
	private JScrollPane mScrollPane;
	
	/**
	 * PropertyWindow
	 */
	public PropertyWindow() {
		// Building the components in the constructor means the table exists before any
		// setPropertyProvider call arrives.
		this.initialize();
	}

	/** Propertyコンポーネントの初期化 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		// Added with no constraint, the scroll pane takes the BorderLayout centre and fills the
		// window.
		this.add(this.getScrollPane());
		// Runs after the scroll pane is added, so the components it walks are already in place.
		this.setFocusListenerToComponents();
	}
	
	/**
	 * スクロールペインの取得します。
	 */
	private JScrollPane getScrollPane(){
		if(this.mScrollPane == null){
			PropertyTreeTable treeTable = this.getTreeTable();
			this.mScrollPane = new JScrollPane(treeTable);
			// The table is given its enclosing scroll pane so it can refer back to it.
			treeTable.setScrollPaneObserver(this.mScrollPane);
			// The pane and both scroll bars are made non-focusable so focus traversal cannot land
			// on them.
			this.mScrollPane.setFocusable(false);
			this.mScrollPane.getHorizontalScrollBar().setFocusable(false);
			this.mScrollPane.getVerticalScrollBar().setFocusable(false);
		}
		return this.mScrollPane;
	}

	/**
	 * IComponentInfoの設定
	 */
	public void setComponentInfo(IComponentInfo parInfo) {
		super.setComponentInfo(parInfo);
	}

	/**
	 * テーブルを取得
	 * 
	 * @return
	 */
	private PropertyTreeTable getTreeTable() {
		if (null == mTreeTable) {
			mTreeTable = new PropertyTreeTable();
			// ヘッダのデフォルトレンダラにデフォルトフォントを設定しておく.
			Object obj = mTreeTable.getTableHeader().getDefaultRenderer();
			if (obj instanceof Component) {
				((Component) obj).setFont(SystemManager.font().getDefaultFont());
			}
		}
		return mTreeTable;
	}

	/**
	 * タイトルを取得します。 ユーザがGUIで見るタイトル。
	 * 
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JShowNorthController#getTitle()
	 */
	public String getTitle() {
		return ImpDetailResource.getValue("word.Window.Property");
	}

	/**
	 * @param provider
	 * @param transaction
	 * @see jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient#setPropertyProvider(jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider, jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITransaction)
	 */
	public void setPropertyProvider(IPropertyProvider provider, ITransaction transaction) {
		getTreeTable().setPropertyProvider(provider, transaction);
	}

	public void notifyDeactived(){
		super.notifyDeactived();
		
		PropertyTreeTable table = this.getTreeTable();

		// When an editor is active, editingStopped is sent to finish the edit; if the table still
		// reports editing afterwards, removeEditor drops the editor.
		TableCellEditor editor = table.getEditingCellEditor();
		if(editor != null){
			table.editingStopped(new ChangeEvent(editor));
			if(table.isEditing())
				this.getTreeTable().removeEditor();
		}
		// The table is repainted on every deactivation, whether or not an edit was open.
		table.repaint();

	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.common.IElement#getIcon()
	 */
	public IButtonIcon getIcon() {
		// The gray image serves as both the normal and the disabled icon, and the colour image as
		// the selected icon.
		if (this.mButtonIcon == null) {
			this.mButtonIcon = new ButtonIcon();
			this.mButtonIcon.setIcon(
					ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
			this.mButtonIcon.setSelectedIcon(
					ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE));
			this.mButtonIcon.setDisabledIcon(
					ImpDetailResource.getImageIcon(IconKeyImpDetail.IMPDETAIL_OBJTREE_GRAY));
		}
		return this.mButtonIcon;
	}

	/**
	 * The base class uses this value as the window's default priority.
	 */
	protected int getDefaultPriority() {
		return 2;
	}

	/**
	 * Focus given to the window goes to the property table.
	 */
	protected Component getDefaultFocusComponent(){
		return this.getTreeTable();
	}

	/**
	 * @return Windowableか判定します。<br>
	 */
	public boolean isWindowable() {
		// Returning false marks this window as not windowable.
		return false;
	}
	
}
