/*
 * Keeps the ticket screen's gray conversion, color matching, profile selection and multiple-run
 * settings consistent with each other, and with ICC profile embedding on an optional TIFF setup
 * panel. The screen injects each UI interface through the setters and then calls a public change
 * method when the user changes one setting. Each change method sets the shared m_IsEditting flag,
 * so any re-entrant change call made while it updates the other interfaces returns at once; the
 * flag is cleared before the TIFF panel's gray checkbox is synced. The private base-behaviour
 * methods hold the rules: checking gray forces color matching on and a gray profile; color
 * matching with an empty profile picks the first gray or CMYK item; a gray profile under color
 * matching checks gray; and color matching with an each-change multiple mode switches to the
 * same-time mode. Warnings go through a modal OK dialog owned by the component given to
 * setMessageOwner.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.model;

import java.awt.Component;
import java.util.Collection;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.UIDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.WarningOKOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.ColorMatchingInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.GrayzingInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.MultipleInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.ProfileInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.TiffColorMatchingSetupIntarface;

/**
 * 【物理的】(グレー変換,プロファイル,ＣＭ,カラーマッチング)<br>
 * 【論理的】ＵＩ(画面)上のグレー変換,プロファイル,ＣＭ,カラーマッチングをコントロールするモデルクラス<br>
 */
public class GrayzingControlModel {

	/** 自分自身の親is関係のComponent */
	private Component m_Owner = null;
	/** カラーマッチングインタフェース */
	private ColorMatchingInterface m_ColorMatching = null;
	/** グレイ変換インタフェース */
	private GrayzingInterface m_Grayzing = null;
	/** プロファイルインタフェース */
	private ProfileInterface m_Profile = null;
	/** 複数実行インタフェース */
	private MultipleInterface m_Multiple = null;
	/** TIFFカラーマッチングセットアップパネルインタフェース */
	private TiffColorMatchingSetupIntarface m_TiffColorMatching = null;
	/** 編集中フラグ */
	private boolean m_IsEditting = false;

	/**
	 * グレー変換変更時の論理的な処理を行う
	 */
	public void changeGrayzing() {

		// 編集中ガード
		if (!isEdit()) {
			// Another change is already being applied, so this call is a side effect of that
			// update and is ignored.
			return;
		}

		// 編集開始
		startEdit();

		// 通常のグレー変換の動作を行う
		superChangeGrayzing();

		// 通常の複数実行の動作を行う
		superChangeMultiple();

		// 編集後
		endEdit();

		// Runs after endEdit so the panel sees the final gray state; a missing gray interface
		// counts as unchecked.
		if (getTiffColorMatchingSetupPanel() != null) {
			getTiffColorMatchingSetupPanel().changeCheckBoxStateGrayzing(getGrayzing() == null ? false : getGrayzing().isGrayzing());
		}

	}

	/**
	 * カラーマッチング変更時の論理的な処理を行う
	 */
	public void changeColorMatching() {

		// 編集中ガード
		if (!isEdit()) {
			return;
		}

		// 編集開始
		startEdit();

		// 通常のカラーマッチングの動作を行う
		superChangeColorMatching();

		// 通常の複数実行の動作を行う
		superChangeMultiple();

		// 編集後
		endEdit();

		// Same sync as after a gray change, because the color matching rules may have checked or
		// unchecked gray.
		if (getTiffColorMatchingSetupPanel() != null) {
			getTiffColorMatchingSetupPanel().changeCheckBoxStateGrayzing(getGrayzing() == null ? false : getGrayzing().isGrayzing());
		}

	}

	/**
	 * プロファイル変更時の論理的な処理を行う
	 */
	public void changeProfile() {

		// 編集中ガード
		if (!isEdit()) {
			return;
		}

		// 編集開始
		startEdit();

		// 通常のプロファイルの動作を行う
		superChangeProfile();

		// 編集後
		endEdit();

		// The profile rules can change the gray check, so the TIFF panel is synced here too.
		if (getTiffColorMatchingSetupPanel() != null) {
			getTiffColorMatchingSetupPanel().changeCheckBoxStateGrayzing(getGrayzing() == null ? false : getGrayzing().isGrayzing());
		}

	}

	/**
	 * 複数実行変更時の論理的な処理を行う
	 */
	public void changeMultiple() {

		// Unlike superChangeMultiple, which changes the multiple mode, this path keeps the user's
		// new mode and turns color matching off instead.
		ColorMatchingInterface cminter = null;
		MultipleInterface multipleinter = null;

		// 編集中ガード
		if (isEdit()) {
			startEdit();
			// The finally block clears the edit flag on every early return below, not only on the
			// normal path.
			try {
				// １つの薄紙実行や、同時実行の複数実行設定時、カラーマッチングをOFFするように設定

				// カラーマッチングにアクセスする為のインターフェースを取得
				cminter = getColorMatching();
				if (cminter == null) {
					return;
				}

				// 複数実行にアクセスする為のインターフェースを取得
				multipleinter = getMultiple();
				if (multipleinter == null) {
					return;
				}

				// カラーマッチングがOFFであれば何もせず処理を抜ける
				if (!cminter.isColorMatching()) {
					return;
				}
				// 薄紙接続でも同時多色でない場合は何もせず処理を抜ける
				else if (!multipleinter.isEachChangeMultiple(multipleinter.getSelectedMultipleItem())) {
					// Only each-change multiple modes conflict with color matching; any other mode
					// leaves everything as it is.
					return;
				}

				// 警告ダイアログ表示（カラーマッチングをOFFにします）
				showWarningOKDialog(getColorMatchingOffMsg());

				// カラーマッチングをOFFに
				cminter.setColorMatching(false);

				// カラーマッチングを変更
				superChangeColorMatching();

			} finally {
				endEdit();
			}

		}

		multipleinter = getMultiple();
		if (multipleinter == null) {
			return;
		}

	}

	/**
	 * カラーマッチングのインタフェースをセットするメソッド
	 * @param uiInterface カラーマッチングのインタフェース
	 */
	public void setColorMatching(ColorMatchingInterface uiInterface) {
		this.m_ColorMatching = uiInterface;
	}

	/**
	 * グレイ変換のインタフェースをセットするメソッド
	 * @param uiInterface グレイ変換のインタフェース
	 */
	public void setGrayzing(GrayzingInterface uiInterface) {
		this.m_Grayzing = uiInterface;
	}

	/**
	 * プロファイルのインタフェースをセットするメソッド
	 * @param uiInterface プロファイルのインタフェース
	 */
	public void setProfile(ProfileInterface uiInterface) {
		this.m_Profile = uiInterface;
	}

	/**
	 * TIFFカラーマッチングセットアップパネルのインタフェースをセットするメソッド
	 * @param uiInterface TIFFカラーマッチングセットアップパネルのインタフェース
	 */
	public void setTiffColorMatchingSetupPanel(TiffColorMatchingSetupIntarface uiInterface) {
		this.m_TiffColorMatching = uiInterface;
	}

	/**
	 * 自分自身の親となるComponentをセットするメソッド
	 * @param owner 自分自身の親となるComponent
	 */
	public void setMessageOwner(Component owner) {
		this.m_Owner = owner;
	}

	/**
	 * 複数実行のインタフェースをセットするメソッド
	 * @param uiInterface 複数実行のインタフェース
	 */
	public void setMultiple(MultipleInterface uiInterface) {
		this.m_Multiple = uiInterface;
	}

	/**
	 * 編集終了処理
	 */
	private void endEdit() {
		this.m_IsEditting = false;
	}

	/**
	 * カラーマッチングを取得するメソッド
	 * @return カラーマッチング
	 */
	private ColorMatchingInterface getColorMatching() {
		return m_ColorMatching;
	}

	/**
	 * グレイ変換を取得するメソッド
	 * @return グレイ変換
	 */
	private GrayzingInterface getGrayzing() {
		return m_Grayzing;
	}

	/**
	 * プロファイルを取得するメソッド
	 * @return プロファイル
	 */
	private ProfileInterface getProfile() {
		return m_Profile;
	}

	/**
	 * 複数実行を取得するメソッド
	 * @return 複数実行
	 */
	private MultipleInterface getMultiple() {
		return m_Multiple;
	}

	/**
	 * TIFFカラーマッチングセットアップパネルを取得するメソッド
	 * @return TIFFカラーマッチングセットアップパネル
	 */
	private TiffColorMatchingSetupIntarface getTiffColorMatchingSetupPanel() {
		return m_TiffColorMatching;
	}

	/**
	 * 自分自身の親となるComponentを取得するメソッド
	 * @return 自分自身の親となるComponent
	 */
	private Component getMessageOwner() {
		return m_Owner;
	}

	/**
	 * ＣＭＹＫプロファイルのｉｔｅｍリストを取得するメソッド
	 * @return ＣＭＹＫプロファイルのｉｔｅｍリスト
	 */
	private Vector getCMYKProfileItems() {
		// Requires the profile interface to be set; it is only reached from base-behaviour methods
		// that have checked it for null.
		return getProfile().getCMYKProfileItems();
	}

	/**
	 * ＧＲＡＹプロファイルのｉｔｅｍリストを取得するメソッド
	 * @return ＧＲＡＹプロファイルのｉｔｅｍリスト
	 */
	private Vector getGrayProfileItems() {
		return getProfile().getGrayProfileItems();
	}

	/**
	 * ＣＭＹＫプロファイルのｉｔｅｍリストから先頭の値を取得するメソッド
	 * @return JComboBoxObjectで管理されたオブジェクト
	 */
	private Object getCMYKFirstItem() {
		return getFirstItem(getCMYKProfileItems());
	}

	/**
	 * ＧＲＡＹプロファイルのｉｔｅｍリストから先頭の値を取得するメソッド
	 * @return JComboBoxObjectで管理されたオブジェクト
	 */
	private Object getGrayFirstItem() {
		return getFirstItem(getGrayProfileItems());
	}

	/**
	 * Vectorから先頭の値を取得するメソッド
	 * @return JComboBoxObjectで管理されたオブジェクト
	 */
	private Object getFirstItem(Vector items) {

		// A missing or empty list gives null, which callers read as having no item to select.
		if (items == null) {
			return null;
		}

		if (items.size() == 0) {
			return null;
		}

		return items.elementAt(0);

	}

	/**
	 * プロファイルの名前を取得する
	 * @param profile プロファイル情報
	 * @return String プロファイル名称
	 */
	private String getProfileName(Object profile) {

		if (profile == null) {
			return null;
		}

		// Plain items fall back to toString, so the same text serves as both name and value.
		if (!(profile instanceof JComboBoxObject)) {
			return profile.toString();
		}

		JComboBoxObject combo = (JComboBoxObject)profile;
		return (String)combo.getView();

	}

	/**
	 * プロファイルの値を取得する
	 * @param profile プロファイル情報
	 * @return String プロファイル値
	 */
	private String getProfileValue(Object profile) {

		if (profile == null) {
			return null;
		}

		if (!(profile instanceof JComboBoxObject)) {
			return profile.toString();
		}

		JComboBoxObject combo = (JComboBoxObject)profile;
		return combo.getValue();

	}

	/**
	 * リソース文字列を取得するＭｅｔｈｏｄ
	 * @param key リソース文字列定数
	 * @return リソース文字列
	 */
	private String getResString(String key) {
		// Loads the ticket resource on each call and looks up the key; no caching is done here.
		return LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty(key);
	}

	/**
	 * 複数実行について、１つの薄紙実行や、同時実行の複数実行設定時、カラーマッチングをOFFするように設定し、
	 * OFFする項目が何故なのかの警告メッセージを取得する
	 * @return 警告メッセージの文字列
	 */
	private String getEachMultipleOffMsg() {

		StringBuffer sb = null;

		sb = new StringBuffer();

		// ルール説明の文字列を付加
		sb.append(getResString("msg.inf.MultipleRule"));

		// 改行
		sb.append(System.getProperty("line.separator"));

		// 各種メッセージを付加
		sb.append(getResString("msg.inf.EachMultipleOff"));

		return sb.toString();

	}

	/**
	 * カラーマッチングについて、１つの薄紙実行や、同時実行の複数実行設定時、カラーマッチングをOFFするように設定し、
	 * OFFする項目が何故なのかの警告メッセージを取得する
	 * @return 警告メッセージの文字列
	 */
	private String getColorMatchingOffMsg() {

		// Built as the shared rule text, a platform line separator, then the
		// color-matching-specific text; getEachMultipleOffMsg differs only in the second key.
		StringBuffer sb = null;

		sb = new StringBuffer();

		// ルール説明の文字列を付加
		sb.append(getResString("msg.inf.MultipleRule"));

		// 改行
		sb.append(System.getProperty("line.separator"));

		// 各種メッセージを付加
		sb.append(getResString("msg.inf.ColorMatchingOff"));

		return sb.toString();

	}

	/**
	 * 指定された２つの選択項目が同じかどうか調べる
	 * @param item1 項目１
	 * @param item2 項目２
	 * @return 同一の場合にtrueを返す
	 */
	private boolean isEqualsItem(Object item1, Object item2) {

		// Null on either side counts as different, even two nulls, so a caller comparing two null
		// profiles will still call the setter.
		if (item1 == null) {
			return false;
		}

		if (item2 == null) {
			return false;
		}

		// Falls back to comparing view and value pairwise, so two separate combo objects with
		// equal view and value match.
		if (item1.equals(item2)) {
			return true;
		}

		if (!(item1 instanceof JComboBoxObject)) {
			return false;
		}

		if (!(item2 instanceof JComboBoxObject)) {
			return false;
		}

		JComboBoxObject j1 = (JComboBoxObject)item1;
		JComboBoxObject j2 = (JComboBoxObject)item2;

		if (j1.getView().equals(j2.getView()) && j1.getValue().equals(j2.getValue())) {
			return true;
		}
		return false;

	}

	/**
	 * 指定されたＰｒｏｆｉｌｅｉｔｅｍがＧｒａｙｉｔｅｍであるかを調べる
	 * @param item Ｐｒｏｆｉｌｅｉｔｅｍ
	 * @return Ｇｒａｙｉｔｅｍであればtrueを返す
	 */
	private boolean isGrayProfile(Object item) {

		String val = null;

		val = getProfileName(item);
		if (val == null) {
			return false;
		}
		else {
			// The gray test is made on the display name by the profile interface, so a null
			// profile interface here is not allowed.
			return getProfile().isGrayProfile(val);
		}

	}

	/**
	 * 指定された項目がＮｕｌｌであるかを判定（文字列においてもnullかisEmptyの表現を"null"とする）
	 * @param item プロファイル項目
	 * @return 名前と値がともにNullもしくは空文字の場合にtrue
	 */
	private boolean isNullProfile(Object item) {

		String val = null;
		String val2 = null;

		// A null item is empty; otherwise both name and value must be null or "" (for example view
		// "" and value null gives true).
		if (item == null) {
			return true;
		}

		val = getProfileName(item);
		if (!isNull(val)) {
			return false;
		}

		val2 = getProfileValue(item);
		return isNull(val2);

	}

	/**
	 * Nullもしくは空文字であるかを調べる
	 * @param str 文字列
	 * @return Null or 空文字の場合にtrue
	 */
	private boolean isNull(String str) {
		if (str == null) {
			return true;
		}
		if (str.length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 編集可能であるかを調べる
	 * @return 編集中でない場合はtrueを返す
	 */
	private boolean isEdit() {
		// True means no update is in progress and the caller may proceed; the name reads the other
		// way round.
		return !m_IsEditting;
	}

	/**
	 * 編集開始
	 */
	private void startEdit() {
		this.m_IsEditting = true;
	}

	/**
	 * グレイ変換を変更する（基本動作）
	 */
	private void superChangeGrayzing() {

		ProfileInterface pif = null;
		GrayzingInterface gif = null;
		ColorMatchingInterface cif = null;
		Object prof1 = null;
		Object prof2 = null;
		Object temp = null;
		boolean boolTemp = false;
		boolean iccBury = false;
		TiffColorMatchingSetupIntarface tifIntarface = null;

		cif = getColorMatching();
		gif = getGrayzing();
		pif = getProfile();
		tifIntarface = getTiffColorMatchingSetupPanel();
		// Gray, color matching and profile interfaces are all required; the TIFF panel is optional
		// and its embedding is treated as off when absent.
		if ((gif != null) && (cif != null) && (pif != null)) {
			// 既に設定されているプロファイル
			prof2 = pif.getSelectedProfileItem();
			// 設定するプロファイル
			prof1 = prof2;
			// ICCプロファイル埋め込みの状態
			iccBury = tifIntarface != null ? tifIntarface.isICCProfileBury() : false;

			// Checking gray turns color matching on unless no gray profile exists.
			if (gif.isGrayzing()) {
				// カラーマッチングONに設定
				boolTemp = true;
				// グレイプロファイルが無く、Noneの場合はグレイプロファイルにしない
				// 警告メッセージを表示
				// 上記条件以外については、グレイプロファイルに変更
				// １、グレイプロファイルが選択されているの場合は、何もしない
				// ２、グレイプロファイルが選択されていないの場合は、グレイプロファイルの先頭の値に変更
				if (!isGrayProfile(prof2)) {
					// グレイプロファイルの先頭の値を取得する
					prof1 = getGrayFirstItem();
					// With no gray profile at all, gray is unchecked again and color matching
					// keeps its current state.
					if (prof1 == null) {
						// 警告メッセージ出力（グレイプロファイルがありません。変更できません）
						showWarningOKDialog(getResString("msg.inf.NoGrayProfile"));
						// グレイ変換チェックを設定しない。カラーマッチングは変更しない
						gif.setGrayzing(false);
						boolTemp = cif.isColorMatching();
					}
					else if (cif.isColorMatching() || iccBury) {
						// 警告メッセージ出力（CMYKプロファイルは選択されているので、グレイプロファイルに変更します。）
						// 警告メッセージ出力してカラーマッチングチェックを設定する
						temp = new StringBuffer();
						if (cif.isColorMatching()) {
							((StringBuffer)temp).append(getResString("msg.inf.CMYKProfileToGrayProfile"));
						}
						if (iccBury) {
							// Both messages are joined with a line separator when both apply.
							if (((StringBuffer)temp).length() > 0) {
								((StringBuffer)temp).append(System.getProperty("line.separator"));
							}
							((StringBuffer)temp).append(getResString("msg.inf.ICCProfileAutoOff"));
						}
						showWarningOKDialog(((StringBuffer)temp).toString());
					}
				}
				else {
					// ICCプロファイル埋め込みが自動でOFFになる旨を警告する
					if (iccBury) {
						showWarningOKDialog(getResString("msg.inf.ICCProfileAutoOff"));
					}
				}
			}
			else {
				// Unchecking gray always turns color matching off.
				boolTemp = false;
			}

			// カラーマッチング変更
			cif.setColorMatching(boolTemp);

			// プロファイル変更
			if (!isEqualsItem(prof1, prof2)) {
				// The profile setter is only called when the target differs, which avoids setting
				// the same item again.
				pif.setSelectedProfileItem(prof1);
			}

			// ICCプロファイルがONの場合のみ処理をする
			if (iccBury && gif.isGrayzing()) {
				// iccBury true implies the panel is non-null; after the no-gray-profile branch
				// gray is unchecked, so embedding is kept.
				tifIntarface.setICCProfileBury(false);
			}

		}
	}

	/**
	 * カラーマッチングを変更する（基本動作）
	 */
	private void superChangeColorMatching() {

		ProfileInterface pif = null;
		GrayzingInterface gif = null;
		ColorMatchingInterface cif = null;
		Object prof1 = null;
		boolean boolTemp = false;
		TiffColorMatchingSetupIntarface tifIntarface = null;

		cif = getColorMatching();
		gif = getGrayzing();
		pif = getProfile();
		tifIntarface = getTiffColorMatchingSetupPanel();
		if ((gif != null) && (cif != null) && (pif != null)) {

			prof1 = pif.getSelectedProfileItem();

			// With color matching off, boolTemp stays false and gray is unchecked below.
			if (cif.isColorMatching()) {
				// グレイプロファイルを選択の場合は常にグレイ変換を有効にする
				boolTemp = isGrayProfile(prof1);

				// Nullプロファイルに対して処理をする
				if (isNullProfile(prof1)) {
					Object temp;
					// Noneが選択されている場合、グレイ変換が無効の場合はCMYKプロファイルの先頭の値を設定
					if (gif.isGrayzing()) {
						// グレイプロファイルの先頭の値を設定
						temp = getGrayFirstItem();
					}
					else {
						// ＣＭＹＫプロファイルの先頭の値を設定
						temp = getCMYKFirstItem();
					}
					// If the chosen list is empty this selects null.
					pif.setSelectedProfileItem(temp);
				}
			}

			// グレーチェック変更
			gif.setGrayzing(boolTemp);

			// ICCプロファイルがONの場合のみ処理をする
			if (tifIntarface != null) {
				// Embedding is only turned off when gray ends up checked.
				if (tifIntarface.isICCProfileBury()) {
					if (boolTemp) {
						tifIntarface.setICCProfileBury(false);
					}
				}
			}

		}

	}

	/**
	 * プロファイルを変更する（基本動作）
	 */
	private void superChangeProfile() {

		ProfileInterface pif = null;
		GrayzingInterface gif = null;
		ColorMatchingInterface cif = null;
		Object prof1 = null;
		boolean boolTemp = false;
		TiffColorMatchingSetupIntarface tifIntarface = null;

		cif = getColorMatching();
		gif = getGrayzing();
		pif = getProfile();
		tifIntarface = getTiffColorMatchingSetupPanel();
		if ((gif != null) && (cif != null) && (pif != null)) {

			prof1 = pif.getSelectedProfileItem();

			// グレイプロファイルを選択の場合は常にグレイ変換を有効にする
			boolTemp = isGrayProfile(prof1) && cif.isColorMatching();

			// グレーチェック変更
			gif.setGrayzing(boolTemp);

			// ICCプロファイルがONの場合のみ処理をする
			if (tifIntarface != null) {
				// Same embedding rule as for color matching: only a checked gray turns it off.
				if (tifIntarface.isICCProfileBury() && boolTemp) {
					tifIntarface.setICCProfileBury(false);
				}
			}

		}

	}

	/**
	 * 複数実行を変更する（基本動作）
	 */
	private void superChangeMultiple() {

		Collection multipleCol = null; // 複数実行一覧
		ColorMatchingInterface cminter = null;
		MultipleInterface multipleinter = null;

		Object[] objects = null;
		Object sels = null;

		// １つの薄紙実行や、同時実行の複数実行設定時、カラーマッチングをOFFするように設定

		// カラーマッチングにアクセスする為のインターフェースを取得
		cminter = getColorMatching();
		// Either interface missing means there is nothing to reconcile.
		if (cminter == null) {
			return;
		}

		// 複数実行にアクセスする為のインターフェースを取得
		multipleinter = getMultiple();
		if (multipleinter == null) {
			return;
		}

		// カラーマッチングがOFFであれば何もせず処理を抜ける
		if (!cminter.isColorMatching()) {
			return;
		}
		// 薄紙接続でも同時多色でない場合は何もせず処理を抜ける（複数実行がグレーの場合も変更必要）
		else if (!multipleinter.isEachChangeMultiple(multipleinter.getSelectedMultipleItem())) {
			// The check uses the currently selected item, so a mode that allows color matching
			// ends here with no dialog.
			return;
		}

		// 警告ダイアログ表示（１つの薄紙実行や、同時実行の複数実行設定時、カラーマッチングをOFFするように設定）
		showWarningOKDialog(getEachMultipleOffMsg());

		// 同時多色に変更
		if ((multipleCol = multipleinter.getMultipleItems()) != null) {
			objects = multipleCol.toArray();
			for (int i = 0; i < objects.length; i++) {
				// 同時多色モードを探す
				if (multipleinter.isSameTimeMultiple(objects[i])) {
					sels = objects[i];
					break;
				}
			}
		}
		// If the collection is null or holds no same-time item, sels is still null and null is
		// passed as the selection.
		multipleinter.setSelectedMultipleItem(sels);

	}

	/**
	 * OKのみのメッセージダイアログを表示する
	 * @param str メッセージ
	 * @return クリック結果
	 */
	private int showWarningOKDialog(String str) {
		// The owner is whatever setMessageOwner gave, null until then; every caller here ignores
		// the returned click result.
		return UIDialog.showDlg(new WarningOKOptionMessageDialog(), getMessageOwner(), str);
	}

	/**
	 * メイン
	 */
	public static void main(String[] args) {
	}

}
