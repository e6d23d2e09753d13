/*
 * Keeps PageOrderData records in insertion order and answers questions about them.
 * getSheetPageOrderData picks out the records whose new signature, sheet and side all match. The
 * two list methods collect the distinct section names or numbers in order of first appearance.
 * sort reorders the shared list in place by new order number and prints it to standard output
 * before and after. getList hands out the same list that every other method reads, so outside
 * changes affect them all.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PageOrderDataList {

    /** 変数エリア ----------------------------------------------------------- */
    /** ページオーダ情報のリスト */
    List<PageOrderData> mPageOrderList = new ArrayList<PageOrderData>();

    /** コンストラクタ ------------------------------------------------------- */
    public PageOrderDataList() {

    }

    /** publicメソッド ------------------------------------------------------- */

    /**
     * リストの取得
     * @return List<PageOrderData>
     */
    public List<PageOrderData> getList() {
        // Returns the live list, not a copy.
        return mPageOrderList;
    }

    /**
     * ページ順序データの追加
     * @param newData
     */
    public void addPageOrderData(PageOrderData newData) {
        // リストに加える。
        mPageOrderList.add(newData);
    }

    /**
     * ページ順序データの数を取得する
     * @return
     */
    public int getPageOrderDataNum() {
        return mPageOrderList.size();
    }

    /**
     * ページ順序データを取得する
     * @param index
     * @return
     */
    public PageOrderData getPageOrderData(int index) {
        // An index outside 0 to size-1 throws IndexOutOfBoundsException from the underlying list.
        return mPageOrderList.get(index);
    }

    /**
     * 指定した面の面付け情報リストの取得
     * @param signatureNo
     * @param sheetNo
     * @param sheetSide
     * @return
     */
    public List<PageOrderData> getSheetPageOrderData(int signatureNo, int sheetNo, int sheetSide) {
        // Builds a fresh list on every call and never returns null; it is empty when nothing
        // matches. Only the new position fields are tested. For example, (1, 2, 0) selects the
        // records with new signature 1, new sheet 2 and new side 0, in the current list order.
        List<PageOrderData> sheetInfoList = new ArrayList<PageOrderData>();
        for (PageOrderData data : mPageOrderList) {
            if (data.getNewImpSignatureNo() == signatureNo && data.getNewImpSheetNo() == sheetNo
                    && data.getNewImpSheetSide() == sheetSide) {
                sheetInfoList.add(data);
            }
        }
        return sheetInfoList;
    }

    /**
     * PageOrderDataリストの中の重複しない単独のセクション名を返す。
     * @return
     */
    public List<String> getSectionNameList() {
        // Makes a linear scan over the names already collected for each record. For records with
        // sections A, B, A the result is [A, B], keeping first-appearance order.
        List<String> sectionNameList = new ArrayList<String>();

        for (PageOrderData data : this.mPageOrderList) {
            boolean isExist = false;
            for (String name : sectionNameList) {
                if (name.equals(data.getSectionName())) {
                    isExist = true;
                    break;
                }
            }
            // 未登録なら追加する。
            if (!isExist) {
                sectionNameList.add(data.getSectionName());
            }
        }
        return sectionNameList;
    }

    /**
     * PageOrderDataリストの中の重複しないセクション番号を返す。
     * @return
     */
    public List<Integer> getSectionNumberList() {
        // Works the same way as getSectionNameList but compares int values. An unset section
        // number of -1 is collected like any other value; for sections 3, -1, 3 the result is [3,
        // -1].
        List<Integer> sectionNumberList = new ArrayList<Integer>();

        for (PageOrderData data : this.mPageOrderList) {
            boolean isExist = false;
            for (Integer number : sectionNumberList) {
                if (number.intValue() == data.getSectionNumber()) {
                    isExist = true;
                    break;
                }
            }
            // 未登録なら追加する。
            if (!isExist) {
                sectionNumberList.add(new Integer(data.getSectionNumber()));
            }
        }
        return sectionNumberList;
    }

    /** ページのオーダー順にソートを行う。 */
    public void sort() {
        // The debug dump runs on every sort, so each call writes the whole list to standard output
        // twice.
        System.out.println("■ソート前");
        debugOutput();
        // 新オーダーでソート
        Comparator<PageOrderData> comparator = new PageOpderComparator();
        // Collections.sort is stable, so records with equal new order numbers, including several
        // still at -1, keep their insertion order.
        Collections.sort(mPageOrderList, comparator);
        System.out.println("■ソート後");
        debugOutput();
    }

    /** privateメソッド ------------------------------------------------------ */
    /**
     * PageOrderDataリストの値を全部標準出力に出力する処理。デバッグ用。
     */
    private void debugOutput() {
        System.out.println(
                "================ PageOrderData List debug output ================ START");
        System.out
                .println("index\t: 新[折り丁番号]-[折り番号]-[表/裏]-[オーダー], "
                        + "ジョブルート名, ジョブ名, プロダクト名, セクション名, 元"
                        + "[折り丁番号]-[折り番号]-[表/裏]-[折りの番号]-[旧オーダー]");
        int index = 0;
        for (PageOrderData data : this.mPageOrderList) {
            System.out.print("  " + (index++) + "\t: [" + data.getNewImpSignatureNo() + "]"
                    + "-[" + data.getNewImpSheetNo() + "]-[" + data.getNewImpSheetSide()
                    + "]-[" + data.getNewOrderNumber() + "], " + data.getJobRoot() + ", "
                    + data.getJobName() + ", ");
            System.out.print(data.getProductName() + ", " + data.getSectionName()
                    + ", [");
            System.out.print(data.getImpSignatureNo() + "]-[" + data.getImpSheetNo()
                    + "]-[");
            // Old sheet side 0 prints as 表, 1 as 裏, and any other value, such as the unset -1, as
            // ×.
            if (data.getImpSheetSide() == 0) {
                System.out.print("表]-[ID:");
            } else if (data.getImpSheetSide() == 1) {
                System.out.print("裏]-[ID:");
            } else {
                System.out.print("×]-[ID:");
            }
            System.out.println(data.getBaseID() + "]-[" + data.getOldOrderNumber() + "]");
        }
        System.out.println(
                "================ PageOrderData List debug output ================　END");
    }

    /** 比較用クラス --------------------------------------------------------- */
    /**
     * PageOrderData比較クラス（オーダーでの比較）
     */
    private static class PageOpderComparator implements Comparator<PageOrderData> {
        @Override
        public int compare(PageOrderData obj1, PageOrderData obj2) {
            // Comparing with explicit tests instead of subtracting the two numbers avoids int
            // overflow for extreme values.
            if (obj1.getNewOrderNumber() < obj2.getNewOrderNumber()) {
                return -1;
            } else if (obj1.getNewOrderNumber() > obj2.getNewOrderNumber()) {
                return 1;
            } else {
                return 0;
            }
        }
    }
}
