/*
 * Holds one set of basic imposition settings and reports which of them changed since a saved
 * snapshot. backUp stores a clone of the current object in mBackUp, and each isChangeXxx method
 * compares one field with that snapshot. Every isChangeXxx method returns true while no snapshot
 * exists, so call backUp before the checks carry meaning. isCreepEdit, isTumbleEdit and
 * isNeedClearEditInfoAll combine these single-field checks and stop at the first one that reports
 * a change. clone gives the copy its own page-size array and a separately cloned DSS file
 * information, so later edits to those on the live object do not alter the snapshot's.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.rlx.ScrFileInformation;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.DoubleUtil;

/**
 * <p>クラス名　：基本データ
 */
public class BasicSettingData  implements Cloneable, Serializable {
	/**
	 * 変更判定用のバックアップ
	 */
	private BasicSettingData mBackUp = null;
	/**
	 * ID
	 */
	private static final long serialVersionUID = 3001372308155185512L;
	/**
	 * 名称
	 */
	private String mName = null;
	/**
	 * コメント
	 */
	private String mComment = null;
	/**
	 * ページ数
	 */
	private int mPageNum = 0;
	/**
	 * ページサイズ種類
	 */
	private String mPageSizeType =null;
	/**
	 * ページサイズ
	 */
	private double[] mPageSize = {0, 0};
	/**
	 * 固定ページサイズ
	 */
	private boolean mIsFixedPageSize = true;
	/**
	 * 綴じ方向
	 */
	private String mStichType = null;
	/**
	 * 製本種類
	 */
	private String mBindingType = ImpConst.BindingType.PERFECT_BOUND.getName();
	/**
	 * ジョグ方向
	 */
	private String mJogSide = null;
	/**
	 * 針足設定の有無
	 */
	private boolean mCreepFlg = false;
	/**
	 * 針足位置
	 */
	private String mCreepDirection = null;
	/**
	 * 切代増し
	 */
	private double mClipAreaWidening = 0;
	/**
	 * 針足設定区分
	 */
	private String mCreepType = null;
	/**
	 * 針足設定
	 */
	private String mCreepAmount = null;
	/**
	 * 針足設定方法
	 */
	private String mCreepMethod = null;
	/**
	 * 基準点
	 */
	private double mCreepBasePoint = 0;
	/**
	 * 針足合計寸法
	 */
	private double mCreepTotal = 0;
	/**
	 * 反転
	 */
	private boolean mIsTumble = false;
	/**
	 * 混載ノンブル
	 */
	private int mBranchPageNum = 0;
	/**
	 * 混載⇒ヅケ
	 */
	private boolean mIsBackToBranchPage = false;
	/**
	 * ヅケ⇒混載
	 */
	private boolean mIsBranchToBack = false;
	/**
	 * 面付け配置
	 */
	private boolean mIsDivideSetting = false;
	/**
	 * 読み込み可否
	 */
	private boolean mIsEQEdit = true;
	/**
	 * DSSファイル情報
	 */
	private ScrFileInformation mDSS_ScrFileInformation =null;
	/**
	 * 変形フラグ
	 */
	private boolean mUnequalPageSize = false;
	/**
	 * 進行方向
	 */
	private String mPageProgress = null;
	/**
	 * 自由進行方向
	 */
	private Boolean mIsFreeProgressed = false;

	/**
	 * アプリ名称
	 */
	public static final String APP_NAME = "EQUIOS";
	
	/**
	 * フラグを変更あった・なかった
	 */
	private boolean mIsEditFlg = false;

	@Override
	public BasicSettingData clone() {
		try {
			// super.clone copies every field by value or reference, including mBackUp; backUp
			// clears mBackUp first so a snapshot never carries an older snapshot.
			BasicSettingData copy = (BasicSettingData) super.clone();
			// Only indexes 0 and 1 are copied into a fresh two-entry array, so the page size must
			// hold at least width and height, and any further entries are dropped from the copy.
			if(this.mPageSize != null){
				copy.mPageSize = new double[2];
				for(int i = 0; i < 2; i++) {
					copy.mPageSize[i] = this.mPageSize[i];
				}
				
			}
			
			// Replaces the shared reference with the result of ScrFileInformation.clone; a null
			// reference is left as null.
			if(this.mDSS_ScrFileInformation != null){
				copy.mDSS_ScrFileInformation = (ScrFileInformation) this.mDSS_ScrFileInformation.clone();
			}
			
			return copy;

		} catch (CloneNotSupportedException e) {
			// If cloning fails the result is null, so backUp then leaves mBackUp null and every
			// isChange check reports a change.
			return null;
		}
	}

	public String getName() {
		return this.mName;
	}

	public String getComment() {
		return this.mComment;
	}

	public int getPageNum() {
		return this.mPageNum;
	}

	public String getPageSizeType() {
		return this.mPageSizeType;
	}

	public double[] getPageSize() {
		return this.mPageSize;
	}

	public String getStichType() {
		return this.mStichType;
	}

	public String getBindingType() {
		return this.mBindingType;
	}

	public String getJogSide() {
		return this.mJogSide;
	}

	public boolean getCreepFlg() {
		return this.mCreepFlg;
	}

	public String getCreepDirection() {
		return this.mCreepDirection;
	}

	public double getCreepBasePoint() {
		return this.mCreepBasePoint;
	}

	public double getCreepTotal() {
		return this.mCreepTotal;
	}

	public double getClipAreaWidening() {
		return this.mClipAreaWidening;
	}

	public String getCreepType() {
		return this.mCreepType;
	}

	public String getCreepAmount() {
		return this.mCreepAmount;
	}

	public String getCreepMethod() {
		return this.mCreepMethod;
	}

	public boolean isTumble() {
		return this.mIsTumble;
	}

	public int getBranchPageNum() {
		return this.mBranchPageNum;
	}

	public boolean IsBackToBranchPage() {
		return this.mIsBackToBranchPage;
	}

	public boolean IsBranchToBack() {
		return this.mIsBranchToBack;
	}

	public String getPageProgress() {
		return this.mPageProgress;
	}

	public boolean isFreeProgressed() {
		return this.mIsFreeProgressed;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public void setComment(String mComment) {
		this.mComment = mComment;
	}

	public void setPageNum(int mPageNum) {
		this.mPageNum = mPageNum;
	}

	public void setPageSizeType(String mPageSizeType) {
		this.mPageSizeType = mPageSizeType;
	}

	/**
	 * Keeps the caller's array itself, so later writes to that array, or to the one getPageSize
	 * returns, change this object and what isChangePageSize compares.
	 */
	public void setPageSize(double[] mPageSize) {
		this.mPageSize = mPageSize;
	}

	/**
	 * Controls whether isChangePageSize compares anything at all: when false, that check reports
	 * no change once a snapshot exists.
	 */
	public void setIsFixedPageSize(boolean b) {
		this.mIsFixedPageSize = b;
	}

	public boolean isFixedPageSize(){
		return this.mIsFixedPageSize;
	}

	public void setStichType(String mStichType) {
		this.mStichType = mStichType;
	}

	public void setBindingType(String mBindingType) {
		this.mBindingType = mBindingType;
	}

	public void setJogSide(String mJogSide) {
		this.mJogSide = mJogSide;
	}

	public void setCreepFlg(boolean mCreepFlg) {
		this.mCreepFlg = mCreepFlg;
	}

	public void setCreepDirection(String mCreepDirection) {
		this.mCreepDirection = mCreepDirection;
	}

	public void setCreepBasePoint(double mCreepBasePoint) {
		this.mCreepBasePoint = mCreepBasePoint;
	}

	public void setCreepTotal(double mCreepTotal) {
		this.mCreepTotal = mCreepTotal;
	}

	public void setClipAreaWidening(double mClipAreaWidening) {
		this.mClipAreaWidening = mClipAreaWidening;
	}

	public void setCreepType(String mCreepType) {
		this.mCreepType = mCreepType;
	}

	public void setCreepAmount(String mCreepAmount) {
		this.mCreepAmount = mCreepAmount;
	}

	public void setCreepMethod(String mCreepMethod) {
		this.mCreepMethod = mCreepMethod;
	}

	public void setIsTumble(boolean mIsTumble) {
		this.mIsTumble = mIsTumble;
	}

	public void setBranchPageNum(int mBranchPageNum) {
		this.mBranchPageNum = mBranchPageNum;
	}

	public void setIsBackToBranchPage(boolean mIsBackToBranchPage) {
		this.mIsBackToBranchPage = mIsBackToBranchPage;
	}

	public void setIsBranchToBack(boolean mIsBranchToBack) {
		this.mIsBranchToBack = mIsBranchToBack;
	}

	/**
	 * While true and the page size is fixed, isChangePageSize always reports a change; this flag
	 * has no getter and is never compared with the snapshot.
	 */
	public void setUnequalPageSize(boolean mUnequalPageSize) {
		this.mUnequalPageSize = mUnequalPageSize;
	}

	public void setPageProgress(String mPageProgress) {
		this.mPageProgress = mPageProgress;
	}

	/**
	 * The field is a Boolean but is set only from a primitive here and starts as false, so the
	 * unboxing in isFreeProgressed and isChangeIsFreeProgresse never meets null.
	 */
	public void setIsFreeProgressed(boolean isFreeProgressed) {
		this.mIsFreeProgressed = isFreeProgressed;
	}

	/**
	 * Not consulted by any change check, so toggling it alone leaves isNeedClearEditInfoAll false.
	 */
	public void setIsDivideSetting(boolean isDivideSetting){
		this.mIsDivideSetting = isDivideSetting;
	}

	public boolean isEQEdit() {
		return mIsEQEdit;
	}

	public void setIsEQEdit(boolean mIsEQEdit) {
		this.mIsEQEdit = mIsEQEdit;
	}

	/**
	 * DSSファイル情報を設定する
	 * <p>
	 *  @param info
	 */
	public void setDSS_ScrFileInformation(ScrFileInformation info) {
		this.mDSS_ScrFileInformation = info;
	}

	/**
	 * DSSファイル情報を取得する
	 * <p>
	 *  @return
	 */

	public ScrFileInformation getDSS_ScrFileInformation(){
		return this.mDSS_ScrFileInformation;
	}

	/**
	 * DSSファイル情報がない場合、またはEQUIOSで作成された場合にtrue
	 */
	public boolean isEquiosUICreated(){
		// True when no DSS information is attached; otherwise true only when its created
		// application name equals APP_NAME exactly, and a null name gives false because equals is
		// called on the constant.
		if(this.getDSS_ScrFileInformation()!=null){
			if(APP_NAME.equals(this.getDSS_ScrFileInformation().getCreatedApplicationName())){
				return true;
			}
			else{
				return false;
			}
		}
		else{
			return true;
		}
	}

	/**
	 * Returns the flag stored by setIsEditSomeOne; it is independent of the snapshot and of the
	 * isChange checks.
	 */
	public boolean isEditSomeOne(){
		return mIsEditFlg;
	}

	public void setIsEditSomeOne(boolean b){
		mIsEditFlg=b;
	}

	/**
	 * 全平坦化設定にするか否か
	 *
	 * @return
	 */
	public boolean isNeedAllFlatting(){
			return false;
	}

	/**
	 * Returns true as soon as any listed check reports a change, so with no snapshot the name
	 * check already returns true. Page size type, creep method, divide setting and the read flag
	 * are not consulted here.
	 */
	public boolean isNeedClearEditInfoAll(){

		if(this.isChangeName()){
			return true;
		}
		if(this.isChangeComment()){
			return true;
		}
		if(this.isChangePageNum()){
			return true;
		}
		if(this.isChangePageSize()){
			return true;
		}
		if(this.isChangeStichType()){
			return true;
		}
		if(this.isChangeBindingType()){
			return true;
		}
		if(this.isChangeJogSide()){
			return true;
		}
		if(this.isCreepEdit()){
			return true;
		}
		if(this.isTumbleEdit()){
			return true;
		}
		if(this.isChangePageProgress()){
			return true;
		}
		if(this.isChangeIsFreeProgresse()){
			return true;
		}


		return false;
	}

			/**
			 * Covers flag, type, amount, direction, clip area widening, base point and total; a
			 * change in the creep method alone is not reported.
			 */
			public boolean isCreepEdit(){

				if(this.isChangeCreepFlg()){
					return true;
				}
				if(this.isChangeCreepType()){
					return true;
				}
				if(this.isChangeCreepAmount()){
					return true;
				}
				if(this.isChangeCreepDirection()){
					return true;
				}
				if(this.isChangeClipAreaWidening()){
					return true;
				}
				if(this.isChangeCreepBasePoint()){
					return true;
				}
				if(this.isChangeCreepTotal()){
					return true;
				}

				return false;
			}

			public boolean isTumbleEdit(){
				if(this.isChangeIsTumble()){
					return true;
				}
				if(this.isChangeIsBackToBranchPage()){
					return true;
				}
				if(this.isChangeIsBranchToBack()){
					return true;
				}
				if(this.isChangeBranchPageNum()){
					return true;
				}

				return false;
			}

			/**
			 * After this call every isChange check returns true until backUp is called again.
			 */
			public void clearBackUp(){
				mBackUp =null;
			}

			public void backUp(){
				// Clearing first keeps the old snapshot out of the clone that super.clone
				// produces.
				mBackUp =null;
				mBackUp = this.clone();
			}

			public boolean isChangeName(){
				if(mBackUp ==null){
					return true;
				}

				// Uses the null-tolerant comparison, so null against null counts as unchanged and
				// null against any string counts as changed.
				if(!isMachString(mName, mBackUp.getName())){
					return true;
				}

				return false;
			}

			public boolean isChangeComment(){
				if(mBackUp ==null){
					return true;
				}

				if(!isMachString(mComment, mBackUp.getComment())){
					return true;
				}

				return false;
			}

			public boolean isChangePageNum(){
				if(mBackUp ==null){
					return true;
				}

				if(mPageNum != mBackUp.getPageNum()){
					return true;
				}

				return false;
			}

			public boolean isChangePageSizeType(){
				if(mBackUp ==null){
					return true;
				}

				if(!isMachString(mPageSizeType, mBackUp.getPageSizeType())){
					return true;
				}

				return false;
			}

			/**
			 * Reports no change when the page size is not fixed, even if the size differs from the
			 * snapshot. For a fixed size, a true unequal-page flag, different sizes, a different
			 * creep flag, or, with creep on, a different creep type, method, clip area widening or
			 * amount each report a change. Example: both sizes {210,297} with creep off in both
			 * gives false.
			 */
			public boolean isChangePageSize(){
				if(mBackUp ==null){
					return true;
				}

				if(mIsFixedPageSize){
					if(this.mUnequalPageSize){
						return true;
					}
					// Each value passes through EQDSSUtil.harfUp before comparing, so differences
					// removed by that conversion are not reported.
					if(!isMachDoubleAry(mPageSize, mBackUp.getPageSize())){
						return true;
					}
					if(mCreepFlg != mBackUp.getCreepFlg()){
						return true;
					}
					if(mCreepFlg){
						if(!isMachString(mCreepType, mBackUp.getCreepType())){
							return true;
						}
						if(!isMachString(mCreepMethod, mBackUp.getCreepMethod())){
							return true;
						}
						// Exact double comparison with no rounding, unlike the page-size check
						// above.
						if(mClipAreaWidening != mBackUp.getClipAreaWidening()){
							return true;
						}
						if(!isMachString(mCreepAmount, mBackUp.getCreepAmount())){
							return true;
						}
					}
				}

				return false;
			}

			public boolean isChangeStichType(){
				if(mBackUp ==null){
					return true;
				}



				if( !isMachString(mStichType, mBackUp.getStichType())){
					return true;
				}



				return false;
			}

			public boolean isChangeBindingType(){
				if(mBackUp ==null){
					return true;
				}



				if( !isMachString(mBindingType, mBackUp.getBindingType())){
					return true;
				}



				return false;
			}

			public boolean isChangeJogSide(){
				if(mBackUp ==null){
					return true;
				}



				if( !isMachString(mJogSide, mBackUp.getJogSide())){
					return true;
				}



				return false;
			}

			public boolean isChangeCreepFlg(){
				if(mBackUp ==null){
					return true;
				}



				if( mCreepFlg != mBackUp.getCreepFlg()){
					return true;
				}



				return false;
			}

			public boolean isChangeCreepDirection(){
				if(mBackUp ==null){
					return true;
				}



				if( !isMachString(mCreepDirection, mBackUp.getCreepDirection())){
					return true;
				}



				return false;
			}

			public boolean isChangeCreepBasePoint(){
				if(mBackUp ==null){
					return true;
				}



				// Exact double comparison: a base point computed as 0.1+0.2 against a stored 0.3
				// counts as changed, because the sum is 0.30000000000000004.
				if( mCreepBasePoint != mBackUp.getCreepBasePoint()){
					return true;
				}



				return false;
			}

			public boolean isChangeCreepTotal(){
				if(mBackUp ==null){
					return true;
				}



				if( mCreepTotal != mBackUp.getCreepTotal()){
					return true;
				}



				return false;
			}

			public boolean isChangeClipAreaWidening(){
				if(mBackUp ==null){
					return true;
				}



				if( mClipAreaWidening != mBackUp.getClipAreaWidening()){
					return true;
				}



				return false;
			}

			public boolean isChangeCreepType(){
				if(mBackUp ==null){
					return true;
				}



				if( !isMachString(mCreepType, mBackUp.getCreepType())){
					return true;
				}



				return false;
			}

			public boolean isChangeCreepAmount(){
				if(mBackUp ==null){
					return true;
				}



				if( !isMachString(mCreepAmount, mBackUp.getCreepAmount())){
					return true;
				}



				return false;
			}

			public boolean isChangeCreepMethod(){
				if(mBackUp ==null){
					return true;
				}



				if( !isMachString(mCreepMethod, mBackUp.getCreepMethod())){
					return true;
				}


				return false;
			}

			public boolean isChangeIsTumble(){
				if(mBackUp ==null){
					return true;
				}



				if( mIsTumble != mBackUp.isTumble()){
					return true;
				}



				return false;
			}

			public boolean isChangeBranchPageNum(){
				if(mBackUp ==null){
					return true;
				}



				if( mBranchPageNum != mBackUp.getBranchPageNum()){
					return true;
				}



				return false;
			}

			public boolean isChangeIsBackToBranchPage(){
				if(mBackUp ==null){
					return true;
				}



				if( mIsBackToBranchPage != mBackUp.IsBackToBranchPage()){
					return true;
				}



				return false;
			}

			public boolean isChangeIsBranchToBack(){
				if(mBackUp ==null){
					return true;
				}



				if( mIsBranchToBack != mBackUp.IsBranchToBack()){
					return true;
				}



				return false;
			}

			public boolean isChangePageProgress(){
				if(mBackUp ==null){
					return true;
				}



				if( !isMachString(mPageProgress, mBackUp.getPageProgress())){
					return true;
				}



				return false;
			}

			public boolean isChangeIsFreeProgresse(){
				if(mBackUp ==null){
					return true;
				}



				// Unboxes the current value and compares it with the snapshot's unboxed value.
				if( mIsFreeProgressed.booleanValue() != mBackUp.isFreeProgressed()){
					return true;
				}



				return false;
			}


			/**
			 * 針足が自動設定になっているか否か
			 *
			 * @return
			 */
			public boolean isAutoCreepSetting(){
				// Requires the creep flag. The amount is then compared with the automatic
				// paper-thickness name, and only if that fails is the type compared with the
				// binding-side-and-jog-edge name. The amount must be non-null whenever the flag is
				// on, and the type must be non-null when the amount does not match, or equals is
				// called on null.
				if(
						//針足設定あり場合に
						getCreepFlg() && (

						 //針足量を自動設定する場合
						getCreepAmount().equals(ImpConst.CreepAmount.PAPERTHICKNESS_AUTOMATICALLY.getName())

						//針足設定区分が綴じ端とジョグ端である場合
						|| getCreepType().equals(ImpConst.CreepType.BINDINGSIDE_AND_JOGEDGE.getName()))
						){
					return true;
				}

				return false;


			}

			public boolean isDivideSetting(){
				return this.mIsDivideSetting;
			}


			/**
			 * <p>
			 *
			 * 比較関数
			 *
			 * @param one
			 * @param two
			 * @return
			 */
			private boolean isMachDoubleAry(double[] one, double[] two){
				// Two nulls match, one null never matches, and different lengths never match;
				// otherwise every pair is compared after EQDSSUtil.harfUp. Order matters:
				// {210,297} against {297,210} gives false.
				if(one == null && two ==null){
					return true;
				}
				if(one == null && two !=null){
					return false;
				}
				if(one != null && two ==null){
					return false;
				}


				if(one.length != two.length){
					return false;
				}

				for(int i=0; i<one.length; i++){
					if(EQDSSUtil.harfUp(one[i]) !=EQDSSUtil.harfUp(two[i])){
						return false;
					}
				}

				return true;
			}

			/**
			 * <p>
			 *
			 * NULLを許す比較
			 *
			 * @param one
			 * @param two
			 * @return
			 */
			private boolean isMachString(String one, String two){
				// Null-tolerant equality: both null gives true, exactly one null gives false,
				// otherwise a case-sensitive String.equals.
				if(one == null && two ==null){
					return true;
				}
				if(one == null && two !=null){
					return false;
				}
				if(one != null && two ==null){
					return false;
				}

				if(one.equals(two)){
					return true;
				}

				return false;
			}

			@Override
			public String toString(){
				// Null fields print as "null" through string concatenation. Some labels differ
				// from the field names: StichType prints as BindingSide, JogSide as JogEdge,
				// ClipAreaWidening as InitialCreep and CreepTotal as CreepTotalDistance. Creep
				// method, base point, DSS information and the divide, read, unequal and edit flags
				// are not printed.
				StringBuffer sb = new StringBuffer();
				sb.append("Name=" + getName());
				sb.append(", ");
				sb.append("Comment=" + getComment());
				sb.append(", ");
				sb.append("BindingType=" + getBindingType());
				sb.append(", ");
				sb.append("BindingSide=" + getStichType());
				sb.append(", ");
				sb.append("JogEdge=" + getJogSide());
				sb.append(", ");
				sb.append("PageSize=["+ DoubleUtil.toStr(getPageSize()) + "]");
				sb.append(", ");
				sb.append("PageSizeName=" + getPageSizeType());
				sb.append(", ");
				sb.append("IsFixedPageSize=" + isFixedPageSize());
				sb.append(", ");
				sb.append("PageNum=" + getPageNum());
				sb.append(", ");

				sb.append("IsCreepSetting=" + getCreepFlg());
				sb.append(", ");

				sb.append("CreepType=" + getCreepType());
				sb.append(", ");

				sb.append("CreepDirection=" + getCreepDirection());
				sb.append(", ");

				sb.append("InitialCreep=" + getClipAreaWidening());
				sb.append(", ");

				sb.append("CreepAmount=" + getCreepAmount());
				sb.append(", ");

				sb.append("CreepTotalDistance=" + getCreepTotal());
				sb.append(", ");

				sb.append("IsTumblingSetting=" + isTumble());
				sb.append(", ");

				sb.append("BranchPageNum=" + getBranchPageNum());
				sb.append(", ");

				sb.append("IsBackToBranchPage=" + IsBackToBranchPage());
				sb.append(", ");

				sb.append("IsBranchToBack=" + IsBranchToBack());
				sb.append(", ");

				sb.append("PageProgress=" + getPageProgress());
				sb.append(", ");

				sb.append("IsFreeProgressed=" + isFreeProgressed());
				return sb.toString();
			}


}
