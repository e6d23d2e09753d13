/*
 * Extends the property tree table with a paper-specific input rule and a custom cell editor. For a
 * Paper's fold layout base point attribute, it swaps in an input configuration chosen by the
 * document's work style and the selected surface's face. Its editor begins editing on a single
 * click and clears the label icon of text field editors. The transaction is kept only when it is a
 * LayoutDocument, and that document supplies both work style and face.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.property;

import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.table.TableCellEditor;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IProperty;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ISurface;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITransaction;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.LayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ValueElement;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.PaperPlgInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWPropertyRecipientTreeTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JLabelTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellEditor;

/**
 * PROPERTYテーブルです。<br>
 */
public class PropertyTreeTable extends JFWPropertyRecipientTreeTable {
	
	/**
	 * Null whenever the current transaction is not a LayoutDocument; the base point configuration
	 * is then left as the superclass built it.
	 */
	private LayoutDocument doc = null;

	/**
	 * IPropertyProvider, ITransactionをセットします。<br>
	 */
	public void setPropertyProvider(IPropertyProvider provider, ITransaction transaction) {
		// ITransaction判定
		if(transaction instanceof LayoutDocument){
			this.doc = (LayoutDocument)transaction;
		}else{
			// Clearing the field prevents a previous document's work style or surface from leaking
			// into a new non-layout transaction.
			this.doc = null;
		}
		super.setPropertyProvider(provider, transaction);
	}
	
	/**
	 * 座標のの場合、入力設定の変更を行います。<br>
	 */
	protected ValueElement getAttributeElement(IProperty prop, String attName) {
		ValueElement e = super.getAttributeElement(prop, attName);
		// 用紙時の設定の場合
		if (prop instanceof Paper && "Val.FoldLayoutArea.BasePt".equals(attName)) { //$NON-NLS-1$
			Paper paper = (Paper)prop;
			// The cast assumes a Paper's plugin info is a PaperPlgInfo.
			PaperPlgInfo info = (PaperPlgInfo)paper.getFWObjectPlgInfo();
			e = this.updateFoldLayoutAreaBasePt(info, e);
		}
		return e; 
	}
	
	/**
	 * 座標の入力設定を期の種類によって変更します。<br>
	 * 
	 * @param info
	 * @param e
	 * @return
	 */
	private ValueElement updateFoldLayoutAreaBasePt(PaperPlgInfo info, ValueElement e) {
		String workStyle = this.getWorkStyle();
		String face = this.getFace();
		// With no document, the work style is null, so the element is returned with its original
		// configuration.
		if (workStyle == null || face == null) {
			return e;
		}
		// The element from the superclass is changed in place, and the same instance is returned.
		e.setInputConfig(info.getFoldLayoutAreaBasePtConfig(workStyle, face));
		return e;
	}
	
	/**
	 * 現在のワークスタイルを取得します。<br>
	 * 
	 * @return　現在のワークスタイル
	 */
	private String getWorkStyle() {
		if(this.doc == null)return null;
		String workSytle = this.doc.getAttWorkStyle();
		return workSytle;
	}
	
	/**
	 * 選択されたサーフェスから現在の設定面を取得します。<br>
	 * 
	 * @return 選択されたサーフェスの表裏面
	 */
	private String getFace() {
		// デフォルトを設定
		String face = "Front"; //$NON-NLS-1$
		// The face falls back to Front when there is no document or no selected surface.
		if(this.doc == null)return face;
		ISurface surface = this.doc.getSelectSurface();
		if (surface == null) {
			return face;
		}
		return surface.getAttFace();
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWPropertyRecipientTable#createJFWTableCellEditor()
	 */
	protected TableCellEditor createJFWTableCellEditor(){
		return new JFWTableCellEditor(this){
			/* (非 Javadoc)
			 * @see jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellEditor#createEditorModel()
			 */
			protected jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellEditor.EditorModel createEditorModel() {
				return new EditorModel(){

					/* (非 Javadoc)
					 * @see jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellEditor.EditorModel#isCellEditable(java.awt.event.MouseEvent, jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement)
					 */
					protected boolean isCellEditable(MouseEvent e, IElement element) {
						// A mouse event with one or more clicks starts editing, so a single click
						// is enough.
						if(e.getClickCount() >= 1) return true;
						return false;
					}
					
					/* (非 Javadoc)
					 * @see jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellEditor.EditorModel#getEditor()
					 */
					@Override
                    protected JComponent getEditor() {
						JComponent editor = super.getEditor();
						// Only JLabelTextField editors lose their label icon; other editor
						// components are returned as they are.
						if (editor instanceof JLabelTextField) {
							((JLabelTextField)editor).getLabel().setIcon(null);
						}
						return editor;
					}
				};
			}
		};
	}
	
}
