package jp.co.pelvalix.equios.ui.common.util;

import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * PluginPreformIconのクラスです。
 *
 */
public class PluginIconInfos {

	// プラグインアイコン情報リスト
	private ArrayList<PluginIconInfo> mInfos = new ArrayList<PluginIconInfo>();

	// インスタンス
	private static PluginIconInfos mInstance;

	/**
	 * インスタンスを取得する
	 * @return インスタンス
	 */
	public static PluginIconInfos getInstance() {
		// Created on the first call and shared by every later caller.
		if (mInstance == null) {
			mInstance = new PluginIconInfos();
		}
		return mInstance;
	}

	/**
	 * PreformPluginIconのリストを取得する。
	 * @return PreformPluginIconのリスト
	 */
	public PluginIconInfo[] getPluginIconInfos() {
		// Returns a new array, so changing it does not change the registered list.
		return mInfos.toArray(new PluginIconInfo[0]);
	}

	/**
	 * IDに対応するPreformPluginIconを取得する。
	 * @param id ID
	 * @return PreformPluginIcon
	 */
	public PluginIconInfo getPluginIconInfo(String id) {
		// Linear search in insertion order, so with duplicate IDs the earliest entry wins. A null
		// id matches nothing and gives null.
		for (PluginIconInfo info : getPluginIconInfos()) {
			if (info.getID().equals(id)) {
				return info;
			}
		}
		return null;
	}

	/**
	 * プラグインアイコン情報の追加
	 * @param id ID
	 * @param ticket チケットアイコン
	 * @param progress 処理中アイコン
	 * @param end 処理終了アイコン(デフォルトアイコン)
	 */
	public void addInfo(String id,ImageIcon ticket, ImageIcon progress, ImageIcon end) {
		PluginIconInfo info = new PluginIconInfo();
		info.setID(id);
		info.setTicketIcon(ticket);
		info.setProgressIcon(progress);
		info.setEndIcon(end);
		// Appended without checking for an existing ID, so re-adding an ID leaves the older entry
		// in effect for getPluginIconInfo.
		mInfos.add(info);
	}

	/**
	 * プラグインアイコン情報
	 *
	 */
	public class PluginIconInfo {

		// ID
		private String mID;

		// チケットアイコン
		private ImageIcon mTicketIcon;

		// 終了アイコン(デフォルトアイコン)
		private ImageIcon mEndIcon;

		// 処理中アイコン
		private ImageIcon mProgressIcon;

		/**
		 * IDを設定する
		 * @param id ID
		 */
		public void setID(String id) {
			mID = id;
		}

		/**
		 * チケットアイコンを設定する
		 * @param eicon チケットアイコン
		 */
		public void setTicketIcon(ImageIcon eicon) {
			mTicketIcon = eicon;
		}

		/**
		 * 終了アイコンを設定する
		 * @param eicon 終了アイコン(デフォルトアイコン)
		 */
		public void setEndIcon(ImageIcon eicon) {
			mEndIcon = eicon;
		}

		/**
		 * 処理中アイコンを設定する
		 * @param picon 処理中アイコン
		 */
		public void setProgressIcon(ImageIcon picon) {
			mProgressIcon = picon;
		}

		/**
		 * IDを取得する
		 * @return ID
		 */
		public String getID() {
			return mID;
		}

		/**
		 * チケットアイコンを取得する
		 * @return チケットアイコン
		 */
		public ImageIcon getTicketIcon() {
			return mTicketIcon;
		}

		/**
		 * 終了アイコンを取得する(デフォルトアイコン)
		 * @return 終了アイコン
		 */
		public ImageIcon getEndIcon() {
			return mEndIcon;
		}

		/**
		 * 処理中アイコンを取得する
		 * @return 処理中アイコン
		 */
		public ImageIcon getProgressIcon() {
			return mProgressIcon;
		}
	}
}
