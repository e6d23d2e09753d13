/*
 * Shows one section's imposition frame inside a padded border layout and keeps that frame's edit
 * button, select button and edit card in step with the section's imposition type, the
 * combined-section flag and the user's rights. The caller sets the type and the flag through the
 * two setters and then calls enableImpEditButtons, which reads them; the constructor only stores
 * the frame and the edit mode. A lazily built section-name field limits its content by byte length
 * and forwards every mouse event it gets to its parent container.
 */
package jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobproperty.JobPropertyDialog;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;

/**
 * セクション設定パネル
 */
public class SectionSettingPanel extends JPanel {
	protected JButton mBtnDelete;
	/** セクションの表示名称ラベル */
	private JLabel mLblSectionName;
	/** セクションの表示名称フィールド */
	private JTextField mTxtSectionName;
	/** このセクションに対応する面付情報 */
	private AbstImposiInfoFrame mFrmPnlImposi;
	/** 合紙セクションを含むか */
	private boolean mIsCombinedSectionInclude = false;
	/** 
	 * 面付タイプ<br>
	 * "Normal"・"None"・"CutAndStack" など<br>
	 */
	private String mImpositionType = "Normal";
	/**
	 * Edit mode of the owning dialog; any value other than DISPLAY counts as editing when
	 * enableImpEditButtons decides the edit button.
	 */
	private JobPropertyDialog.EDITMODE mEditMode;
	/** リソース */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobproperty/jobproperty.res");
	/**
	 * コンストラクタ
	 */
	public SectionSettingPanel (
			SettingSectionSelectionMediator argMediator,
			JobPropertyDialog.EDITMODE argEditMode ,
			final boolean aIsCombinedSectionInclude,
			AbstImposiInfoFrame argFrmPnlImposi) {
		super();
		// The frame must be stored before initComponents, which adds it to this panel through
		// getFramePnlImposi.
		mFrmPnlImposi = argFrmPnlImposi;
		this.mEditMode = argEditMode;
		initComponents();
		// Building the section-name field here as a side effect means it exists, with mouse
		// forwarding attached, before any caller asks for it.
		bindMouseEventManipulator();
	}
	
	public void setIsCombinedSectionInclude(boolean aIsCombinedSectionInclude){
		mIsCombinedSectionInclude = aIsCombinedSectionInclude;
	}
	
	/**
	 * 面付タイプを設定する。
	 * @param argImpType String
	 */
	public void setImpositionType(String argImpType) {
		mImpositionType = argImpType;
	}

	/**
	 * 面付編集 面付選択 ボタンの enabled 状態を更新<br>
	 */
	public void enableImpEditButtons() {
		// 面付編集ボタン
		// 面付選択ボタン
		boolean isEnableSelectedButton = true, isEditEnableButton = true;
		
		// Selecting another imposition is only offered for the "Normal" type of a section without
		// combined sections; editing is blocked for combined sections and for "None", so
		// "CutAndStack" keeps edit but loses select.
		if( !mImpositionType.equals("Normal") || mIsCombinedSectionInclude) isEnableSelectedButton = false;
		if( mIsCombinedSectionInclude || mImpositionType.equals("None") ) isEditEnableButton = false;
		
		boolean isEditMode = ( mEditMode != JobPropertyDialog.EDITMODE.DISPLAY );
		// 面付名が未設定の場合は編集モードと権限で判定する
		if ( isEditEnableButton ) {
			// Once an imposition name is shown, the edit button stays on even in DISPLAY mode;
			// with an empty name it needs a non-DISPLAY mode and the edit right.
			isEditEnableButton = (!getFramePnlImposi().getLblImposiName().getText().equals(""))? true : isEditMode && AuthorizerProxy.getInstance().isUsable( FunctionKeys.getFunction_Job_Imposition_Edit() ) ;
		}
		if (isEnableSelectedButton) {
			// A select button already allowed by type still needs the select right, whatever the
			// edit mode.
			isEnableSelectedButton = AuthorizerProxy.getInstance().isUsable( FunctionKeys.getFunction_Job_Imposition_Select() );
		}
		getFramePnlImposi().getBtnImpEdit().setEnabled(isEditEnableButton);
		getFramePnlImposi().getBtnImpSelect().setEnabled(isEnableSelectedButton);
		// Only the two special types show the edit card, and the card whose name equals the type
		// string is brought to the front; for any other type the card panel is hidden.
		if ("CutAndStack".equals(mImpositionType) || "None".equals(mImpositionType)) {
			getFramePnlImposi().getPnlEditCard().setVisible(true);
			( (CardLayout)getFramePnlImposi().getPnlEditCard().getLayout() ).show( getFramePnlImposi().getPnlEditCard() , mImpositionType);
		}
		else {
			getFramePnlImposi().getPnlEditCard().setVisible(false);
		}
	}
	
	private void initComponents() {
		this.setBorder( new EmptyBorder(10 , 10 , 10 , 10) );
		// レイアウトの設定
		this.setLayout(new BorderLayout());
		
		add( getFramePnlImposi() );
		
		ArrayList<Component> labels = new ArrayList<Component>();
		// システム製品コードによって判定
		if( SystemProductInfoHolder.getSystemProductInfo().getSystemProductCode() != 201 ) {
			// Only the section-name label is collected, and only when the product code differs
			// from 201, so the width matching below may receive an empty list.
			labels.add(getLblSectionName());
		}
		
		// ラベルサイズを合わせる
		ComponentUtilities.setAllCompWidthMaxSize(labels);
	}

	/**
	 * 面付表示パネルを返す
	 */
	public AbstImposiInfoFrame getFramePnlImposi(){
		return mFrmPnlImposi;
	}
	
	public JTextField getTxtSectionName(){
		if( mTxtSectionName == null){
			mTxtSectionName = new JTextField(45){
				@Override
				public void replaceSelection(String argContent){
					// The proposed text is the current text with the selection replaced by the
					// insert, and its byte length in the platform default charset is compared with
					// the configured limit. With a limit of 10, "abcdefgh" and no selection,
					// typing "xyz" gives 11 bytes, so an empty string is inserted and the text
					// stays as it is. With "cd" selected, pasting "wxyz" gives "abwxyzefgh", which
					// is 10 bytes and is accepted.
					Integer listMaxByteSize = SysResourceHolder.getCommonResource().getPropertyInt("max.byte.length.job.JobName");
					String newString = getText().substring(0, getSelectionStart()) + argContent
							+ getText().substring(getSelectionEnd());
					String target = (listMaxByteSize < newString.getBytes().length)? "" :argContent;
					super.replaceSelection(target);
				}
			};
			mTxtSectionName.getDocument().addDocumentListener( new DocumentListener(){
				public void changedUpdate(DocumentEvent e){
					check(e);
				}
				public void insertUpdate(DocumentEvent e) {
					check(e);
				}
				public void removeUpdate(DocumentEvent e) {
					check(e);
				}
				private void check(DocumentEvent argEvent){
				}
			});
			
		}
		return mTxtSectionName;
	}
	/**
	 * セクションの表示名称ラベルを返す
	 * @return セクションの表示名称ラベル
	 */
	private JLabel getLblSectionName(){
		if( mLblSectionName == null ){
			mLblSectionName = new JLabel( mResource.getPropertyAddColon( "word.SectionName") );
		}
		return mLblSectionName;
	}
	private void bindMouseEventManipulator() {
		new MouseEventManipulator().delegateMouseEventsToParent(getTxtSectionName());
	}
	
	private class MouseEventManipulator {
		public void delegateMouseEventsToParent(Component aComponent) {
			aComponent.addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent aEvent) {
					passToParent(aEvent);
				}
				public void mouseEntered(MouseEvent aEvent) {
					passToParent(aEvent);
				}
				public void mouseExited(MouseEvent aEvent) {
					passToParent(aEvent);
				}
				public void mousePressed(MouseEvent aEvent) {
					passToParent(aEvent);
				}
				public void mouseReleased(MouseEvent aEvent) {
					passToParent(aEvent);
				}
			});
			aComponent.addMouseMotionListener(new MouseMotionListener() {
				public void mouseDragged(MouseEvent aEvent) {
					passToParent(aEvent);
				}
				public void mouseMoved(MouseEvent aEvent) {
					passToParent(aEvent);
				}
			});
		}
		private void passToParent(MouseEvent aEvent) {
			// The event is rebuilt with the parent as its source and the point converted into the
			// parent's coordinates, so parent listeners see positions as if the event had landed
			// on the parent; id, time, modifiers, click count and popup flag are copied unchanged.
			Component source = (Component)aEvent.getSource();
			Component parent = source.getParent();
			Point convertPoint = SwingUtilities.convertPoint(
					source
					, aEvent.getPoint()
					, parent
			);
			parent.dispatchEvent(
					new MouseEvent(
							parent
							, aEvent.getID()
							, aEvent.getWhen()
							, aEvent.getModifiers()
							, convertPoint.x
							, convertPoint.y
							, aEvent.getClickCount()
							, aEvent.isPopupTrigger()
					)
			);
		}
	}

}
