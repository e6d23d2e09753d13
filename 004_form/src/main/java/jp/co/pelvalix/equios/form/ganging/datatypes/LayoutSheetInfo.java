package jp.co.pelvalix.equios.form.ganging.datatypes;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.resource.process.JDFMedia;

/**
 * ページレイアウトシート(※ＪＤＦのシートではない）に関する情報。<br/>
 * 同じメディアのシートの情報。同じメディア上で配置されている折の情報を持つ。
 * <br/>
 * シートの消費枚数もメンバに保持される。
 */
public class LayoutSheetInfo {
    // シート名
    private String sheetName = null;
    // 消費枚数
    private int paperAmount = 0;
    // 折の情報のリスト
    private List<FoldInfo> folds = new ArrayList<FoldInfo>();
    
    private JDFMedia media = null;
    
    /**
     * シート名のセッター
     * @param sheetName　シートの名前
     */
    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }
    
    /**
     * シート名のゲッター
     * @return シートの名前
     */
    public String getSheetName() {
        return this.sheetName;
    }
    
    /**
     * 折のリストのセッター
     * @param folds 折のリスト
     */
    public void setFolds(List<FoldInfo> folds) {
        // The given list is stored as-is, so later changes the caller makes to it show up here.
        this.folds = folds;
    }
    
    /**
     * 折のリストのゲッター
     * @return folds 折のリスト
     */
    public List<FoldInfo> getFolds() {
        // Replaces a null list with an empty one, so getTotalWasteCopies and other callers never
        // see null.
        if(folds == null){
            folds = new ArrayList<FoldInfo>();
        }
        return this.folds;
    }
    
    /**
     * 消費枚数のセッター
     * @param paperAmount 消費枚数
     */
    public void setPaperAmount(int paperAmount) {
        this.paperAmount = paperAmount;
    }
    
    /**
     * 消費枚数のゲッター
     * @return 消費枚数
     */
    public int getPaperAmount() {
        return paperAmount;
    }

    /**
     * @return media
     */
    public JDFMedia getMedia() {
        return media;
    }

    /**
     * @param media セットする media
     */
    public void setMedia(JDFMedia media) {
        this.media = media;
    }
    
    /**
     * シート上に配置された、各折の廃棄部数の合計を取得する。
     * @return 廃棄部数の合計
     */
    public int getTotalWasteCopies() {
        int totalWasteCopies = 0;
        for(FoldInfo foldInfo : getFolds()){
            // Waste per fold is arranged minus required, e.g. 12 arranged against 10 required adds
            // 2. A fold short of its requirement adds a negative amount and lowers the total.
            totalWasteCopies += foldInfo.getArrangedAmount() - foldInfo.getRequiredAmount();
        }
        return totalWasteCopies;
    }

}
