package jp.co.pelvalix.equios.eqimp.ifc.impjdf;

/**
 * JDFコンバートインターフェース用@enum
 */
public enum EQOutputIF {
	  
	// 出力処理関連	
	EQOIF_COMPLETE,					//  0:正常終了
	EQOIF_READ_ERROR,				//  1:読み込みエラー
	EQOIF_WRITE_ERROR,				//  2:書き込みエラー
	EQOIF_PARAM_ERROR,				//  3:パラメタエラー
	EQOIF_FW_ERROR,					//  4:FWエラー
	EQOIF_ACS_COPY_FOLDER, 			//  5:AccessフォルダにColor,Curve,Gradient,Halfフォルダをコピー
	
	
	// ImpJDF関連	
	EQOIF_CONV_ALREADY,				//  6:コンバート済み
	/**
	 * The numbers in these comments follow declaration order (ordinal()), so inserting or moving a
	 * constant renumbers every later one.
	 */
	EQOIF_CONV_YET, 				//  7:未コンバート
	
	EQOIF_MARGE_DO, 				//  8:マージあり
	EQOIF_MARGE_NOT, 				//  9:マージなし
	EQOIF_MERGE_ALL, 				//  10:全マージ
	
	EQOIF_SCHEMA_EQUIOS,
		//  11:スキーマ式(ImpJDF)
	EQOIF_SCHEMA_TRUEFLOW,
		//  12:スキーマ式(TrueFlow)
		
	EQOIF_MACRO_DO, 				//  13:マクロあり
	EQOIF_MACRO_NOT, 				//  14:マクロなし
	
	// TrueFlow関連
	
	EQOIF_BARCODE_MACRO_ERROR,    	//  15:マクロデータなし
	EQOIF_BARCODE_LICENSE_ERROR,  	//  16:ライセンスなし 
	EQOIF_BARCODE_CREATEEPS_ERROR,  //  17:EPS作成エラー
	
	/**
	 * Face_Info.check_Face_Info accepts only these two values as a face; any other constant fails
	 * the check.
	 */
	EQOIF_FACE_FLONT, 				//  18:表
	EQOIF_FACE_BACK, 				//  19:裏
	
	EQOIF_CONVERT_ERROR,			//  20:Imp JDFコンバートエラー
	EQOIF_CONVERT_COMPLETE;			//  21:Imp JDFコンバート正常終了
		
}
