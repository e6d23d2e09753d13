/*
 * Collects the ImpJDF output settings: schema type, macro flag, layout list, job name and number,
 * depth, conversion flag, job type and template type. check_ImpJDF_Param validates them. A new
 * instance fails that check because the schema and macro flag start null, so callers must set both
 * first.
 */
package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

import java.util.ArrayList;
import java.util.List;

public class ImpJDF_Param {

	 
	
	private EQOutputIF mSchema_Type;  //	スキーマ種類 
	
	private EQOutputIF mMacro_Flag;  //	マクロありなし定義
	
	/**
	 * Raw list; set_ImpJDF_Layout replaces null with an empty list, but setLayout_List stores null
	 * as given, which check_ImpJDF_Param rejects.
	 */
	private List mLayout_List; //	出力レイアウトIDのリスト 
	
	private String mJobName; //	ジョブの名称 
	
	private String mJobOrderNo; //	ジョブの番号 
	
	/**
	 * Defaults to 0 and is not validated.
	 */
	private int mDepth;
	
	/**
	 * Defaults to CONV_YET; only CONV_ALREADY makes check_ImpJDF_Conv return true.
	 */
	private EQOutputIF mConv_Flag;
	
	private JobType mJobType = JobType.NORMAL;	//	ジョブのタイプ
	private JobType mImpType = JobType.NORMAL;	//	台紙種別
	
	private boolean mIsPaperSizeCheck;
	
	public ImpJDF_Param() {
		
		mSchema_Type = null;
		mMacro_Flag = null;
		mLayout_List = null;
		mJobName = null;
		mJobOrderNo = null;
		mDepth = 0;
		mConv_Flag = EQOutputIF.EQOIF_CONV_YET;
		mIsPaperSizeCheck = false;
	}
	
	/**
	 * ImpJDFスキーマ種類をセット 
	 * @param _ImpJDF_schema ImpJDFスキーマ種類
	 */
	public void set_ImpJDF_schema(EQOutputIF _ImpJDF_schema) {
		// Null leaves the previous schema in place, so it cannot be cleared through this setter;
		// the macro and conversion setters behave the same way.
		if (_ImpJDF_schema != null) {
			mSchema_Type = _ImpJDF_schema;
		}
	}
	
	/**
	 * マクロあり,なしをセット 
	 * @param _ImpJDF_Macro マクロの種類
	 */
	public void set_ImpJDF_Macro(EQOutputIF _ImpJDF_Macro) {
		if (_ImpJDF_Macro != null) {
			mMacro_Flag = _ImpJDF_Macro;
		}
	}
	
	/**
	 * 出力レイアウトIDのリストをセット 
	 * @param _ImpJDF_Layout 
	 */
	public void set_ImpJDF_Layout(List _ImpJDF_Layout) {
		
		if (_ImpJDF_Layout != null) {
			mLayout_List = _ImpJDF_Layout;
			
		} else {	
			// Null becomes an empty list, which still passes the non-null check.
			mLayout_List = new ArrayList();
		}
	}

	/**
	 * ジョブの名称をセット 
	 * @param _ImpJDF_Job ジョブの名称
	 */
	public void set_ImpJDF_Job(String _ImpJDF_Job) {
		if (_ImpJDF_Job != null) {
			mJobName = _ImpJDF_Job;
		} else {
			// Null becomes an empty name, which check_ImpJDF_Param rejects just as it would a
			// missing one; the order number is handled the same way.
			mJobName = "";
		}
		
	}
	
	/**
	 * ジョブの番号をセット 
	 * @param _ImpJDF_OrderNo ジョブの番号
	 */
	public void set_ImpJDF_OrderNo(String _ImpJDF_OrderNo) {
		if (_ImpJDF_OrderNo != null) {
			mJobOrderNo = _ImpJDF_OrderNo;
		} else {
			mJobOrderNo = "";
		}
	}
	
	public void set_ImpJDF_Depth(int _ImpJDF_Depth) {
		mDepth = _ImpJDF_Depth;
	}
	
	public void set_ImpJDF_Conv(EQOutputIF _ImpJDF_Conv) {
		if (_ImpJDF_Conv != null) {
			mConv_Flag = _ImpJDF_Conv;
		}		
	}
	
	public boolean check_ImpJDF_Conv() {
		if (mConv_Flag == EQOutputIF.EQOIF_CONV_ALREADY) {
			return true;
		} else {
			return false;
		}
	}
	
	public void set_PaperSize_Check(boolean bIsPaperSizeCheck) {
		mIsPaperSizeCheck = bIsPaperSizeCheck;
	}
	
	public boolean get_PaperSize_Check() {

		return false;
	}
	
	/**
	 * 各項目のチェック 
	 */
	public boolean check_ImpJDF_Param() {	
		
		// Each enum field must hold one of its two allowed values; e.g. a macro flag of CONV_YET
		// is rejected even though it is a valid EQOutputIF value.
		if (mSchema_Type == EQOutputIF.EQOIF_SCHEMA_EQUIOS
			|| mSchema_Type == EQOutputIF.EQOIF_SCHEMA_TRUEFLOW) {
		} else {
			return false;
		}
		
		if (mMacro_Flag == EQOutputIF.EQOIF_MACRO_DO || 
			mMacro_Flag == EQOutputIF.EQOIF_MACRO_NOT) {
		} else {
			return false;
		}
		
		
		if (mConv_Flag == EQOutputIF.EQOIF_CONV_ALREADY || 
			mConv_Flag == EQOutputIF.EQOIF_CONV_YET) {
		} else {
			return false;
		}
		
		if (mLayout_List == null) {
			return false;
		}
		
		// The name and the order number must be non-null and non-empty, whereas an empty layout
		// list is accepted.
		if (mJobName == null || mJobName.equals("")) {
			return false;
		}
		
		if (mJobOrderNo == null || mJobOrderNo.equals("")) {
			return false;
		}
		
		return true;
	}
	
	
	public String getJobName() {
		return mJobName;
	}
	
	public String getJobOrderNo() {
		return mJobOrderNo;
	}

	public int getDepth() {
		return mDepth;
	}

	public List getLayout_List() {
		return mLayout_List;
	}

	public void setLayout_List(List layout_List) {
		mLayout_List = layout_List;
	}
	
	/**
	 * [内部用] ジョブの種類を取得
	 * @return ジョブの種類
	 */
	public JobType getJobType() {
		return mJobType;
	}
	/**
	 * [内部用] ジョブの種類を設定
	 * 
	 * @param type ジョブの種類
	 */
	public void setJobType(JobType type) {
		mJobType = type;
	}
	
	/**
	 * [内部用] 台紙種別を取得
	 * @return 台紙種別
	 */
	public JobType getImpType() {
		return mImpType;
	}
	
	/**
	 * [内部用] 台紙種別を設定
	 * @param type 台紙種別
	 */
	public void setImpType(JobType type) {
		mImpType = type;
	}
	
}
