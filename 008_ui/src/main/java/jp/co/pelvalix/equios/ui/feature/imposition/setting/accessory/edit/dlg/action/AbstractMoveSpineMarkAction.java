/*
 * Shared base for the spine mark move actions: it holds the command manager from which each
 * subclass takes its move command, its selection and the imposition service, plus the side enum
 * whose strings go into the move request. setCmdManager must be called before any subclass action
 * runs, because their actionPerformed uses mCmdManager without a null check.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * スパインマーク移動アクションの抽象クラス
 */
public abstract class AbstractMoveSpineMarkAction extends AbstractAuthorizedAction {
	
	/** アクセサリ編集用コマンドマネージャ */
	protected AccessoryEditCommandManager mCmdManager;
	
	/**
	 * コンストラクタ
	 * @param name アクション名
	 */
	public AbstractMoveSpineMarkAction(String name) {
		super(new AuthorizationKey(),name);
	}
	
	/**
	 * アクセサリ編集用コマンドマネージャを設定する
	 * @param mCmdManager アクセサリ編集用コマンドマネージャ
	 */
	public void setCmdManager(AccessoryEditCommandManager mCmdManager) {
		this.mCmdManager = mCmdManager;
	}
	
	/**
	 * 面（表面、裏面）列挙型
	 */
	protected enum enumMarkSide{
		FRONT("Front"),
		BACK("Back");
		
		//文字列値
		private String value;
		
		/**
		 * コンストラクタ
		 * @param value 文字列値
		 */
		enumMarkSide(String value) {
			this.value = value;
		}
		
		/**
		 * 文字列値を取得する
		 * @return 文字列値
		 */
		public String getValue() {
			return this.value;
		}
		
		/**
		 * 面（表面、裏面）列挙型オブジェクトを取得する
		 * @param value 文字列値
		 * @return 面（表面、裏面）列挙型オブジェクト
		 */
		public static enumMarkSide getEnum(String value) {
			// Linear, case-sensitive match on the stored string; an unknown value or null matches
			// no constant and yields null.
			for(enumMarkSide obj : values()) {
				if(obj.getValue().equals(value)) return obj;				
			}
			return null;
		}
	}
}
