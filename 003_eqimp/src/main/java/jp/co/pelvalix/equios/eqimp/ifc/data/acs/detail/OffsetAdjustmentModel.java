package jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail;

import java.util.ArrayList;
import java.util.List;

public class OffsetAdjustmentModel {
    /** 対象ページリスト */
    private List<Integer> mTargetPageList = new ArrayList<Integer>();
    /** X方向のオフセット調整値 */
    private double mOffsetX=0.0;
    /** Y方向のオフセット調整値 */
    private double mOffsetY=0.0;
    /**
     * 対象ページリストを返す
     * @return mTargetPageList
     */
    public List<Integer> getMTargetPageList() {
        return mTargetPageList;
    }
    /**
     * 対象ページリストを設定する
     * @param targetPageList 
     *  mTargetPageList に設定する
     */
    public void setMTargetPageList(List<Integer> targetPageList) {
        // Keeps the given list itself, so later additions through this model also appear in the
        // caller's list.
        mTargetPageList = targetPageList;
    }
    /**
     * 開始ページから終了ページ（含まない）までの対象ページを対象ページリストに追加する
     * @param startpage 開始ページ
     * @param endpage 終了ページ
     * @param targetMode TargetMode
     */
    public void setMTargetPageList(int startpage,int endpage,TargetMode targetMode){
        // The end page is exclusive. Pages are appended without clearing the list or removing
        // duplicates. E.g. 1 to 6 with ODD adds 1, 3, 5; EVEN adds 2, 4; ALL adds 1 to 5. Nothing
        // is added when startpage is not less than endpage.
        for(int i=startpage;i<endpage;i++){
            if(targetMode.equals(TargetMode.ODD)){
                if((i%2)==0)continue;
            } else if(targetMode.equals(TargetMode.EVEN)){
                if((i%2)==1)continue;
            }
            mTargetPageList.add(i);
        }
    }
    /**
     * 対象ページリストに追加する
     * @param page ページ
     */
    public void addMTargetPageList(int page){
        mTargetPageList.add(page);
    }
    /**
     * X方向のオフセット調整値を返す
     * @return mOffsetX
     */
    public double getMOffsetX() {
        return mOffsetX;
    }
    /**
     * X方向のオフセット調整値を設定する
     * @param offset 
     *  mOffsetX に設定する
     */
    public void setMOffsetX(double offset) {
        mOffsetX = offset;
    }
    /**
     * Y方向のオフセット調整値を返す
     * @return mOffsetY
     */
    public double getMOffsetY() {
        return mOffsetY;
    }
    /**
     * Y方向のオフセット調整値を設定する
     * @param offset 
     *  mOffsetY に設定する
     */
    public void setMOffsetY(double offset) {
        mOffsetY = offset;
    }
    /**
     * マークなどの変動パラメータ設定（対象ページ）
     */
    enum TargetMode {
        //全ページ
        ALL,
        //奇数ページ
        ODD,
        //偶数ページ
        EVEN
    }
}
