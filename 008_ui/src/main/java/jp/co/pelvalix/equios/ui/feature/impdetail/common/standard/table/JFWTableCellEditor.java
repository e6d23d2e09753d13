/*
 * Edits IElement cells of a JFWTable with a text field or a combo box, chosen from the element's
 * input config. The table first calls isCellEditable, where the inner EditorModel finds the
 * element under the event, stores it and clears the cached editor. getTableCellEditorComponent
 * then builds the editor from that stored element, not from its value argument. The text field and
 * the combo box are each created once and reused. checkInputValue validates the editor's input and
 * writes it back into the element, and getCellEditorValue returns the element itself.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.CalculateInputVerifier;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JLabelTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * テーブルセルのエディタです。
 * 
 */
public class JFWTableCellEditor extends AbstractCellEditor implements TableCellEditor, ILogicalAge {

	private EditorModel mEditorModel;
	private CalculateInputVerifier mInputVerifier;
    private String mLogicalAge;
    private JFWTable mTable = null;

	public JFWTableCellEditor(JFWTable table) {
        super();
        // Default logical age. getIcon passes this editor, as an ILogicalAge, to the element.
        this.mLogicalAge = "GENERAL";
        this.mTable = table;
    }

    protected JFWTable getTable() {
        return this.mTable;
    }

	public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column) {
		// A non-IElement value gets no editor component.
		if (!(value instanceof IElement)) {
        	return null;
        }
    	// The editor is built from the element stored by the last isCellEditable call, so that
    	// call must come first.
    	JComponent editor = getEditorModel().getEditor();
    	if( editor == null) return null;
    	if( table != null) {
        	// Copies the table's focus listeners onto the editor, skipping those UiUtil.contains
        	// finds among the editor's listeners, so the reused component does not collect copies
        	// over repeated edits.
        	FocusListener[] editorListeners = editor.getFocusListeners();
        	FocusListener[] tableListeners = table.getFocusListeners();
        	if( tableListeners != null) {
        		for( int i = 0; i < tableListeners.length; i++) {
        			if( !UiUtil.contains( tableListeners[ i], editorListeners)) {
        				editor.addFocusListener( tableListeners[ i]);
        			}
        		}
        	}
    	}
        // A JLabelTextField takes the table font on its inner text field rather than on the
        // wrapper.
        if( editor instanceof JLabelTextField){
        	((JLabelTextField)editor).getTextFiled().setFont( table.getFont());
        }
        else{
        	editor.setFont( table.getFont());
        }
    	// Renders the same cell as unselected and unfocused and copies that background, for
    	// example the stripe color that JFWTableCellRenderer uses on an odd row.
    	Component com = getTableCellRendererComponent( table, value, false, false, row, column);
        if( com != null) editor.setBackground( com.getBackground());
        return editor;
    }

    private Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    	TableCellRenderer rdr = table.getCellRenderer( row, column);
    	if( rdr != null) {
    		return rdr.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	} else {
    		return null;
    	}
	}


	/**
	 * Returns the edited IElement, not the text. checkInputValue writes the text into it.
	 */
	public Object getCellEditorValue() {
		return getEditorModel().getCellEditorValue();
	}

    /**
     * Validates the current editor input against the stored element, which isCellEditable must
     * already have set to a non-null element.
     */
    public boolean checkInputValue(){
    	IElement objIElement = getEditorModel().getElement();
    	return checkInputValue( objIElement);
    }

    private boolean checkInputValue( IElement objIElement){
		JComponent tempEditor = getEditorModel().getEditor();
    	String tempText = null;
    	IInputConfig cfg = objIElement.getInputConfig();
        if( tempEditor instanceof JLabelTextField){
        	JLabelTextField txt = (JLabelTextField)tempEditor;
        	// Number input first goes through the shared CalculateInputVerifier with its default
        	// reset to null, and the text is read only after verify has run on the field.
        	if( isTypeNumber( cfg)){
        		CalculateInputVerifier verifier = getCalculateInputVerifier();
        		verifier.setDefaultValue(null);
        		verifier.verify(txt.getTextFiled());
        		tempText = txt.getTextFiled().getText();
        	}
        	else{
        		tempText = txt.getTextFiled().getText();
        	}
        	// Two checks run in turn: one against the input config alone, then one against the
        	// element. On either failure the element's previous text is restored and selected for
        	// retyping, and the element is left unchanged.
        	if( !UiUtil.checkInputValue( null, tempText, cfg, tempEditor)){
        		txt.getTextFiled().setText( objIElement.getText());
        		txt.getTextFiled().selectAll();
				return false;
        	}
           	if( !UiUtil.checkInputValue( objIElement, tempText, tempEditor)){
        		txt.getTextFiled().setText( objIElement.getText());
        		txt.getTextFiled().selectAll();
				return false;
        	}
		}
        else if( tempEditor instanceof JComboBox){
        	// Combo input is the selected item cast to String. A failure reselects the element's
        	// previous text.
        	tempText = (String)((JComboBox)tempEditor).getSelectedItem();
        	if( !UiUtil.checkInputValue( null, tempText, cfg, tempEditor)){
        		((JComboBox)tempEditor).setSelectedItem( objIElement.getText());
				return false;
        	}
           	if( !UiUtil.checkInputValue( objIElement, tempText, tempEditor)){
        		((JComboBox)tempEditor).setSelectedItem( objIElement.getText());
				return false;
        	}
        }
	// Only input that passed both checks reaches this point and becomes the element's text.
	objIElement.setText( tempText);
	return true;
    }

    /**
     * Creates the verifier lazily, and the one instance is reused for every check.
     */
    private CalculateInputVerifier getCalculateInputVerifier() {
    	if( this.mInputVerifier == null){
    		this.mInputVerifier = new CalculateInputVerifier();
    	}
    	return this.mInputVerifier;
	}


	public boolean isCellEditable( EventObject eo) {
        return getEditorModel().isCellEditable( eo);
    }

    public boolean shouldSelectCell(EventObject eo) {
        return getEditorModel().shouldSelectCell( eo);
    }

    /**
     * The model is created lazily, so an overriding createEditorModel in a subclass takes effect
     * on first use.
     */
    private EditorModel getEditorModel() {
        if( mEditorModel == null) {
            mEditorModel = createEditorModel();
        }
        return mEditorModel;
    }

    protected EditorModel createEditorModel() {
        return new EditorModel();
    }

    public void setLogicalAge( String logicalage) {
        mLogicalAge = logicalage;
    }

    public String getLogicalAge() {
        return this.mLogicalAge;
    }

    /**
     * Returns null without an element. Otherwise the element picks the icon, given this editor.
     */
    protected Icon getIcon( IElement element) {
        if( element == null) return null;
        return element.getIcon( this);
    }

    /** タイプ「NUMBER」の場合<code>true</code>を返す。 */
    private boolean isTypeNumber(IInputConfig config){
    	// A missing config counts as not numeric.
    	if (config == null) return false;
    	return UiUtil.isEqual(config.getType(), "TYPE_NUMBER");
    }

    /**
     * Combo box whose arrow keys do not end editing: while VK_UP or VK_DOWN is processed, action
     * events carry ACTION_COMAND_UPDOWNKEY_PRESSED, which EditorModel.actionPerformed ignores.
     */
    class JComboBox2 extends JComboBox{
    	public static final String ACTION_COMAND_UPDOWNKEY_PRESSED = "UpDownKeyPressed";
		@Override
		public void processKeyEvent( KeyEvent evt){
			String saveActionCommand = this.actionCommand;
			if( evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN){
				this.actionCommand = ACTION_COMAND_UPDOWNKEY_PRESSED;
			}
			super.processKeyEvent(evt);
			// Enter fires one more action event with the normal command, which stops editing.
			if( evt.getKeyCode() == KeyEvent.VK_ENTER){
				fireActionEvent();
			}
			// Restores the command after each key, so later action events, such as a mouse pick,
			// carry the normal command.
			this.actionCommand = saveActionCommand;
		}
    }
     /**
      * Holds the element being edited and lazily builds the matching editor. It also acts as the
      * action listener of the combo box and the focus listener of the text field.
      */
     protected class EditorModel implements ActionListener, FocusListener, Serializable{

         private JLabelTextField mTxtFild;
         private JComboBox mCmbBox;

         private JComponent mEditor = null;
         private IElement mElement = null;

         /**
          * Changing the element drops the cached editor, so the next getEditor rebuilds it from
          * the new element's config and text.
          */
         public void setElement( IElement element) {
             this.mElement = element;
             setEditor( null);
         }

         protected IElement getElement() {
             return this.mElement;
         }

         public Object getCellEditorValue() {
             return JFWTableCellEditor.this.getEditorModel().getElement();
         }

         protected JComponent getEditor(){
        	 // Builds and fills the editor only when none is cached. A null element yields null.
        	 if( mEditor == null){
            	 IElement element = getElement();
            	 if( element == null) return null;
            	 IInputConfig cfg = element.getInputConfig();
            	 JComponent editor = getEditor( cfg);
            	 String text = element.getText();
            	 if( editor instanceof JLabelTextField){
            		 JLabelTextField jlabel = (JLabelTextField)editor;
            		 // A null text clears both the field and the icon.
            		 if( text == null){
                         jlabel.getTextFiled().setText( "");
                         jlabel.getLabel().setIcon( null);
            		 }
            		 else{
                		 // Numbers are shown through UiUtil.convertToLocale and other text as it
                		 // is, both with the element's icon.
                		 if( cfg != null && UiUtil.isEqual(cfg.getType(), "TYPE_NUMBER"))
                             jlabel.getTextFiled().setText( UiUtil.convertToLocale(element.getText()));
                		 else
                             jlabel.getTextFiled().setText( text.toString());
                         jlabel.getLabel().setIcon( getIcon( element));
            		 }
            	 }
            	 else if( editor instanceof JComboBox){
            		 JComboBox combo = (JComboBox)editor;
            		 // Items are replaced on every build because the one combo box is shared by
            		 // all elements. The element's text is then selected.
            		 combo.removeAllItems();
            		 String[] vals = cfg.getValueNameItems();
            		 for( int i = 0; i < vals.length; i++) combo.addItem( vals[ i]);
            		 combo.setSelectedItem( text);
            	 }
                 setEditor( editor);
        	 }
             return mEditor;
         }

         private JComponent getEditor( IInputConfig cfg){

        	 // A null config gives the shared text field as read-only, TYPE_STR and TYPE_NUMBER
        	 // give it as editable, and TYPE_SELECT gives the combo box. Any other type returns
        	 // null and so no editor.
        	 if( cfg == null){
        		 JLabelTextField txt = getJLabelTextField();
        		 txt.getTextFiled().setEditable( false);
        		 return txt;
        	 }

        	 String strType = cfg.getType();
        	 if( UiUtil.isEqual(strType, "TYPE_STR") || UiUtil.isEqual(strType, "TYPE_NUMBER")){
        		 JLabelTextField txt = getJLabelTextField();
        		 txt.getTextFiled().setEditable( true);
        		 return txt;
        	 }
        	 else if( UiUtil.isEqual(strType, "TYPE_SELECT")){
                 return getComboBox();
        	 }
        	 return null;
         }

         private void setEditor( JComponent editor) {
             this.mEditor = editor;
         }

         /**
          * Builds the editor for the clicked cell, sizes it to width 100 and the row height, and
          * lays it out so the label bounds are known. A click hits the icon when its x lies from
          * the cell's left edge to that edge plus the label's right edge: with the cell at x 200
          * and label bounds x 2, width 16, x from 200 to 218 hits.
          */
         private boolean isIconClicked(Point point, Object value) {

             JFWTable table = getTable();
             int row = table.rowAtPoint(point);
             int column = table.columnAtPoint(point);
             Component com = JFWTableCellEditor.this.
                     getTableCellEditorComponent( table, value, false, row, column);
             if( com instanceof JLabelTextField){
            	 com.setSize( 100, table.getRowHeight());
            	 com.doLayout();
	             JLabelTextField jlabel = (JLabelTextField)com;
	             Rectangle textFildBounds = table.getCellRect( row, column, false);
	             Rectangle labelIconBounds = jlabel.getLabel().getBounds();
	             if (textFildBounds.x <= point.x &&
	                     point.x <= (textFildBounds.x + labelIconBounds.x + labelIconBounds.width)) {
	                     return true;
	             }
            	 return false;
             }
             return false;
         }

         public boolean isCellEditable( EventObject eo) {
             if( eo == null) return false;
             // The event source must be a JFWTable, since it is cast before any check.
             JFWTable table = (JFWTable)eo.getSource();

             if( eo instanceof MouseEvent) {
                 MouseEvent me = (MouseEvent)eo;

                 // マウス位置のエレメントを取得。
                 IElement element = getElement( me);

                 if( element == null) return false;
                 setElement( element); //入力制御チェックといっしょにとる

                 // The element is already stored at this point, so even a refused edit changes
                 // what getElement and checkInputValue see.
                 if( !table.isEditable()) return false;
                 if( element.getInputConfig() == null) return false;
                 // Columns listed by getEditableFalseColumn are never editable.
                 if( UiUtil.contains( table.columnAtPoint( me.getPoint()), table.getEditableFalseColumn())){
                 	return false;
                 }

                 // A mouse edit needs a single click on an element that is already selected.
                 if( !isCellEditable( me, element)) return false;

                 // アイコンがクリックされていたら編集不可
                 return !isIconClicked( me.getPoint(), element);
             } else if (eo instanceof JFWTableEventObject) {
                 JFWTableEventObject tableEvent = (JFWTableEventObject)eo;
                 // イベントの行・列のエレメントを取得。
                 IElement element = getElement( tableEvent);
                 if (element == null) return false;
                 setElement( element);

                 if (!table.isEditable()) return false;
                 if( element.getInputConfig() == null) return false;
                 if( UiUtil.contains( tableEvent.getColumn(), table.getEditableFalseColumn())){
                 	return false;
                 }
                 return true;
             }

             // Events of any other kind, such as key events, pass without storing an element.
             return true;
         }

         protected boolean isCellEditable( MouseEvent me, IElement element) {
             // Subclasses can override this click rule.
             return element.isSelected() && me.getClickCount() == 1;
         }

         protected IElement getElement( MouseEvent me) {
             JTable table = (JTable)me.getComponent();
             Point p = me.getPoint();
             int row = table.rowAtPoint( p);
             int column = table.columnAtPoint( p);
             // Any exception from the lookup or the cast gives null, which makes isCellEditable
             // refuse.
             try {
             	return (IElement)table.getValueAt( row, column);
             } catch (Exception ex) {
             }
             return null;
         }

         protected IElement getElement( JFWTableEventObject tableEvent) {
             try {
             	return (IElement)((JTable)tableEvent.getSource()).
             		getValueAt( tableEvent.getRow(), tableEvent.getColumn());
             } catch (Exception ex) {
             }
             return null;
         }

         public boolean shouldSelectCell( EventObject eo) {
             // With a combo box editor a drag does not select the cell. Every other case selects.
             // Calling getEditor here may build the editor from the stored element.
             if( getEditor() instanceof JComboBox){
	             if( eo instanceof MouseEvent){
	                 MouseEvent me = (MouseEvent)eo;
	                 return (me.getID()!= MouseEvent.MOUSE_DRAGGED);
	             }
             }
             return true;
         }


         public void actionPerformed( ActionEvent e) {
        	 // Arrow-key events marked by JComboBox2 keep editing open. Any other command ends
        	 // editing.
        	 if( !e.getActionCommand().equals(JComboBox2.ACTION_COMAND_UPDOWNKEY_PRESSED)){
           		 JFWTableCellEditor.this.stopCellEditing();
        	 }
         }

         /**
          * Focus events are received but do nothing.
          */
         public void focusGained( FocusEvent e){
         }

         public void focusLost( FocusEvent e){
         }

         /**
          * The model is added as focus listener only when the field is created, so it is
          * registered once.
          */
         private JLabelTextField getJLabelTextField(){
			 if( this.mTxtFild == null){
				 this.mTxtFild = createJLabelTextField();
				 this.mTxtFild.getTextFiled().addFocusListener( JFWTableCellEditor.this.getEditorModel());
			 }
			 return this.mTxtFild;
         }

        /**
         * The model is added as action listener only at creation, so each selection reaches
         * actionPerformed once.
         */
        private JComboBox getComboBox(){
			 if( this.mCmbBox == null){
				 this.mCmbBox = createComboBox();
				 this.mCmbBox.addActionListener( JFWTableCellEditor.this.getEditorModel());
			 }
			 return this.mCmbBox;
		}

         protected JLabelTextField createJLabelTextField(){
        	 JLabelTextField txt = new JLabelTextField();
        	 txt.setOpaque(true);
        	 return txt;
         }

        /**
         * Returns a JComboBox2 so that arrow keys keep editing open.
         */
        protected JComboBox createComboBox(){
		 return new JComboBox2();
		}

     }
}
