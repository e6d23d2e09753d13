/*
 * A button group that relays each item event from any member to every member, so when the
 * selection moves between radio buttons all linked components are recomputed. Members implementing
 * Coalition get the event through itemStateChanged. For other buttons, each of their own item
 * listeners is called with it, except this group. Buttons can also be looked up by action command.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.coalition;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * JRadioButton連携機能対応用のGroupボタン <br>
 * ボタンの状態変更を知らせる手段としてItemEvent利用しているので、登録するボタンはすべて JRadioButtonかこのクラスでラップしていないと連携動作しない。<br>
 * （JRadioButtonやJRadioButtonCoalitionの動作を利用してて、自分でコントロールしない場合は JRadioButtonCoalitionのように<br>
 * 自分でItemEvent発行処理するように作らなければならない）
 *<br>
 *
 */
public class JGroupCoalition extends ButtonGroup implements ItemListener{

	/** 登録Coalitionリスト */
	private List mCoalitionList = new ArrayList();

	/**
	 * 連携コンポーネント追加
	 * @param component
	 */
	public void addCoalition(Coalition component){

		// JRadioButton
		if(component instanceof AbstractButton){
			// A Coalition that is not a button, such as a combo box, is only relayed to and never
			// takes part in the exclusive selection.
			super.add((AbstractButton) component);
		}

		mCoalitionList.add(component);
		component.addItemListener(this);
	}

	/**
	 * ボタン追加
	 * @param component
	 */
	public void add(AbstractButton component){
		super.add(component);
		mCoalitionList.add(component); //JRadioButton を Coalitionとして扱うため
		component.addItemListener(this);
	}

	/**
	 * ボタン追加
	 * @param command
	 * @param component
	 */
	public void add(String command, AbstractButton component){

		if (component != null) {
			component.setActionCommand(command);
			super.add(component);
			mCoalitionList.add(component); //JRadioButton を Coalitionとして扱うため
			component.addItemListener(this);
		}
	}

	/**
	 * 選択されたRadioButtonで連携コンポーネントの編集状態を設定する
	 */
	public void itemStateChanged(ItemEvent e) {
		// Coalition（JRadioButton, JRadioButtonCoalition）の状態を変更
		synchronized (mCoalitionList) {
			Iterator iterator = mCoalitionList.iterator();
			while (iterator.hasNext()) {
				Object component = iterator.next();
				// A ClassCastException marks a plain button; its listeners then get an event whose
				// source is the button that changed, not their own button.
				try{

					((Coalition) component).itemStateChanged(e);
				}catch (ClassCastException ce) {
					// 通常JRadioButton対応
					ItemListener[] itemList = ((AbstractButton) component).getItemListeners();
					if (itemList != null) {
						for (int i = 0 ; i < itemList.length ; i++) {
							// Skipping this group keeps the event from being relayed back into
							// itself endlessly.
							if (itemList[i] != this) {
								itemList[i].itemStateChanged(e);
							}
						}
					}
				}
			}
		}
	}


	/**
	 * 選択ボタンを返す
	 * @return アクションコマンドが一致するボタン、なければnull
	 */
	public JRadioButtonCoalition getRadioButtonCoalition(String key){

		// Returns the first JRadioButtonCoalition whose action command equals key; other member
		// types are skipped, and a null key gives null.
		if(key != null){
			synchronized(mCoalitionList){
				Iterator iterator = mCoalitionList.iterator();
				while (iterator.hasNext()) {
					try{
						JRadioButtonCoalition component = (JRadioButtonCoalition) iterator.next();
						String actionKey = component.getActionCommand();
						if(actionKey != null){
							if(actionKey.equals(key)){
								return component;
							}
						}
					}catch (ClassCastException e){
						// Nothing to do
					}
				}
			}
		}
		return null;
	}
}
