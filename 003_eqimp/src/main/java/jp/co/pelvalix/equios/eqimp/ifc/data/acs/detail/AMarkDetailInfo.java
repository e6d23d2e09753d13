/*
 * Base type for one placed mark or accessory: it holds the mark kind, source file location, flags,
 * target, rotation, anchor values, X/Y offset, layer name and strip-mark groups, and subclasses
 * add kind-specific data. equals compares only the kind and placement values, plus file name and
 * target for every kind except FOLIO, with offsets rounded at the display unit's digit count.
 * clone copies the offset pair and shares every other reference. updateMarkLink is left to
 * subclasses, which can call _updateMarkLink to copy the file fields and modification time. Nested
 * enums map layers, mark kinds and targets to and from their text names.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkGroup;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
 * 付属物情報を保持する基本情報
 *
 */
public abstract class AMarkDetailInfo implements Cloneable, Serializable{
	private static final long serialVersionUID = -6806339895708296557L;

	/** 現状付属物情報は無効ですか？ */
	protected boolean mIsDisabled = false;

	/** 現状付属物情報がImp-Viewで編集されたか？ */
	protected boolean mIsEdit = false;

	/** ファイル名を保持 */
	protected String mFileName = null;

	/** ファイルURLを保持 */
	protected String mFileURL = null;

	/** ファイルパスを保持 */
	protected String mFilePath = null;

	/** DocBoxのファイルか？ */
	protected boolean mInImpData = false;

	/** マーク種類 */
	protected MarkDetailType mMarkDetailType = null;

	/** 印刷セットされているか */
	protected boolean mIsSet = false;

	/** マークを使用するか */
	protected boolean mIsUsedMark = true;

	/** 目的 */
	private String mTarget = null;

	/** 角度 */
	protected int mRotate = 0;

	/** アンカー */
	protected int mAnchor = 0;

	/** 基準点位置 */
	protected int mRefAnchor = 0;

	/** オフセット */
	protected double[] mOffset = {0,0};

	/** 最終更新時間 */
	protected long mModifyDate = 0;

	/** レイヤ */
	protected String mLayer = Layer.DEFAULT.getName();

	/** ストリップマークグループ */
	protected DS_StripMarkGroup mStripMarkGroup = null;

	/** サブシートストリップマークリスト */
	protected List<DS_StripMarkGroup> mSubSheetStripMarkGroup = new ArrayList<DS_StripMarkGroup>();

	/** 付属物の参照先ベースオブジェクト */
	protected FWObject mBaseObject = null;

	public AMarkDetailInfo() {
	}

	public AMarkDetailInfo(MarkDetailType markDetailType) {
		mMarkDetailType = markDetailType;
	}

	/**
	 * super.clone() copies every field shallowly, so only the offset array is replaced by a new
	 * two-value copy; the strip-mark group, the sub-sheet list and the base object stay shared
	 * with the original.
	 */
	@Override
	public AMarkDetailInfo clone(){

		AMarkDetailInfo result = null;
		try {
			result = ( AMarkDetailInfo ) super.clone();

			if ( mOffset != null ) {
				result.mOffset = new double[2];
				for ( int i = 0; i < 2; i++ ) {
					result.mOffset[i] = mOffset[i];
				}
			}

		} catch ( CloneNotSupportedException e) {
			// On this exception the stack trace is printed and the method returns null.
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The flags, layer, path, URL, modification time, strip groups and base object are not
	 * compared, so entries that differ only in these count as equal.
	 */
	@Override
	public boolean equals(Object aObject) {

		boolean isSame = false;

		/*
		 * 全比較が必要：
		 * mMarkType
		 * mFileName
		 * mTarget
		 * mRotate
		 * mAnchor
		 * mRefAnchor
		 * Offset // X,Y
		 */

		if ( aObject instanceof AMarkDetailInfo ) {

			AMarkDetailInfo info = (AMarkDetailInfo) aObject;

			// FOLIO以外はファイル名と目的を調べる
			if ( !mMarkDetailType.equals( MarkDetailType.FOLIO ) ) {

				// Null-safe comparison: two null names match, while a null and a non-null name do
				// not.
				if ( mFileName == null ? info.mFileName != null : !mFileName.equals( info.mFileName ) ) {
					return false;
				}

				// ファイル名一致していて、目的だけ調べる
				if ( mTarget == null ? info.mTarget != null : !mTarget.equals( info.mTarget ) ) {
					return false;
				}
			}

			if ( !mMarkDetailType.equals( info.mMarkDetailType ) ) { // MarkTypeを調べる
				return false;
			}

			// 角度
			if ( mRotate != info.mRotate ) {
				return false;
			}

			// アンカー
			if ( mAnchor != info.mAnchor ) {
				return false;
			}

			// 基準点位置
			if ( mRefAnchor != info.mRefAnchor ) {
				return false;
			}

			// The rounding digit count is read at each call rather than fixed here, so the
			// comparison follows the current unit setting.
			int decimalPoint = UnitUtil.decimalPoint();	// 表示単位の桁数を取得

			// Both offset arrays are read at indices 0 and 1, so each must hold at least two
			// values.
			for ( int i = 0; i < 2; i++ ) {
				if ( MathUtil.roundOff( mOffset[i], decimalPoint ) != MathUtil.roundOff( info.mOffset[i], decimalPoint ) ) {
					return false;
				}
			}

			isSame = true;

		}

		return isSame;

	}

	/**
	 * 無効フラグの取得
	 * 
	 */
	public boolean isDisabled() {
		return mIsDisabled;
	}

	/**
	 * 無効フラグの設定
	 * 
	 */
	public void setIdDisabled( boolean isDisabled ) {
		mIsDisabled = isDisabled;
	}

	/**
	 * ImpViewで編集したかを取得する
	 * 
	 */
	public boolean isEdit() {
		return mIsEdit;
	}

	/**
	 * イメージの更新情報を設定する
	 * @param isUpdate 更新していればtrue、そうでなければfalse
	 */
	public void setIsEdit( boolean isUpdate ) {
		mIsEdit = isUpdate;
	}

	/**
	 * ファイル名の取得
	 * @return ファイル名
	 */
	public String getFileName()
	{
		return mFileName;
	}

	/**
	 * ファイル名の設定
	 * @param aFileName ファイル名
	 *
	 */
	public void setFileName( String aFileName )
	{
		mFileName = aFileName;
	}

	/**
	 * ファイルURLの取得
	 * @return ファイルURL
	 */
	public String getFileURL()
	{
		return mFileURL;
	}

	/**
	 * ファイルURLの設定
	 * @param aFileURL ファイルURL
	 *
	 */
	public void setFileURL( String aFileURL )
	{
		mFileURL = aFileURL;
	}

	/**
	 * ファイルパスを取得
	 * @return ファイルパス
	 */
	public String getFilePath()
	{
		return mFilePath;
	}

	/**
	 * ファイルパスの設定（ファイル名も合わせて設定する）
	 * @param aFilePath ファイルパス
	 *
	 */
	public void setFilePath( String aFilePath )
	{
		mFilePath = aFilePath;
		// Keeps the name in step with the path, e.g. path marks/crop.pdf sets the name to
		// crop.pdf, and a null path clears the name; a later setFileName call can still override
		// it.
		setFileName( (mFilePath != null) ? new File(mFilePath).getName() : null );
	}

	/**
	 * DocBoxのファイルかを取得
	 * @return DocBoxのファイルならtrue
	 */
	public boolean isInImpData()
	{
		return mInImpData;
	}

	/**
	 * mInImpDataフラグの設定
	 * 
	 */
	public void setInImpData( boolean flag ) {
		mInImpData = flag;
	}

	/**
	 * 付属物種類の取得
	 * 
	 * @return 付属物種類
	 */
	public MarkDetailType getMarkType() {
		return mMarkDetailType;
	}

	/**
	 * 付属物種類を設定する
	 * 
	 */
	public void setMarkType( MarkDetailType aMarkType ) {
		mMarkDetailType = aMarkType;
	}

	/**
	 * 印刷セットの取得
	 * 
	 * @return 印刷セットされていればtrue
	 */
	public boolean isSet() {
		return mIsSet;
	}

	/**
	 * 印刷セットの設定
	 * 
	 */
	public void setIsSet( boolean bol ) {
		mIsSet = bol;
	}

	/**
	 * マーク使用の取得
	 * 
	 * @return マークを使用する場合true
	 */
	public boolean isUsedMark() {
		return mIsUsedMark;
	}

	/**
	 * マーク使用選択状態の設定
	 * 
	 */
	public void setIsUsedMark( boolean isUsedMark ) {
		mIsUsedMark = isUsedMark;
	}

	/**
	 * 目的の取得
	 * 
	 * @return 目的
	 */
	public String getTarget() {
		return mTarget;
	}

	/**
	 * 目的の設定
	 * 
	 */
	public void setTarget( String target ) {
		mTarget = target;
	}

	/**
	 * 角度の取得
	 * 
	 * @return 角度
	 */
	public int getRotate() {
		return mRotate;
	}

	/**
	 * 角度の設定
	 * 
	 */
	public void setRotate( int angle ) {
		mRotate = angle;
	}

	/**
	 * アンカーの取得
	 * 
	 * @return アンカー
	 */
	public int getAnchor() {
		return mAnchor;
	}

	/**
	 * アンカーの設定
	 * 
	 */
	public void setAnchor( int anchor ) {
		mAnchor = anchor;
	}

	/**
	 * 基準点位置の取得
	 * 
	 * @return 基準点位置
	 */
	public int getRefAnchor() {
		return mRefAnchor;
	}

	/**
	 * 基準点位置の設定
	 * 
	 */
	public void setRefAnchor( int refAnchor ) {
		mRefAnchor = refAnchor;
	}

	/**
	 * オフセット（X,Y）の取得
	 * 
	 * @return オフセット
	 */
	public double[] getOffset() {
		// Returns the stored array itself, so writing to it changes this entry's offset and its
		// equality result.
		return mOffset;
	}

	/**
	 * オフセット（X,Y）の設定
	 * 
	 */
	public void setOffset( double[] offset ) {
		// Stores the given array without copying it.
		mOffset = offset;
	}

	/**
	 * 最終更新時間を取得
	 * @return 最終更新時間
	 */
	public long getModifyDate() {
		return mModifyDate;
	}

	/**
	 * 最終更新時間を設定
	 * @param modifyDate 最終更新時間
	 */
	public void setModifyDate( long modifyDate ) {
		mModifyDate = modifyDate;
	}


	/**
	 * レイヤーのテキストデータを設定
	 * @param layer レイヤー
	 */
	public void setLayer(String layer) {
		this.mLayer = layer;
	}

	/**
	 * レイヤーのテキストデータを取得
	 * @return レイヤー
	 */
	public String getLayer() {
		return this.mLayer;
	}

	/**
	 * ストリップマークグループを設定
	 * @param stripMarkGroup ストリップマークグループ
	 */
	public void setStripMarkGroup(DS_StripMarkGroup stripMarkGroup) {
		this.mStripMarkGroup = stripMarkGroup;
	}

	/**
	 * ストリップマークグループを取得
	 * @return ストリップマークグループ
	 */
	public DS_StripMarkGroup getStripMarkGroup() {
		return this.mStripMarkGroup;
	}

	/**
	 * サブシートストリップマークグループを登録
	 * @param subSheetStripMarkGroup サブシートストリップマークグループ
	 */
	public void addSubSheetStripMarkGroup( DS_StripMarkGroup subSheetStripMarkGroup )
	{
		// Appends without any check for null or duplicates.
		this.mSubSheetStripMarkGroup.add(subSheetStripMarkGroup);
	}


	/**
	 * サブシートストリップマークグループを取得
	 * @return サブシートストリップマークグループ
	 */
	public List<DS_StripMarkGroup> getSubSheetStripMarkGroup()
	{
		// Returns the live list, so callers can change it directly.
		return this.mSubSheetStripMarkGroup;
	}

	/**
	 * サブシートストリップマークグループを初期化する
	 */
	public void clearSubSheetStripMarkGroup()
	{
		this.mSubSheetStripMarkGroup.clear();
	}

	/**
	 * 角度・鏡像考慮後の基準点種類を返す
	 *
	 * @param isMirror				鏡像
	 * @param overWriteBasePointType 元の基準点位置
	 * @param angle					角度
	 * @return 変換後基準点種類
	 */
	public static int realBasePointType(boolean isMirror, int overWriteBasePointType, int angle){

		// Starts at 0, which is also the result for any angle other than 0, 90, 180 or 270 and, at
		// the three non-zero angles, for any base point outside 0 to 8; point 0 maps to itself at
		// every angle.
		int reverseBasePointType = 0;

		if(!isMirror){

			switch(angle){
			// At angle 0 the input is returned unchanged, even for values outside 0 to 8.
			case 0:
				reverseBasePointType = overWriteBasePointType;
				break;
			case 90:
				// The 90 table cycles 1 to 4 to 2 to 3 to 1 and 5 to 6 to 8 to 7 to 5, so four
				// steps return to the start; e.g. point 1 becomes 4.
				switch(overWriteBasePointType){
				case 0:
					reverseBasePointType = 0;
					break;
				case 1:
					reverseBasePointType = 4;
					break;
				case 2:
					reverseBasePointType = 3;
					break;
				case 3:
					reverseBasePointType = 1;
					break;
				case 4:
					reverseBasePointType = 2;
					break;
				case 5:
					reverseBasePointType = 6;
					break;
				case 6:
					reverseBasePointType = 8;
					break;
				case 7:
					reverseBasePointType = 5;
					break;
				case 8:
					reverseBasePointType = 7;
					break;
				}
				break;
			case 180:
				// The 180 table swaps pairs (1 and 2, 3 and 4, 5 and 8, 6 and 7), so applying it
				// twice gives back the start point; e.g. point 6 becomes 7.
				switch(overWriteBasePointType){
				case 0:
					reverseBasePointType = 0;
					break;
				case 1:
					reverseBasePointType = 2;
					break;
				case 2:
					reverseBasePointType = 1;
					break;
				case 3:
					reverseBasePointType = 4;
					break;
				case 4:
					reverseBasePointType = 3;
					break;
				case 5:
					reverseBasePointType = 8;
					break;
				case 6:
					reverseBasePointType = 7;
					break;
				case 7:
					reverseBasePointType = 6;
					break;
				case 8:
					reverseBasePointType = 5;
					break;
				}
				break;
			case 270:
				// The 270 table undoes the 90 table, e.g. 1 goes to 4 at 90 and 4 comes back to 1
				// here.
				switch(overWriteBasePointType){
				case 0:
					reverseBasePointType = 0;
					break;
				case 1:
					reverseBasePointType = 3;
					break;
				case 2:
					reverseBasePointType = 4;
					break;
				case 3:
					reverseBasePointType = 2;
					break;
				case 4:
					reverseBasePointType = 1;
					break;
				case 5:
					reverseBasePointType = 7;
					break;
				case 6:
					reverseBasePointType = 5;
					break;
				case 7:
					reverseBasePointType = 8;
					break;
				case 8:
					reverseBasePointType = 6;
					break;
				}
				break;
			}

		}else{

			// With mirroring, 0 and 180 behave as without it, while the 90 table equals the
			// unmirrored 270 table and the 270 table equals the unmirrored 90 table; e.g. mirrored
			// point 1 at 90 gives 3 instead of 4.
			switch(angle){
			case 0:
				reverseBasePointType = overWriteBasePointType;
				break;
			case 90:
				switch(overWriteBasePointType){
				case 0:
					reverseBasePointType = 0;
					break;
				case 1:
					reverseBasePointType = 3;
					break;
				case 2:
					reverseBasePointType = 4;
					break;
				case 3:
					reverseBasePointType = 2;
					break;
				case 4:
					reverseBasePointType = 1;
					break;
				case 5:
					reverseBasePointType = 7;
					break;
				case 6:
					reverseBasePointType = 5;
					break;
				case 7:
					reverseBasePointType = 8;
					break;
				case 8:
					reverseBasePointType = 6;
					break;
				}
				break;
			case 180:
				switch(overWriteBasePointType){
				case 0:
					reverseBasePointType = 0;
					break;
				case 1:
					reverseBasePointType = 2;
					break;
				case 2:
					reverseBasePointType = 1;
					break;
				case 3:
					reverseBasePointType = 4;
					break;
				case 4:
					reverseBasePointType = 3;
					break;
				case 5:
					reverseBasePointType = 8;
					break;
				case 6:
					reverseBasePointType = 7;
					break;
				case 7:
					reverseBasePointType = 6;
					break;
				case 8:
					reverseBasePointType = 5;
					break;
				}
				break;
			case 270:
				switch(overWriteBasePointType){
				case 0:
					reverseBasePointType = 0;
					break;
				case 1:
					reverseBasePointType = 4;
					break;
				case 2:
					reverseBasePointType = 3;
					break;
				case 3:
					reverseBasePointType = 1;
					break;
				case 4:
					reverseBasePointType = 2;
					break;
				case 5:
					reverseBasePointType = 6;
					break;
				case 6:
					reverseBasePointType = 8;
					break;
				case 7:
					reverseBasePointType = 5;
					break;
				case 8:
					reverseBasePointType = 7;
					break;
				}
				break;
			}
		}

		return reverseBasePointType;

	}

	/**
	 * 付属物の参照先ベースオブジェクトを取得する
	 * 
	 * @return 付属物の参照先ベースオブジェクト
	 **/
	public FWObject getBaseObject() {
		return mBaseObject;
	}

	/**
	 * 付属物の参照先ベースオブジェクトを設定する
	 * 
	 **/
	public void setBaseObject(FWObject object) {
		mBaseObject = object;
	}

	/**
	 * 引数で指定した付属物と照合し、変更可能な情報について更新を行う<br>
	 * 
	 * 座標変換不能などの理由で更新を行えない場合には<br>
	 * いずれかのパラメータは変更しない<br>
	 * 
	 * @param aMark 付属物情報
	 * 
	 * @return 各パラメータを全て更新した場合true、一部更新できなかった場合にfalseを返す
	 **/
	public abstract boolean updateMarkLink(AMarkDetailInfo aMark);

	/**
	 * 付属物間の共通項目（ファイル情報・更新時間）を変更する
	 */
	protected void _updateMarkLink(AMarkDetailInfo aMark){
		// Only the file name, URL and path, the in-imp-data flag and the modification time are
		// copied; kind, target, rotation, anchors, offset, layer and flags stay as they are.
		mFileName = aMark.mFileName;
		mFileURL = aMark.mFileURL;
		mFilePath = aMark.mFilePath;
		mInImpData = aMark.mInImpData;
		mModifyDate = aMark.mModifyDate;
	}

	/**
	 * レイヤ種別
	 */
	public static enum Layer {

		DEFAULT("Default"),
		UPPER("Upper"),
		LOWER("Lower");

		private String name = null;
		private Layer(String name) {
			this.name = name;
		}

		public String getName() {
			return this.name;
		}

		public static Layer get(String name) {
			// Matches the text name case-sensitively, e.g. Upper gives UPPER but upper gives null;
			// null input or no match returns null.
			Layer[] types = Layer.values();
			for (Layer type : types) {
				if (type.getName().equals(name)) {
					return type;
				}
			}
			return null;
		}
	}

	/**
	 * マーク種別
	 */
	public static enum MarkDetailType {
		REG_CORNER( "registermark_corner" ), 				/* "レジストレーションマーク(四隅)" */
		REG_FOLD_CENTER( "registermark_fold_center" ),	/* "レジストレーションマーク(折り中抜き)" */
		REG_SPREAD( "registermark_spread" ), 			/* "レジストレーションマーク(観音)" */
		REG_FACE_SPREAD( "registermark_face_spread" ),	/* "レジストレーションマーク(面付け)" */
		REG_PAGE_CENTER( "registermark_page_center" ),	/* "レジストレーションマーク(Page中抜き)" */
		REG_CLOSS( "registermark_closs" ),				/* レジストレーションマーク(クロス)*/
		REG_OTHER( "registermark_other" ), 				/* "その他レジストレーションマーク" */
		SPINE_SPINE( "spinemark_spine" ), 				/* "スパインマーク(背表紙)" */
		SPINE_COLLATION( "spinemark_collation" ),		/* "スパインマーク(ページ照合)" */
		SPINE_ORIENTAION( "spinemark_orientaion" ), 	/* "スパインマーク(壁側方向)" */
		FOLIO( "FolioMark" ), 			/* "FolioMark" */
		COLORBAR( "colorbar" ), 		/* "カラーバー" */
		INFORMATION( "information" ), 	/* "情報" */
		ACCESSORY( "accessory" ), 		/* "付属物" */
		SIMPLE_ACCESSORY( "simpleaccessory" ),	/* "簡易付属物" */
		BARCODE( "barcode" ), 			/* "バーコード" */
		COMMENT( "comment" );			/* "コメント" */

		private String value;

		private MarkDetailType( String value ) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public static MarkDetailType getEnum( String value ) {
			// A null or unknown value gives null instead of an exception.
			if ( value != null ) {
				for ( MarkDetailType t_Enum : MarkDetailType.values() ) {
					if ( t_Enum.getValue().equals( value ) ) {
						return t_Enum;
					}
				}
			}
			return null;
		}

		public boolean isRegisterMark() {
			// Counts six of the seven REG_ kinds; REG_OTHER returns false.
			return (( this == REG_CORNER ) || ( this == REG_FOLD_CENTER ) ||
					( this == REG_SPREAD ) || ( this == REG_FACE_SPREAD ) ||
					( this == REG_PAGE_CENTER ) || ( this == REG_CLOSS ) );
		}

		public boolean isSpineMark() {
			return (( this == SPINE_SPINE ) || ( this == SPINE_COLLATION ) || ( this == SPINE_ORIENTAION ) );
		}

	}

	/**
	 * 
	 * ターゲット(付属物が貼られる面を表す)<br>
	 * 
	 *
	 */
	public static enum Target {

		/** 表面 */
		SURFACE("Front"),
		/** 裏面 */
		REAR_SURFACE("Back"),
		/** 両面同位置 */
		BOTH_SAME("TwoSidedBackToBack"),
		/** 両面違う位置 */
		BOTH_FLIPPED_H("TwoSidedIndependent");

		private String name = null;

		/**
		 * コンストラクタ
		 * @param name ターゲット文字列
		 */
		private Target(String name){
			this.name = name;
		}

		/**
		 * ターゲット文字列を取得する
		 * @return ターゲット文字列
		 */
		public String getName(){
			return name;
		}

		/**
		 * 引数の文字列と一致するターゲット情報を取得する
		 * @param aName ターゲット文字列
		 * @return ターゲット情報
		 */
		public static Target get(String aName){
			// Needs an exact text match; unknown or null text gives null.
			for(Target target : Target.values()){
				if(target.getName().equals(aName)){
					return target;
				}
			}
			return null;
		}
	}

}
