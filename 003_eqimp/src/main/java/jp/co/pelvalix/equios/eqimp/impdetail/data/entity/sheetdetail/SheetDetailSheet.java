/*
 * Holds one printed sheet as a list of sides and adds up page and nombre counts from those sides.
 * Page counts are summed side by side. The nombre count first gathers fold keys from every side
 * into one shared list, so a fold already seen on an earlier side adds no second entry. It then
 * pairs those entries through checkFB and counts each pair's nombres once. Renumbering, resets and
 * deletions addressed by fold base ID go to each side in list order.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.ImpFoldData;

/**
 * シートを表す
 */
public class SheetDetailSheet implements Serializable{
	/** シートNo */
	private int mSheetNo;
	/** ImpSheetNo */
	private int mImpSheetNo;
	/** 名前 */
	private String mSheetName;
	/** オリジナルの名前 */
	private String mOrgSheetName;
	/** 裏面なしか */
	boolean mIsNoBackSurface;
	/** SheetDetailSheetSideリスト */
	private List<SheetDetailSheetSide> mSideList;
	
	/** コンストラクタ */
	public SheetDetailSheet(){
		// The sheet number starts at -1 until setSheetNo assigns one, and sides are added
		// afterwards with addSheetDetailSheetSide.
		mSheetNo = -1;
		mImpSheetNo = 0;
		mSheetName = null;
		mOrgSheetName = null;
		mIsNoBackSurface = false;
		mSideList = new LinkedList<SheetDetailSheetSide>();
	}
	/**
	 * コピーコンストラクタ.<br>
	 * 要素の内SheetDetailSheetSideはコピーコンストラクタを行う.
	 * @param sheet コピー元のSheetDetailSheet
	 */
	public SheetDetailSheet(SheetDetailSheet sheet){
		mSheetNo = sheet.mSheetNo;
		mImpSheetNo = sheet.mImpSheetNo;
		mIsNoBackSurface = sheet.mIsNoBackSurface;
		mSheetName = sheet.mSheetName;
		mOrgSheetName = sheet.mOrgSheetName;
		// Each side is rebuilt through its own copy constructor, so editing folds in the copy
		// leaves the source sheet's sides untouched.
		mSideList = new LinkedList<SheetDetailSheetSide>();
		for(int i = 0; i < sheet.mSideList.size(); i++){
			mSideList.add(new SheetDetailSheetSide(sheet.mSideList.get(i)));
		}
	}
	/** 全クリア */
	public void clear(){
		// Only the sides are dropped; the numbers, names and no-back-surface flag keep their
		// values.
		mSideList.clear();
	}
	/** 全ページ数 */
	public int getAllPageCnt(){
		return calcAllPageCnt();
	}
	/**
	 * このシートの全ページ数を返す.
	 * @return 全ページ数
	 */
	public int calcAllPageCnt(){
		int cnt = 0;
		for(int i = 0; i < mSideList.size(); i++){
			cnt += mSideList.get(i).calcAllPageCnt();
		}
		return cnt;
	}
	/** 総丁数 */
	public int getAllNombleCnt(){
		return calcAllNombleCnt(null);
	}
	/**
	 * このシートの全丁数を返す.
	 * @param nombles 基の丁番号を追加するリスト(nullが渡された場合は新しいリストで処理します)
	 * @return 総丁数
	 */
	public int calcAllNombleCnt(List<Integer> nombles){
		// 戻り値のリストがnullの場合新しく作る
		if(null == nombles){
			nombles = new ArrayList<Integer>();
		}
		int total = 0;
		List<ImpFoldData> fbList = new ArrayList<ImpFoldData>();
		// FBListを作る
		for(int i = 0; i < mSideList.size(); i++){
			// The same fbList goes to every side, so a fold whose key already came from an earlier
			// side is skipped and each key appears once across the sheet.
			mSideList.get(i).getImpFoldDataList(fbList,i);
		}
		ImpFoldData target = null;
		// そのFBListを削りながら処理
		while(fbList.size() > 0){
			// リストのクリア
			nombles.clear();
			// ターゲットのFBを取り出す
			target = fbList.get(0);
			// The head is removed before the search so the target cannot match itself.
			fbList.remove(0);
			// 最初のデータの表丁
			target.getSheetDetailFold().getAllNombleCnt(nombles,0);
			// 次にマッチするデータの裏丁
			for(int i = 0; i < fbList.size(); i++){
				// Only the first partner is taken, and the loop stops right after remove(i)
				// because removing shifts the later indices. Example: entries A, B, C where B
				// matches A give two rounds, A+B and then C, and the total is the nombre count of
				// A and B plus that of C.
				if(fbList.get(i).checkFB(target)){
					fbList.get(i).getSheetDetailFold().getAllNombleCnt(nombles,0);
					// 削除
					fbList.remove(i);
					// 一旦ここで抜ける
					break;
				}
			}
			// 枚数だけ追加
			total += nombles.size();
		}
		// nombles is cleared at the start of every round, so the caller's list ends up holding
		// only the last round's entries; a sheet with no sides returns 0.
		return total;
	}
	public boolean isNoBackSurface() {
		return mIsNoBackSurface;
	}
	public void setNoBackSurface(boolean isNoBackSurface) {
		mIsNoBackSurface = isNoBackSurface;
	}
	public List<SheetDetailSheetSide> getSideList() {
		return mSideList;
	}
	public void setSideList(List<SheetDetailSheetSide> sideList) {
		mSideList = sideList;
	}
	public void addSheetDetailSheetSide(SheetDetailSheetSide side){
		mSideList.add(side);
	}
	/**
	 * SheetDetailSheetSide取得
	 * 0 => 表面
	 * 1 => 裏面
	 * @param type <br>
	 * true 表<br>
	 * false 裏
	 * @return SheetDetailSheetSide
	 */
	public SheetDetailSheetSide getSheetDetailSheetSide(boolean type){
		// With no sides, a request for either face returns null.
		if(mSideList.isEmpty()){
			return null;
		}
		SheetDetailSheetSide side = null;
		//表面
		if(type){
			side = mSideList.get(0);
		}else if(!mIsNoBackSurface && mSideList.size() == 2){
			//裏面
			side = mSideList.get(1);
		}
		// The back side (false) is returned only when the back surface is allowed and exactly two
		// sides exist; a sheet with one or three sides yields null for it.
		return side;
	}
	/**
	 * @return sheetNo を戻します。
	 */
	public int getSheetNo() {
		return mSheetNo;
	}
	/**
	 * @param sheetNo sheetNo を設定。
	 */
	public void setSheetNo(int sheetNo) {
		mSheetNo = sheetNo;
	}
	/**
	 * @return impSheetNo を戻します。
	 */
	public int getImpSheetNo() {
		return mImpSheetNo;
	}
	/**
	 * @param impSheetNo impSheetNo を設定。
	 */
	public void setImpSheetNo(int impSheetNo) {
		mImpSheetNo = impSheetNo;
	}
	/**
	 * シート名取得
	 * @return String
	 */
	public String getSheetName() {
		return mSheetName;
	}
	/**
	 * シート名設定
	 * @param name
	 */
	public void setSheetName(String name) {
		mSheetName = name;
	}
	/**
	 * オリジナルのシート名取得
	 * @return String
	 */
	public String getOrgSheetName() {
		return mOrgSheetName;
	}
	/**
	 * オリジナルのシート名設定
	 * @param name
	 */
	public void setOrgSheetName(String name) {
		mOrgSheetName = name;
	}
	/** 丁番号リセット */
	public void resetNombre(){
		for(int sideCnt = 0; sideCnt < mSideList.size(); sideCnt++){
			mSideList.get(sideCnt).resetNomble();
		}
	}
	/** ページ番号のクリア */
	public void clearPageNumber(){
		for(int sideCnt = 0; sideCnt < mSideList.size(); sideCnt++){
			mSideList.get(sideCnt).clearPageNumber();
		}
	}
	/**
	 * baseIDがfoのSheetDetailFoldに指定のSheetSettingNoを設定する.
	 * @param fo SheetDetailFoldのbaseID
	 * @param no 設定No.
	 */
	public void setSheetSettingNo(int fo,int no){
		// Each side matches fo against its folds' base IDs, stores no as their setting number and
		// sets their ImpFoldNo to no+1.
		for(SheetDetailSheetSide side : mSideList){
			side.setSheetSettingNo(fo,no);
		}
	}
	/**
	 * baseIDがfoのSheetDetailFoldを削除する
	 * @param fo
	 */
	public void deleteSheetDetailFold(int fo){
		// Every side is searched, so matching folds are removed from both faces.
		for(SheetDetailSheetSide side : mSideList){
			side.deleteSheetDetailFold(fo);
		}
	}
}
