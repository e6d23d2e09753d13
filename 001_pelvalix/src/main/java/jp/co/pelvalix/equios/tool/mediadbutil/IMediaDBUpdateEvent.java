package jp.co.pelvalix.equios.tool.mediadbutil;

/**
 * MediaDB更新イベントを格納するオブジェクト。<br>
 * 以下イベントが記録される可能性がある。<br>
 * ・用紙の追加 Eventtypeには [Add]が格納される。<br>
 * ・用紙の削除 EventType には[Delete]が格納される。<br>
 * ・用紙の更新 EventType には[Update]が格納される。<br>
 * ・プロファイルの入れ替え  EventType には[Update Profile]が格納される。<br>
 * 
 */
public interface IMediaDBUpdateEvent {

	/**
	 * MediaDB用紙追加のイベント種別。<br>
	 */
	public static final String EventTypeAdd ="Add";
	/**
	 * MediaDB用紙削除のイベント種別。<br>
	 */
	public static final String EventTypeDelete ="Delete";
	/**
	 * MediaDB用紙更新のイベント種別。<br>
	 */
	public static final String EventTypeUpdate ="Update";
	/**
	 * MediaDB用紙プロファイル更新のイベント種別。<br>
	 */
	public static final String EventTypeUpdateProfile ="Update Profile";

	/**
	 * イベントが発生した用紙名を取得する。<br>
	 * @return 用紙名。<br>
	 */
	public abstract String GetMediaDescriptiveName();

	/**
	 * 用紙の削除、更新等の種別を取得する。<br>
	 * 
	 * @return [Update][Update Profile][Delete][Add]
	 */
	public abstract String GetEventType();
	
	/** 
	 * イベントが発生した用紙の新しいプロファイル名を返す。<br>
	 * <br>
	 * プロファイル名が変更されていない場合は""とする。<br>
	 * 
	 * @return 新しいプロファイル名。<br>
	 */
	public abstract String GetNewICCPresetName();
	
	/**
	 * イベントが発生した用紙の変更前のプロファイル名を返す。 <br>
	 * <br>
	 * プロファイル名が変更されていない場合は""とする。<br>
	 * 
	 * @return プロファイル名<br>
	 */
	public abstract String GetCurrentICCPresetName();

}
