/*
 * Collects OutputPlateInfo entries in insertion order. Each setOutputPlateInfo overload appends a
 * new entry rather than replacing one, after rejecting a null plate name or method with
 * IllegalArgumentException. getOutputPlateInfoList returns a fresh array, clear empties the list,
 * and clone makes a new list holding the same entry objects.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.util.ArrayList;
import java.util.List;

public class OutputPlateInfoList {

    /**
     * Raw list that holds only OutputPlateInfo objects, which the typed toArray in
     * getOutputPlateInfoList relies on.
     */
    private List mOutputPlateInfoList = new ArrayList();

    public OutputPlateInfo[] getOutputPlateInfoList(){
        // The zero-length array lets toArray allocate a correctly sized OutputPlateInfo[]. An
        // empty list yields an empty array, not null.
        return (OutputPlateInfo[] )mOutputPlateInfoList.toArray(new OutputPlateInfo[0]);
    }

    /**
     * 出力版情報を設定します（SPM無し）
     * @param plateName プレート名
     * @param inMethod  分版方法
     * @param inAngle   網点角度
     */
    public void setOutputPlateInfo(String plateName, String inMethod, String inAngle){

        if(plateName == null){
            throw new IllegalArgumentException("PlateName is null.");
        }

        if(inMethod == null){
            throw new IllegalArgumentException("inMethod is null.");
        }

        // Angle may be null here, since only the name and method are checked.
        OutputPlateInfo pinfo = new OutputPlateInfo(plateName, inMethod, inAngle);
        mOutputPlateInfoList.add(pinfo);
    }

    /**
     * 出力版情報を設定します。
     * @param plateName プレート名
     * @param inMethod  分版方法
     * @param inAngle   網点角度
     * @param inSpm     SPM文字列(SW=x SS=x)
     */
    public void setOutputPlateInfo(String plateName, String inMethod,
            String inAngle, String inSpm){

        if(plateName == null){
            throw new IllegalArgumentException("PlateName is null.");
        }

        if(inMethod == null){
            throw new IllegalArgumentException("inMethod is null.");
        }

        OutputPlateInfo pinfo = new OutputPlateInfo(plateName, inMethod, inAngle, inSpm);
        mOutputPlateInfoList.add(pinfo);
    }

    /**
     * 出力版情報を設定します。
     * @param color     カラー名
     * @param plateName プレート名
     * @param inMethod  分版方法
     * @param inAngle   網点角度
     * @param inSpm     SPM文字列(SW=x SS=x)
     */
    public void setOutputPlateInfo(String color, String plateName, String inMethod,
            String inAngle, String inSpm){

        if(plateName == null){
            throw new IllegalArgumentException("PlateName is null.");
        }

        if(inMethod == null){
            throw new IllegalArgumentException("inMethod is null.");
        }

        // Color is not checked and may be null.
        OutputPlateInfo pinfo = new OutputPlateInfo(color, plateName, inMethod, inAngle, inSpm);
        mOutputPlateInfoList.add(pinfo);
    }

    public void clear(){
        mOutputPlateInfoList.clear();
    }

    /**
     * Shallow copy: adding to or clearing either list leaves the other alone, but the entries are
     * shared, so a setter called on one entry shows in both lists.
     */
    public Object clone(){
        OutputPlateInfoList list = new OutputPlateInfoList();
        list.mOutputPlateInfoList.addAll(this.mOutputPlateInfoList);

        return list;
    }

}
