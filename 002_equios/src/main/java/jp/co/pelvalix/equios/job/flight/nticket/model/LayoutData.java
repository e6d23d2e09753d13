package jp.co.pelvalix.equios.job.flight.nticket.model;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.impjdf.EQOutputIF;

public class LayoutData {

	/**
	 * getSigunatureInfo returns this list itself, so callers can change its contents.
	 */
	List<SigData> sigunatureInfo = new ArrayList<SigData>();

	public int getProcessCount() {
		return this.sigunatureInfo.size();
	}
	/**
	 * 面付け後の情報
	 * @param inSigmentNum シグメント番号の開始値
	 * @param inSigmentCount	面付け後の面付数
	 * @param inFolding 折分 1なら折り無し
	 * @param inDoubleFace 表裏両面のデータを作成する場合 true
	 */
	public void addSignatureData(int inSigmentNum, int inSigmentCount, int inFolding, boolean inDoubleFace) {

		 // Double-sided input adds a front and a back entry per fold. Single-sided input adds
		 // one front entry per fold. Both number the folds 1 to inFolding. For example, count 2
		 // with folding 3 gives 12 or 6 entries. A count or folding of zero or less adds nothing.
		 for (int signoCount  = 0; signoCount < inSigmentCount; signoCount++) {
			for (int foldCount = 1; foldCount <= inFolding; foldCount++) {
				if(inDoubleFace){
					SigData TempSigDataF = new SigData();
					SigData TempSigDataB = new SigData();
					// 表
					TempSigDataF.setSignatureID(inSigmentNum + signoCount);
					TempSigDataF.setOverlapFoldNmber(foldCount);
					TempSigDataF.setM_face(EQOutputIF.EQOIF_FACE_FLONT);
					// 裏
					TempSigDataB.setSignatureID(inSigmentNum + signoCount);
					TempSigDataB.setOverlapFoldNmber(foldCount);
					TempSigDataB.setM_face(EQOutputIF.EQOIF_FACE_BACK);

					this.sigunatureInfo.add(TempSigDataF);
					this.sigunatureInfo.add(TempSigDataB);
				}else{
					SigData TempSigData = new SigData();
					TempSigData.setSignatureID(inSigmentNum + signoCount);
					TempSigData.setOverlapFoldNmber(foldCount);
					TempSigData.setM_face(EQOutputIF.EQOIF_FACE_FLONT);
					this.sigunatureInfo.add(TempSigData);
				}
			}
		}
	}

	public class SigData {
		public int getOverlapFoldNmber() {
			return overlapFoldNmber;
		}

		public void setOverlapFoldNmber(int overlapFoldNmber) {
			this.overlapFoldNmber = overlapFoldNmber;
		}

		/** シグメント番号 */
		private int SignatureID = 0;

		/** 面付後の折込番号 */
		private int overlapFoldNmber = 0;

		public int getSignatureID() {
			return SignatureID;
		}

		public void setSignatureID(int signatureID) {
			SignatureID = signatureID;
		}

		/** 面種 */
		private EQOutputIF m_face = null;

		public EQOutputIF getM_face() {
			return m_face;
		}

		public void setM_face(EQOutputIF m_face) {
			this.m_face = m_face;
		}
	}

	/**
	 * Returns the same value as getProcessCount.
	 */
	public int processCount() {
		return sigunatureInfo.size();

	}

	public List<SigData> getSigunatureInfo() {
		return sigunatureInfo;
	}
}
