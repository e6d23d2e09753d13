/*
 * Collects the output settings of one signature: its index, the imposition document it comes from,
 * a work style and style type, and its sheets in insertion order. The work style is a free string.
 * The STYLE_ constants give the values the two predicates test for, and getSheetByLaySheetNo finds
 * a sheet by its layout sheet number.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

import java.util.ArrayList;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;

/**
 * 折丁の出力パラメータ
 
 */
public class SignatureOutParam {

    /**
     * The style predicates match these values by exact, case-sensitive text.
     */
    public static final String STYLE_NORMAL = "Normal";
    public static final String STYLE_REPEATED_SHEET = "RepeatedSheet";
    public static final String STYLE_WORK_AND_TURN = "WorkAndTurn";
    public static final String STYLE_TWO_STRIPPING_DIFF = "TwoStripingDiff";
    public static final String STYLE_NONE = "None";
    public static final String STYLE_SEPARATED = "Separated";

	private int signatureIndex;
    private String workStyle;
    private String workStyleType = "";

    /**
     * 面付けドキュメント
     */
    private ImpositionDocument impositionDocument;


    /**
     * 紙のリスト
     */
    private ArrayList<SheetOutParam> sheetOutParamList = new ArrayList<SheetOutParam>();

    /**
     * 紙を追加する
     * 
     * @param sheetOutParam
     */
    public void addSheetOutParam(SheetOutParam sheetOutParam){
        // Appends in call order, and the same layout sheet number may be added more than once.
        sheetOutParamList.add(sheetOutParam);
    }

    /**
     * 紙の出力パラメータを返す
     * @return 
     */
    public SheetOutParam[] getSheetOutParam(){
    	// Returns a new array on each call, so reordering it leaves the signature's own list
    	// unchanged.
    	SheetOutParam[] sheetArray = new SheetOutParam[sheetOutParamList.size()];
        return sheetOutParamList.toArray(sheetArray);
    }

        /**
     * @return signatureIndex
     */
    public int getSignatureIndex() {
        return signatureIndex;
    }

    /**
     * @param signatureIndex セットする signatureIndex
     */
    public void setSignatureIndex(int signatureIndex) {
        this.signatureIndex = signatureIndex;
    }


    /**
     * @return impositionDocument
     */
    public ImpositionDocument getImpositionDocument() {
        return impositionDocument;
    }

    /**
     * @param impositionDocument セットする impositionDocument
     */
    public void setImpositionDocument(ImpositionDocument impositionDocument) {
        this.impositionDocument = impositionDocument;
    }

    /**
     * @return workStyle
     */
    public String getWorkStyle() {
        return workStyle;
    }

    /**
     * @param workStyle セットする workStyle
     */
    public void setWorkStyle(String workStyle) {
        this.workStyle = workStyle;
    }

    public boolean isWorkAndTurn() {
    	// Calling equals on the constant means a null workStyle gives false instead of throwing.
    	return STYLE_WORK_AND_TURN.equals(workStyle);
    }

    public boolean isTwoStrippingDiff() {
    	return STYLE_TWO_STRIPPING_DIFF.equals(workStyle);
    }
    
    /**
     * レイアウト上の紙の番号からSheetOutParamを取得する
     * @param layoutSheetNo
     */
    public SheetOutParam getSheetByLaySheetNo(int layoutSheetNo){
    	// Linear scan in insertion order. If two sheets share a layout sheet number, the first one
    	// added wins.
    	for(SheetOutParam sheetOutParam: sheetOutParamList){
			if(sheetOutParam.getLayoutSheetNo() == layoutSheetNo){
				return sheetOutParam;
			}
    	}
    	// No match returns null, so callers must check before using the result.
    	return null;
    }

	/**
	 * @return workStyleType
	 */
	public String getWorkStyleType() {
		return workStyleType;
	}

	/**
	 * @param workStyleType セットする workStyleType
	 */
	public void setWorkStyleType(String workStyleType) {
		// The value is stored as given and is not checked against the STYLE_ constants.
		this.workStyleType = workStyleType;
	}
    
}
