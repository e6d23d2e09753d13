/*
 * Serves as a two-column table model for static job information. Column 0 shows a title, and every
 * other column is delegated to getConvertedData. Titles live in a lazily built list that
 * subclasses fill in createTitleList; getRowCount and getValueAt both read it, so the first call
 * of either one builds it. saveFixedTitleList takes a snapshot of the current titles. After that,
 * getValueAt translates only the snapshot titles through the jobdetail language resource, and
 * clearFixedTitleList can drop every title added later.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.ColorInfoAnalyzer;
import jp.co.pelvalix.swc.util.ColorNameUtil;

/**
 * 抽象化のための静的ジョブ情報テーブルのモデルクラス<p>
 * 
 * 
 */
public abstract class AbstStaticInfoTableModel extends DefaultTableModel {
	/**
	 * 状態が変わっても表示したいタイトルのリスト. No initializer: the table model's constructor
	 * already fills it through getRowCount, and an initializer would run after that and clear it.
	 */
	private ArrayList<String> mFixedTitleList;
	/** タイトルリスト */
	private ArrayList<String> mInfoTitleList;
	
	@Override
	 public Object getValueAt(int row, int column) {
		 // Titles not in the saved snapshot are shown as they are. For example, with snapshot [a,
		 // b] and list [a, b, c], row 2 shows "c" itself while rows 0 and 1 are looked up as
		 // resource keys. With no snapshot, every title is looked up.
		 if(mFixedTitleList!=null && column==0 && !mFixedTitleList.contains(getInfoTitleList().get(row))){
			 return  getInfoTitleList().get(row);
		 }
		 if(column==0){
			 return LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty(getInfoTitleList().get(row));
		 }
		 return getConvertedData(row);
	 }
	
	 @Override
	 public int getRowCount() {
		 return getInfoTitleList().size();
	 }
	 
	 /**
	  * タイトル（ジョブ情報名）のリストを得る<p>
	 *
	 * @return タイトルのリスト
	 */
	public ArrayList<String> getInfoTitleList() {
		// getRowCount is overridden, so a call from the DefaultTableModel constructor already
		// creates the list here and runs createTitleList before the subclass fields are
		// initialized.
		if(mInfoTitleList==null) {
			mInfoTitleList = new ArrayList<String>();
			createTitleList();
		}
		return mInfoTitleList;
	}
	
	/**
	 * タイトルリストを作成する<p>
	 *
	 */
	public abstract void createTitleList();
	
	/**
	 * 与えられたRowに即したテーブルの値を返す<p>
	 * カラム0以外の値を返す
	 * ※カラム0のタイトル文字列はgetValueAt内ですでに処理されているので参照しない
	 *
	 * @param row 行
	 * @return 文字列
	 */
	public abstract Object getConvertedData(int row);
	
	/**
	 * 処理状態が変わっても表示するタイトル文字列を保存する<p>
	 *
	 */
	protected void saveFixedTitleList(){
		mFixedTitleList=new ArrayList<String>();
		for(String str:getInfoTitleList()){
			mFixedTitleList.add(str);
		}
	}
	
	/**
	 * タイトル文字列リストのタイトル表示文字列以外をクリアする<p>
	 *
	 */
	protected void clearFixedTitleList(){
		// Walks backward so that a removal never shifts an index still to be visited.
		// mFixedTitleList is created only in saveFixedTitleList, so that method must run first.
		int i;
		for(i=getInfoTitleList().size()-1;0<=i ; i--){
			String key=getInfoTitleList().get(i);
			if(!mFixedTitleList.contains(key)){
				getInfoTitleList().remove(i);
			}
		}
	}
	
	/**
	 * カスタマイズ後の色名リストを生成して返す<p>
	 * 色名の順番は「プロセス->スポット」で色の順番は「CMYK」<br>
	 * パラメータに含まれる色名のいずれかの色がCMYKのどの色と等しいのか判断することができる<br>
	 * 見つからなかった場合リストに登録しない<br>
	 * 
	 * 1.CMYKの順に一致するプロセス色名をリストに加える<br>
	 * 2.スポット色名を上記リストに加える<br>
	 * 3.戻す<br>
	 *
	 * @param entrys 色エントリ
	 * @return リスト
	 */
	protected List<String> createCustumizedColorNameList(ColorEntry[] entrys) {
		//結果リスト作成
		List<String> result=new ArrayList<String>();
		if(entrys==null){
			return result;
		}
		List<String> entryNames=new ArrayList<String>();
		//すべて名前を取り出す
		for(ColorEntry entry:entrys){
			entryNames.add(entry.getColorName());
		}
		//配列に戻す
		String[] entryNameArray=entryNames.toArray(new String[entryNames.size()]);
		
		//名前解決
		ColorInfoAnalyzer colorAnalyzer=new ColorInfoAnalyzer(entryNameArray);

		//CMYKを再検索して挿入
		for(String colorName:colorAnalyzer.getProcessColorNameArray()){
			// Each of the four scans adds at most the first matching process name. The result is
			// therefore ordered C, M, Y, K whatever the array order, and process names that match
			// none of the four are left out.
			if(ColorNameUtil.isCyan(colorName)){
				result.add(colorName);
				//該当する名前のどれかひとつ
				break;
			}
		}
		for(String colorName:colorAnalyzer.getProcessColorNameArray()){
			if(ColorNameUtil.isMagenta(colorName)){
				result.add(colorName);
				//該当する名前のどれかひとつ
				break;
			}
		}
		for(String colorName:colorAnalyzer.getProcessColorNameArray()){
			if(ColorNameUtil.isYellow(colorName)){
				result.add(colorName);
				//該当する名前のどれかひとつ
				break;
			}
		}
		for(String colorName:colorAnalyzer.getProcessColorNameArray()){
			if(ColorNameUtil.isBlack(colorName)){
				result.add(colorName);
				//該当する名前のどれかひとつ
				break;
			}
		}

		//スポット色はそのまま追加
		for(String colorName:colorAnalyzer.getSpotNameArray()){
			result.add(colorName);
		}
		return result;
	}

}
