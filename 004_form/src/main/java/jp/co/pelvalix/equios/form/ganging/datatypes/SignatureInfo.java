/*
 * Collects the layout sheets produced for one signature together with the case labels chosen for
 * it, and derives totals from them: paper consumed sums each sheet's paper amount, and waste sums
 * each sheet's arranged-minus-required copies across its folds. toString prints those totals, the
 * case labels joined by commas and one line per sheet.
 */
package jp.co.pelvalix.equios.form.ganging.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * ResourcePool/Signature に関する情報。
 */
public class SignatureInfo {

    // Signature名
    private String name = null;
    // ケース記号配列(ex) { "A-a", "A-b" } or { "A-a", "B-b" }
    private String[] layoutCases = null;
    // 各シートの情報
    private List<LayoutSheetInfo> layoutSheets = new ArrayList<LayoutSheetInfo>();
    
    /**
     * Signature名のセッター
     * @param name Signature名
     */
    public void setName(String name) {
        this.name = name;
    }
    
    /**
     * Signature名のゲッター
     * @return Signature名
     */
    public String getName() {
        return name;
    }
    
    /**
     * 各シートの情報をListで取得する。
     * @return 各シートの情報
     */
    public List<LayoutSheetInfo> getLayoutSheets() {
        // Returns the live list; add and both totals work on it, so changes made through the
        // returned list show up in them.
        return layoutSheets;
    }
    
    /**
     * 各シートの情報を追加する。
     * @param layoutSheet 各シートの情報
     */
    public void add(LayoutSheetInfo layoutSheet) {
        this.getLayoutSheets().add(layoutSheet);
    }
    
    /**
     * その製本に使用される、各サイズの用紙の枚数の合計を取得する。
     * @return 用紙の枚数の合計
     */
    public int getTotalPaperAmount() {
        // Example: sheets consuming 300 and 150 sheets of paper give 450.
        int totalAmount = 0;
        for(LayoutSheetInfo sheet : getLayoutSheets()){
            totalAmount += sheet.getPaperAmount();
        }
        return totalAmount;
    }
    
    /**
     * 廃棄部数の合計。
     * @return 廃棄部数
     */
    public int getTotalWasteCopies() {
        // Waste is a plain difference, so a fold arranged fewer times than required lowers the
        // total; folds at 520 of 500 and 480 of 500 net to zero.
        int totalWaste = 0;
        for(LayoutSheetInfo layoutSheetInfo : getLayoutSheets()){
            totalWaste += layoutSheetInfo.getTotalWasteCopies();
        }
        return totalWaste;
    }
    
    /**
     * セットされたCase記号の取得
     * @return layoutCases
     */
    public String[] getLayoutCases() {
        return layoutCases;
    }

    /**
     * レイアウトのケース記号をセットする。
     * @param layoutCases セットする layoutCases
     */
    public void setLayoutCases(String[] layoutCases) {
        this.layoutCases = layoutCases;
    }
    
    @Override
    public String toString() {
        
        StringBuilder strBuf = new StringBuilder();
        strBuf.append("SignatureInfo[");
        strBuf.append("\r\n");
        strBuf.append("+ Case:").append(getLayoutCaseString());
        strBuf.append("\r\n");
        strBuf.append("+ Total paper amount:").append(getTotalPaperAmount());
        strBuf.append("\r\n");
        strBuf.append("+ Total waste copies:").append(getTotalWasteCopies());
        strBuf.append("\r\n");
        
        int i = 0;
        for(LayoutSheetInfo layoutSheet : getLayoutSheets()){
            // Sheets are numbered from 0 in list order.
            strBuf.append("+ Sheet" + i++).append(", ");
            strBuf.append("Paper amount:").append(layoutSheet.getPaperAmount()).append(", ");
            strBuf.append("Total waste copies:").append(layoutSheet.getTotalWasteCopies()).append("\r\n");
        }
        strBuf.append("]");
        
        return strBuf.toString();
    }

    private String getLayoutCaseString() {

        String str = "";
        
        // Joins the labels with a comma and space and no trailing separator, e.g. {"A-a", "B-b"}
        // gives "A-a, B-b"; layoutCases must be set before toString is called.
        for(int i = 0; i < getLayoutCases().length; ++i){
            if(i == 0){
                str += getLayoutCases()[i];
            } else {
                str += ", " + getLayoutCases()[i];
            }
        }
        return str;
    }
        
}
