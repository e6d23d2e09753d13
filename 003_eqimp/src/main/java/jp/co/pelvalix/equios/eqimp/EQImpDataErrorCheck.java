/*
 * Checks that every printed surface of an imposition uses one paper size. paperSizeCheck walks the
 * signatures, their sheets and each sheet's surfaces in order. For each surface it looks up the
 * press surface's paper from the sheet's layout number and side, then compares its width and
 * height with the previous surface's. The first mismatch ends the scan with an error result.
 */
package jp.co.pelvalix.equios.eqimp;

import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.ImpJDFUtil;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SheetOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SignatureOutParam;
import jp.co.pelvalix.equios.eqimp.anyjdf.output.SurfaceOutParam;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.document.ImpositionDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;

/**
 * 面付けデータのエラー判定を実施するクラス。<br>
 */
public class EQImpDataErrorCheck {


	/**
	 * Result of paperSizeCheck: an error as soon as two surfaces differ, otherwise complete.
	 */
	public enum EQImpDataErrorType {
		/** 面付けデータ用紙サイズエラー*/
		EQ_PAPER_SIZE_ERROR
		/** 調査完了（エラー無し） */
		,EQ_PAPER_SIZE_COMPLETE
	};

	// 面付けデータ
	private ImpJDFOutParam m_ImpOutParam;

	/**
	 * コンストラクタ
	 * @param impOutParam 面付けパラメータ
	 */
	public EQImpDataErrorCheck(ImpJDFOutParam impOutParam) {
		m_ImpOutParam = impOutParam;
	}

	/**
	 * 面付けデータの用紙サイズ判定を行う。<br>
	 * @return 面付けデータエラー種別
	 * @throws Exception 解析処理での例外発生
	 */
	public EQImpDataErrorType paperSizeCheck() throws Exception {
		// 比較用用紙サイズ（1枚目保持）
		double dataPaperSize[] = null;
		// 1枚目チェック用
		boolean isFirstPaper = true;

		SignatureOutParam[] signatureOutParams = m_ImpOutParam.getSignatureOutParam();
		for(int signatureCnt = 0; signatureCnt < signatureOutParams.length; signatureCnt++){
			ImpositionDocument impositionDocument = signatureOutParams[signatureCnt].getImpositionDocument();
			SheetOutParam[] sheetOutParams = signatureOutParams[signatureCnt].getSheetOutParam();
			for(int j=0; j< sheetOutParams.length; j++) {
				SurfaceOutParam[] surfaceOutParams = sheetOutParams[j].getSurfaceOutParam();
				for(int k=0; k< surfaceOutParams.length; k++){
					// 裏面かどうか
					boolean isBack = surfaceOutParams[k].isBack();
					// 面の用紙を取得
					Paper paper = (Paper) ImpJDFUtil.getPressSurface(sheetOutParams[j].getLayoutSheetNo(), isBack, impositionDocument).getNodePaper();
					// Sizes are passed through ImpJDFUtil.formatDouble and parsed back, so the
					// comparison uses the formatted values rather than the raw attribute.
					double size[] = ImpJDFUtil.toDoubleArray(paper.getAttSize());
					// 用紙サイズ
					double paperSize[] = new double[2];
					paperSize[0] = 0.0;
					paperSize[1] = 0.0;

					paperSize[0] = Double.parseDouble(ImpJDFUtil.formatDouble(size[0]));
					paperSize[1] = Double.parseDouble(ImpJDFUtil.formatDouble(size[1]));


					if(isFirstPaper == false) {
						// Both axes must match exactly, so 364x257 after 364x257 passes, but
						// 257x364 after it fails and a rotated sheet counts as a different size.
						// With no signatures, sheets or surfaces, nothing is compared and the
						// result is complete.
						if(paperSize[0] != dataPaperSize[0] || paperSize[1] != dataPaperSize[1]) {
							return EQImpDataErrorType.EQ_PAPER_SIZE_ERROR;
						}
					}
					else {
						isFirstPaper = false;
					}
					// Comparing each surface with the one before it is enough, because every
					// accepted surface equals its predecessor and therefore the first.
					dataPaperSize = paperSize;
				}
			}
		}
		return EQImpDataErrorType.EQ_PAPER_SIZE_COMPLETE;
	}
}
