/*
 * Modal dialog that wraps a MarkManagerPanel built from a map of mark types to editor factories
 * and forwards selection and category-visibility calls to that panel. With fewer than four types,
 * the first key picks a specific manager title. With four or more, or for a type without a case,
 * it uses the general mark manager title. Window size and location are restored from the
 * "MarkManagerDlg" GUI properties each time the dialog is shown and saved back in dispose. Table
 * components get a MarkSelectionListener wired to the popup preview manager and to one lazily
 * created accessory preview panel.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.ImpEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.listener.MarkSelectionListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;

/**
 * マーク管理ダイアログのクラス
 *
 */
public class MarkManagerDlg extends AbstractImpManagerDlg {


	/** アクセサリプレビューパネル */
	private AccessoryPreviewPanel mPnlAccessoryPreview;

    /**
     * Holds the size and location remembered between openings; it is read in componentShown and
     * written in dispose.
     */
    private GUIProperties mGuiProperties = GUIPropHolder.getGUIProp("MarkManagerDlg");

	public MarkManagerDlg(JDialog _parent,Map<Mark.TYPE, ImpEditorFactory> _marks){
		super(_parent,new MarkManagerPanel(_marks));
		// init runs after the superclass constructor has installed the panel, so both constructors
		// get the same listener and modality.
		this.init();
	}

	public MarkManagerDlg(JFrame _parent,Map<Mark.TYPE, ImpEditorFactory> _marks) {
		super(_parent,new MarkManagerPanel(_marks));
		this.init();
	}

	@Override
	protected String getDialogTitle() {
		//  MarkのＴＹＰＥが例えば一つならばTYPEそのものをタイトルとする。
		if(((MarkManagerPanel)getPanel()).getMarkEditorFactoryMap().keySet().size()<4){
			Mark.TYPE type = (Mark.TYPE)((MarkManagerPanel)getPanel()).getMarkEditorFactoryMap().keySet().toArray()[0];
			switch(type){
				case REGISTER_MARK :
					return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.RegisterMarkManager");
				case SPINE_MARK :
					return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.SpineMarkManager");
				case COLOR_BAR :
					return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.ColorBarManager");
				case INFORMATION :
					return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.InformationManager");
					//ダイアログ上で見分けるのは不可能
				case SIMPLE_ACCESSORY : 
				case ACCESSORY :
				case COMMENT :					
					return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.OtherAccessoryManager");
				case BARCODE :
					return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.BarcodeManager");
				default : 
					break;
			}
		}		
		return LangResourceHolder.getResource("/feature/impositionmgr/impositionmgr.res").getProperty("word.MarkManager");

	}

	@Override
	public void dispose() {
        // The size and location are stored before super.dispose, while the window still has the
        // user's last layout.
        mGuiProperties.setWindowSize(super.getSize());
        mGuiProperties.setWindowLocation(super.getLocation());
        super.dispose();
    }

	private void init(){
		addComponentListener(new ComponentAdapter() {

		    @Override
		    public void componentShown(ComponentEvent e) {
		        // A stored size with zero width or height is treated as absent, and pack sizes the
		        // dialog from its content instead.
		        Dimension d = mGuiProperties.getWindowSize(new Dimension());
                if(d.width != 0 && d.height != 0) setSize(d);
                else pack();

                // A null location, the default passed here, places the dialog relative to its
                // parent.
                Point p = mGuiProperties.getWindowLocation(null);
                if(p == null) setLocationRelativeTo(MarkManagerDlg.this.getParent());
                else setLocation(p);
		    }
		});

		// Because the dialog is modal, a caller's setVisible(true) blocks until it closes, so the
		// selection getters can be read right afterwards.
		setModal(true);
	}

	/**
	 * マークを選択状態にする
	 */
	public void selectMarkType(Mark.TYPE _type,String _subType){
		((MarkManagerPanel)getPanel()).selectMarkType(_type, _subType);
	}

	/**
	 * 選択されたマークを取得する
	 */
	public Mark.TYPE getSelectedMarkType(){
		// Selection is read from the panel at call time, so it reflects the panel's state when the
		// dialog closed.
		return ((MarkManagerPanel)getPanel()).getSelectedMarkType();
	}

	/**
	 * 選択されたマークのサブタイプを取得する
	 */
	public String getSelectedMarkSubType(){
		return ((MarkManagerPanel)getPanel()).getSelectedMarkSubType();
	}

	/**
	 * TReeなどのカテゴリーを表示するか否かを設定します。
	 * @param _isVisible treeおよびsplitPanerを一時的に非表示とするか否か
	 */
	public void setCategoryTreeVisible(boolean _isVisible){
		((MarkManagerPanel)getPanel()).setCategoryTreeVisible(_isVisible);
	}

	/**
	 * サブカテゴリーを表示するか否かを設定します
	 */
	public void setSubCategoryVisible(String _category,boolean _isDisp,String... _subCategory){
		((MarkManagerPanel)getPanel()).setSubCategoryVisible(_category,_isDisp,_subCategory);
	}

	/**
	 * リーフ要素のみ選択可とするメソッド。
	 */
	public void setSelectableLeafOnly(){
		((MarkManagerPanel)getPanel()).setSelectableLeafOnly();
	}
	/**
	 * 選択リスナーを作成する
	 */
	protected MarkSelectionListener createSelectionListener(JComponent _component){
		// Only JXTableEx components get a listener; any other component, or null, yields null.
		if(_component!= null && _component instanceof JXTableEx){
			return new MarkSelectionListener((JXTableEx)_component,getPopupPreviewManager(),getPnlAccessoryPreview());
		}
		return null;
	}

	/**
	 * アクセサリプレビューパネルを取得する。
	 */
	public AccessoryPreviewPanel getPnlAccessoryPreview() {
		// Created on first use and then shared by every listener this dialog creates, so all
		// tables preview into the same panel.
		if (mPnlAccessoryPreview == null) {
			mPnlAccessoryPreview = new AccessoryPreviewPanel();
		}
		return mPnlAccessoryPreview;
	}



}
