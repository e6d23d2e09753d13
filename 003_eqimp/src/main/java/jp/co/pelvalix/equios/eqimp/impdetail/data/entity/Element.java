package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.log.LogBundle;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;

/**
 * 画面エレメント<br>
 *
 */
public class Element implements IElement {

	private Map mIconMap = null;
	private Map mDisabledIconMap = null;
	private String mText = null;

	//IinputConfigメンバ変数
	private IInputConfig mInputConfig;
	//Selected
	private boolean mIsSelected;

	/**
	 * コンストラクタ<br>
	 */
	public Element() {
		initialize();
	}

	/**
	 * コンストラクタ<br>
	 *
	 * @param element エレメント
	 */
	public Element(Element element) {
		// The copy shares the source's icon maps and input config by reference. Icons put on
		// either element show up in both, while text and selection are copied as values.
		mText = element.mText;
		mIconMap = element.mIconMap;
		mDisabledIconMap = element.mDisabledIconMap;
		if (element.mInputConfig != null) {
			mInputConfig = element.mInputConfig;
		}
		mIsSelected = element.mIsSelected;
	}

	/**
	 * 初期化<br>
	 *
	 */
	private void initialize() {
		mIconMap = new HashMap();
		mDisabledIconMap = new HashMap();
	}

	/**
	 * コンストラクタ<br>
	 *
	 * @param text String
	 * @param config IInputConfig
	 */
	public Element(String text, IInputConfig config) {
		initialize();
		this.setInputConfig(config);
		mText = text;
	}

	/**
	 * コンストラクタ<br>
	 *
	 * @param config IInputConfig
	 */
	public Element(IInputConfig config) {
		initialize();
		this.setInputConfig(config);
	}

	/**
	 * @see IElement#getIcon(ILogicalAge)
	 */
	public Icon getIcon(ILogicalAge age) {
		// Icons are keyed by age.getLogicalAge(), and a null age throws NullPointerException here.
		// An age with no registered icon gives null.
		return (Icon)mIconMap.get(age.getLogicalAge());
	}

	/**
	 * @see IElement#getDisabledIcon(ILogicalAge)
	 */
	public Icon getDisabledIcon(ILogicalAge age) {
		return (Icon)mDisabledIconMap.get(age.getLogicalAge());
	}

	/**
	 * 関連づけを行う（Map)<br>
	 *
	 * @param age ILogicalAge
	 * @param icon Icon
	 */
	public void putIcon(ILogicalAge age, Icon icon) {
		if (mIconMap == null) {
			mIconMap = new HashMap();
		}
		// getIcon と同じキー（論理年齢）で登録する
		mIconMap.put(age == null ? null : age.getLogicalAge(), icon);
	}

	/**
	 * 関連づけを行う（Map)<br>
	 *
	 * @param age String
	 * @param icon Icon
	 */
	public void putDisabledIcon(String age, Icon icon) {
		if (mDisabledIconMap == null) {
			mDisabledIconMap = new HashMap();
		}
		// The key is the caller's string as given, so getDisabledIcon finds the icon only when
		// this string equals age.getLogicalAge().
		mDisabledIconMap.put(age, icon);
	}
	
	/**
	 * テキストを取得<br>
	 * 
	 * @return String
	 */
	public String getText(){
		return mText;
	}

	/**
	 * テキストを設定<br>
	 * 
	 * @param str
	 */
	public void setText(String str){
		// The field is set before fireChangeText runs, so an override that calls getText already
		// sees the new value.
		mText = str;
		fireChangeText(str);
	}

	/**
	 * Viewのテキスト変更に対する更新追従を行います。<br>
	 * 各ケースを反映させるため、サブクラスを作成して対応します。<br>
	 * コード上にて直接書かずにする。
	 * 
	 * @param text 設定文字列
	 */
	protected void fireChangeText(String text) {
	}

	/**
	 * ツールチップのテキストを返します。<br>
	 *
	 * @return String ツールチップテキスト
	 */
	public String getToolTipText() {
		// The tooltip follows getText, so a subclass overriding getText changes the tooltip too.
		return getText();
	}

	/**
	 * チェック用<br>
	 * 
	 * @return boolean 
	 */
	public boolean isValid() {
		return true;
	}

	/**
	 * クローンを作成します。<br>
	 *
	 * @return Object クローン
	 */
	public Object clone() {
		// Builds a shallow copy through the copy constructor without super.clone. A subclass that
		// does not override clone gets a plain Element back.
		return new Element(this);
	}

	/**
	 * 入力値をチェックします。<br>
	 *
	 * @param str 入力値
	 * @return CheckFWObjectParamInfo 常にnull
	 */
	public CheckFWObjectParamInfo check(String str) {
		return null;
	}

	/**
	 * IInputConfigを取得<br>
	 *
	 * @return IInputConfig
	 */
	public IInputConfig getInputConfig() {
		return mInputConfig;
	}
	
	/**
	 * IInputConfigを設定<br>
	 * 
	 * @param config IinputConfig
	 */
	public void setInputConfig(IInputConfig config) {
		mInputConfig = config;
	}

	/**
	 * 選択状態かどうか<br>
	 * 
	 * @return boolean true:ON false:OFF
	 */
	public boolean isSelected() {
		return mIsSelected;
	}
	
	/**
	 * 選択状態を設定<br>
	 *  
	 * @param inSelected 選択状態かどうか
	 */
	public void setSelected(boolean inSelected) {
		mIsSelected = inSelected;
		// Logs on every call, even when the value is unchanged.
		LogBundle.log().debug("inSelected = " + inSelected, "setSelected", this.getClass());
	}

}
