/*
 * Keeps an OK button enabled only while every text component in the given map is disabled or holds
 * text its Validator accepts. The constructor registers this object as a document and property
 * listener on each component and as a mouse listener on the button. It then sorts the components
 * into a legal and an illegal list and sets the button. After that, text inserts and removals and
 * enabled changes move single components between the lists, and the button is enabled when the
 * legal list holds all of them.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.event;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import jp.co.pelvalix.equios.eqimp.impdetail.common.log.Logger;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

public class ValidateDocumentListener implements DocumentListener,PropertyChangeListener,MouseListener{

	/** ロガー */
	private static Logger mLogger = SystemManager.log();

	/** コンポーネントとそのコンポーネントに対応したバリデーター */
	private Map mComponent2Validator;

	/** バリデーターの数 */
	private int mGroupSize;

	/** 正当なコンポーネットのリスト */
	private List mLegalComponentList;

	/** 不正なコンポーネットのリスト */
	private List mIllegalComponentList;

	/** OKボタン */
	private JButton mOKbutton;

	/** 無効 */
	private boolean unenable;

	/** OKボタンがクリックされたか */
	private boolean mButtonClicked;

	/**
	 * ドキュメントイベントリスナー設定
	 */
	private void addListener(){

		for(Iterator it = mComponent2Validator.keySet().iterator();it.hasNext();){
			JTextComponent comp = (JTextComponent)it.next();
			comp.getDocument().addDocumentListener(this);
			comp.addPropertyChangeListener(this);
		}

	}

	/**
	 * コンポーネントを2つのリストに分けてフィールドに格納する
	 */
	private void divideComponentGroup(){

		for(Iterator it = mComponent2Validator.keySet().iterator();it.hasNext();){
			JTextComponent comp = (JTextComponent)it.next();

			// Runs after both lists are created in the constructor. A disabled component goes to
			// the legal list whatever its text.
			if(!((Validator)mComponent2Validator.get(comp)).validate(comp.getText()) && comp.isEnabled()){
				mIllegalComponentList.add(comp);
			}
			else{
				mLegalComponentList.add(comp);
			}

		}
	}

	/**
	 * コンストラクタ<br>
	 * @param component2Validator コンポーネントとそのコンポーネントに対応したバリデーター
	 * @param OKbutton OKボタン
	 */
	public ValidateDocumentListener(Map component2Validator,JButton OKbutton){

		super();
		this.mComponent2Validator = component2Validator;
		this.mOKbutton = OKbutton;
		OKbutton.addMouseListener(this);
		mGroupSize = component2Validator.keySet().size();

		mLegalComponentList = new LinkedList();
		mIllegalComponentList = new LinkedList();

		addListener();
		divideComponentGroup();
		setButtonEnable();

	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#changedUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void changedUpdate(DocumentEvent e) {

	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#insertUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		mLogger.debug("insertUpdate");
		processUpdate(e);
	}

	/* (non-Javadoc)
	 * @see javax.swing.event.DocumentListener#removeUpdate(javax.swing.event.DocumentEvent)
	 */
	@Override
	public void removeUpdate(DocumentEvent e) {
		mLogger.debug("removeUpdate");
		processUpdate(e);
	}

	/**
	 * 内容入力共通処理
	 * @param e ドキュメントイベント
	 */
	private void processUpdate(DocumentEvent e){

		if(unenable){
			return;
		}

		Document doc = e.getDocument();

		for(Iterator it = mComponent2Validator.keySet().iterator();it.hasNext();){

			JTextComponent comp = (JTextComponent)it.next();
			// Matches by document identity, so every component sharing the changed document is
			// rechecked.
			if(doc == comp.getDocument()){
				// A disabled component counts as legal, as in divideComponentGroup and
				// propertyChange.
				if(!((Validator)mComponent2Validator.get(comp)).validate(comp.getText()) && comp.isEnabled()){
					moveToIllegalComponentList(comp);
				}
				else{
					moveTolegalComponentList(comp);
				}
			}
		}

		setButtonEnable();

	}

	/**
	 * コンポーネントを正常リストに移動する
	 * @param compo コンポーネント
	 */
	private void moveTolegalComponentList(Component compo){

		// A component already in the legal list is left alone, so repeated passes for the same
		// state change nothing.
		if(mIllegalComponentList.contains(compo)){
			mLegalComponentList.add(mIllegalComponentList.remove(mIllegalComponentList.indexOf(compo)));
		}
	}

	/**
	 * コンポーネントを異常リストに移動する
	 * @param compo コンポーネント
	 */
	private void moveToIllegalComponentList(Component compo){

		if(mLegalComponentList.contains(compo)){
			mIllegalComponentList.add(mLegalComponentList.remove(mLegalComponentList.indexOf(compo)));
		}
	}

	/**
	 * ボタンの使用可否設定
	 */
	private void setButtonEnable(){

		// Example: with three components of which one is illegal, 2 != 3 and the button is
		// disabled. Once that text passes, 3 == 3 and it is enabled.
		boolean enable = mLegalComponentList.size() == mGroupSize;
		mOKbutton.setEnabled(enable);
	}

	/**
	 * @param unenable unenable を設定
	 */
	public void setUnenable(boolean unenable) {
		this.unenable = unenable;
	}

	/* (non-Javadoc)
	 * @see java.beans.PropertyChangeListener#propertyChange(java.beans.PropertyChangeEvent)
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		java.awt.Component src = (java.awt.Component)evt.getSource();

		// Uses the new enabled value rather than isEnabled(). Enabling with invalid text moves the
		// component to illegal, and disabling always moves it to legal.
		if(mComponent2Validator.containsKey(src) && evt.getPropertyName().equals("enabled")){
			boolean newValue = ((Boolean)evt.getNewValue()).booleanValue();
			String txt = ((JTextComponent)src).getText();
			Validator ptn = (Validator)mComponent2Validator.get(src);
			if(newValue && !ptn.validate(txt)){
				moveToIllegalComponentList(src);
			}else{
				moveTolegalComponentList(src);
			}
		}
		// Runs for every property change, not just enabled ones.
		setButtonEnable();
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent e) {}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent e) {}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(MouseEvent e) {
		mButtonClicked = true;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(MouseEvent e) {
		mButtonClicked = false;
	}

}
