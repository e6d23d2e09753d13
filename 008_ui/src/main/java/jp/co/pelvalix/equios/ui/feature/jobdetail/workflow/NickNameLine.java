/*
 * A setting line pairing a label with a combo box of printer nicknames, where each item's display
 * text and value are the same nickname. initConstract sets the label text from the language
 * resource and registers help text for both components. setNickNameList and updateNickNameList
 * fill the combo while item listeners are suspended, so filling does not reach listeners given to
 * addItemListener. selectNickName selects by value and puts an error icon on the label when no
 * item matches. The label and combo are created lazily on first access.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.awt.event.ItemListener;

import javax.swing.JLabel;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.setting.coalition.JComboBoxCoalition;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.Validation;
import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelp;
import jp.co.pelvalix.equios.ui.feature.ticket.util.UIProperties;
import jp.co.pelvalix.equios.ui.resource.icon.feature.ticket.IconKeyTicket;

/**
 * ニックネームのラインです。
 * NickNameLineはプリンタのニックネームのラインです。
 *
 */
public class NickNameLine extends SimpleSettingPanel {

	/**
	 * 言語リソース
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * ニックネーム
	 */
	private String mNickName;

	/**
	 * ニックネームコンボボックス
	 */
	protected JComboBoxCoalition mCbxNickName;

	/**
	 * Created on first access; if that comes before initConstract it starts with empty text, which
	 * initConstract then replaces.
	 */
	private JLabel mNickNameLabel = null;

	/**
	 * コンストラクタです。
	 */
	public NickNameLine(LineHelp lineHelp) {
		super(lineHelp);
	}

	/**
	 * コンポーネント生成
	 */
	public void initConstract(UIProperties props, SimpleHelp help) {
		// Kept in mNickName so a label created later starts with the same text.
		mNickName = getLangResource().getPropertyAddColon("word.PrinterName");

		getLblNickName().setText(mNickName);

		// A null help skips registration; the label text is still set.
		if (help != null) {
			help.add(getLblNickName(), getLangResource().getProperty("help.PrinterName"));
			help.add(getCmbNickName(), getLangResource().getProperty("help.PrinterName"));
		}
		Validation valid = new Validation();
		valid.setNotNull(true);
	}

	private LangResource getLangResource() {
		return mResource;
	}

	/**
	 * 選択肢変更リスナー追加
	 * @param e
	 */
	public void addItemListener(ItemListener e) {
		getCmbNickName().addItemListener(e);
	}

	/**
	 * 選択されたプリンタを返します。
	 */
	public String getSelectedNickName() {
		// The value equals the display text here, because setNickNameList builds every item from
		// the same string twice.
		return getCmbNickName().getValue();
	}

	/**
	 * ニックネームラベルを返します。
	 */
	public JLabel getLblNickName() {
		if (mNickNameLabel == null) {
			mNickNameLabel = new JLabel(mNickName != null?mNickName:"");
		}
		return mNickNameLabel;
	}

	public JComboBoxCoalition getCmbNickName() {
		if (mCbxNickName == null) {
			mCbxNickName = new JComboBoxCoalition();
		}
		return mCbxNickName;
	}
	public boolean hasItem(){
		// True when at least one nickname is loaded.
		return getCmbNickName().getItemCount() > 0;
	}

	/**
	 * アイテムリスナを一時的に消す．
	 * @param invalid
	 */
	public void invalidItemListener(boolean invalid){
		getCmbNickName().invalidItemListener(invalid);
	}
	
	/**
	 * nickNameを選択する．
	 * 存在しないnickNameが設定された場合動作的にはエラーにはなる．
	 * @param nickName
	 */
	public void selectNickName(String nickName) {
		// Skips re-selection when the name is already selected, leaving the label icon as it is; a
		// null name falls through to the lookup.
		if(nickName != null && nickName.equals(getSelectedNickName())){
			// 既に入っている場合何もしない
			return;
		}
			
		// A failed lookup sets the error icon as the disabled icon too, so the mark stays visible
		// when the line is disabled.
		if (getCmbNickName().selectItemInValue(nickName)) {
			// プリンタ未定義ではない
			getLblNickName().setIcon(null);
			getLblNickName().setDisabledIcon(null);
		} else {
			getLblNickName().setIcon(ImageLoader.getImageIcon(IconKeyTicket.ERROR_16));
			getLblNickName().setDisabledIcon(ImageLoader.getImageIcon(IconKeyTicket.ERROR_16));
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The combo is switched explicitly along with the panel itself.
		getCmbNickName().setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * ニックネーム設定
	 * @param nicknames ニックネーム
	 */
	public void setNickNameList(String[] nicknames) {
		// getCmbNickName never returns null because it creates on demand; a null array changes
		// nothing, and duplicate names become separate items.
		if(nicknames != null && getCmbNickName() != null){
			getCmbNickName().invalidItemListener(true);
			for (int i=0; i<nicknames.length; i++) {
				getCmbNickName().addItem(new JComboBoxObject (nicknames[i], nicknames[i]));
			}
			// Listeners resume only after the last item is added.
			getCmbNickName().invalidItemListener(false);
		}
	}

	/**
	 * ニックネームリストを更新します。
	 * @param nicknames
	 */
	public void updateNickNameList(String[] nicknames) {
		if(getCmbNickName() != null){
			// Clearing happens outside the suspended window; passing null leaves the combo empty.
			getCmbNickName().removeAllItems();
			setNickNameList(nicknames);
		}
	}
}
