/*
 * Signature data for free layouts that reports whether any fold position on the signature's first
 * sheet asks for a left-right flip.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import jp.co.pelvalix.equios.eqimp.conv.FoldPositionList;

/**
 * 面付データ(フリーレイアウト用面AB用)クラス
 * <p>
 * 面付のデータセット用
 * </p>
 */
public class FreeLayoutSignatureData extends SignatureData {

    /***/
    private static final long serialVersionUID = 1212155915057979752L;

    /**
    * 折位置の指定内容に左右フリップ条件がある場合は true
    */
    @Override
    public boolean existsFlipFold() {

        // 面付・シート・折位置の順番で調べていきます。
        if (getEQParamsSignature().getEQParamsSheetNum() == 0) {
            return false;
        }

        // Only sheet 0 is inspected; fold positions on later sheets do not affect the result.
        EQParamsSheet sheet = getEQParamsSignature().getEQParamsSheet(0);
        if (sheet.getFoldPositionListAry() == null ||
            sheet.getFoldPositionListAry().size() == 0) {

            return false;
        }

        for (int i = 0; i < sheet.getFoldPositionListAryNum(); i++) {
            FoldPositionList foldPositionList = sheet.getFoldPositionList(i);
            for (int j = 0; j < foldPositionList.getFoldPositionNum(); j++) {
                // Returns at the first flipped fold found.
                if (foldPositionList.getFoldPosition(j).isIsFlip()) {
                    return true;
                }
            }
        }

        return false;
    }
}
