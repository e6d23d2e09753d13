/*
 * Tree cell editor that chooses an editing component from each IElement's input config: a
 * label-plus-text-field for number, string or absent configs, a combo box for selection lists, and
 * an empty label for any other type. The element being edited is remembered when its component is
 * built, and getCellEditorValue later writes non-empty edited text back into that element before
 * delegating to the parent. isCellEditable refuses mouse-started edits on elements without an
 * input config.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.IMaxSize;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JLabelTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class JFWTreeCellEditor extends DefaultTreeCellEditor implements ILogicalAge, IMaxSize {

	/**
	 * Reused across edits; created on first need and given the tree font again on every call.
	 */
	private JLabelTextField mLabelTextField = null;
	private JComboBox mComboBox = null;
	/**
	 * Element of the current edit; getCellEditorValue writes back into it, and it is null when the
	 * last value passed in was not an IElement.
	 */
	private IElement mElement = null;
	private String mLogicalAge = null;
	public JFWTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer) {
		super(tree, renderer);
	}

	public JFWTreeCellEditor(JTree tree, DefaultTreeCellRenderer renderer, TreeCellEditor editor) {
		super(tree, renderer, editor);
	}

	public Component getTreeCellEditorComponent(JTree tree, Object value,
			 boolean isSelected, boolean expanded, boolean leaf, int row){
		// 表示用コンポーネントを取得する
		if( value instanceof IElement ){
			mElement = (IElement)value;

			// Stored in the parent's editingComponent field, which getCellEditorValue later reads
			// to find the edited text.
			editingComponent = getComponent((IElement)value);

			// 表示用コンポーネントを返す
			return editingComponent;
		}
		mElement = null;
		// A non-element value gets no editor component.
		return null;
	}

	private JComboBox getEditorComboBox(Object[] items){
		// A new combo box is built for each edit, so items from an earlier element never carry
		// over.
		mComboBox = new JComboBox(items);
		// コンポーネントにフォントを設定
		mComboBox.setFont(tree.getFont());
		return mComboBox;
	}

	private JLabelTextField getEditorTextField(){

		if( mLabelTextField == null ){
			// JLabelTextField インスタンス作成
			mLabelTextField = new JLabelTextField(15);
		}
		// ツリーのフォントを設定する
		mLabelTextField.getTextFiled().setFont(tree.getFont());
		mLabelTextField.getLabel().setFont(tree.getFont());

		return mLabelTextField;
	}

	private Component getComponent(IElement elm){

		// Element がnull の場合はJLabelTextFieldを返す.
		if( elm == null ){
			return getEditorTextField();
		}

		// InputConfig がnull のときはJLabelTextFieldを返す.
		if( elm.getInputConfig() == null){
			JLabelTextField component = getEditorTextField();
			component.getTextFiled().setText(elm.getText());
			component.getLabel().setIcon(elm.getIcon(this));
			return component;
		}

		// 各タイプによって編集用コンポに返すコンポーネントを変更する
		if( elm.getInputConfig().getType().equals("TYPE_NUMBER") ){
			JLabelTextField component = getEditorTextField();
			component.getTextFiled().setText(elm.getText());
			component.getLabel().setIcon(elm.getIcon(this));
			return component;
		}else if( elm.getInputConfig().getType().equals("TYPE_STR") ){
			JLabelTextField component = getEditorTextField();
			component.getTextFiled().setText(elm.getText());
			elm.getIcon(this);
			component.getLabel().setIcon(elm.getIcon(this));
			return component;
		}else if( elm.getInputConfig().getType().equals("TYPE_SELECT") ){
			// If the element's text is not one of the items, the combo box keeps its first item
			// selected.
			JComboBox component = getEditorComboBox(elm.getInputConfig().getValueNameItems());
			component.setSelectedItem(elm.getText());
			return component;
		}
		// デフォルト
		else{
			return new JLabel();
		}
	}

	public boolean isCellEditable(EventObject event) {
		if( event != null && event.getSource() instanceof JTree){
			// The event's tree becomes the editor's tree before the check, so one editor follows
			// whichever tree sent the event.
			setTree((JTree)event.getSource());
			if ((event instanceof MouseEvent)) {
				TreePath path = tree.getPathForLocation( ((MouseEvent)event).getX(), ((MouseEvent)event).getY() );
				if( path != null ){
					Object[] pathObjects = path.getPath();
					if( pathObjects != null ){
						// InputConfig がない要素は編集できない
						Object obj = pathObjects[pathObjects.length-1];
						if( obj instanceof IElement ){
							if( ((IElement)obj).getInputConfig() == null ){
								return false;
							}
						}
					}
				}
			}
		}
		return super.isCellEditable(event);
	}

	public Object getCellEditorValue(){
		String label = null;

		// Reads text from whichever component is active; any other component type leaves label
		// null, so nothing is written back.
		if( editingComponent instanceof JTextField ){
			label = ((JTextField)editingComponent).getText();
		}
		else if( editingComponent instanceof JLabelTextField ){
			label = ((JLabelTextField)editingComponent).getTextFiled().getText();
		}else if( editingComponent instanceof JComboBox ){
			label = (String)((JComboBox)editingComponent).getSelectedItem();
		}

		// 空白のときにはセットしない。
		if( !UiUtil.isEmpty(label) ){
			if( mElement != null ){
				mElement.setText(label);
			}
		}
		// The returned value is the parent's, not the edited label.
		return super.getCellEditorValue();
	}

	/**
	 * 論理年代をセットする.
	 * @param name
	 */
	public void setLogicalAge(String name){
		mLogicalAge = name;
	}

	/**
	 * 実行中の論理年代を返す.
	 * @see ILogicalAge
	 */
	public String getLogicalAge(){
		return mLogicalAge;
	}

	/**
	 * 最大幅を返す.
	 * @return -1
	 * @see IMaxSize
	 */
	public int getMaxWidth(){
		return -1;
	}

	/**
	 * 最大高さを返す.
	 * @return 最大高さ
	 * @see IMaxSize
	 */
	public int getMaxHeight(){
		// Height comes from the shared text field, which is created here if no edit has happened
		// yet.
		return getEditorTextField().getPreferredSize().height;
	}

	/**
	 * 編集開始処理を行うタイマーを停止する.
	 */
	public void stopEditTimer(){
		// 動作中の編集開始タイマーを停止させる
		if(timer != null ){
			// timer is the parent's edit-start timer; stopping it cancels an edit that a click has
			// scheduled but not yet begun.
			if( timer.isRunning()){
				timer.stop();
			}
		}
	}

}
