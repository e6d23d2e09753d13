package jp.co.pelvalix.egleg.capi.hf;

/**
 * ホットフォルダの入力ファイルの種類
 */
public interface HFType {

	/** 入力ファイルの種類: PS/PDF */
	String IN_FILE_TYPE_PSPDF = "PSPDF";
}
