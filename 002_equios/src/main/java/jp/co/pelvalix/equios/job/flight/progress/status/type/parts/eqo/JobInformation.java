/*
 * Gathers imposition data for one job: the constructor fixes its ID and name, setAttFromProgress
 * copies product, section and workflow values from a progress entry, and setSurfaceInfomation
 * builds a surface map keyed by source index from a surface list. getSurfaceIDFromPageOrder then
 * matches a space-separated page order against each stored surface's page order, ignoring token
 * order. The map keeps insertion order, so surfaces are checked in the order they were registered,
 * and a repeated source index replaces the earlier surface while keeping its position.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.parts.eqo;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.SurfaceListXMLAccessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ (面付け) 情報を扱う。
 */
class JobInformation {
	
    /**
     * クラス名。
     */
	private static final String CLASS_NAME = "JobInformation";
	
	/**
	 * ジョブID。
	 */
	private final String mID;
	
	/**
	 * ジョブ名。
	 */
	private final String mName;
	
	/**
	 * Product名。
	 */
	private String mProductName;
	
	/**
	 * Section名。
	 */
	private String mSectionName;
	
	/**
	 * ワークフローID。
	 */
	private String mWorkFlowID;
	
	/**
	 * サーフェス (面付け情報) マップ。
	 * [key:サーフェスID,value:サーフェス情報]
	 */
	private Map<Integer,SurfaceInformation> mSurfaces = new LinkedHashMap<Integer,SurfaceInformation>();
	
	/**
	 * コンストラクタ。
	 * @param id ジョブID
	 * @param name ジョブ名
	 */
	public JobInformation(final String id, final String name){
		mID = id;
		mName = name;
	}
		
	/**
	 * 進捗情報のエントリ要素を元に属性値を設定する。
	 * 
	 * @param progressEntry 進捗情報
	 */
	public void setAttFromProgress(ProgressEntry progressEntry) {

		mProductName = progressEntry.getSourceProductName();
		mSectionName = progressEntry.getSourceSectionName();
		mWorkFlowID = progressEntry.getOutputWorkFlowPartRefID();
	}
	
	/**
	 * サーフェス解析情報を登録する。
	 * 
	 * @param progressEntry 進捗情報のエントリ要素
	 * @param surfaceLst サーフェスリスト
	 * @throws NullPointerException サーフェス情報が見つからない場合
	 */
	public void setSurfaceInfomation(ProgressEntry progressEntry, SurfaceList surfaceLst) throws NullPointerException{
		
		// Each source index text must parse as an int, or Integer.parseInt throws
		// NumberFormatException and the loop stops there.
		int sourceIndexSize = progressEntry.sizeSourceIndex();
		
		for(int i = 0; i < sourceIndexSize; i++){
			
			// ソースインデックス取得
			int sIdx = Integer.parseInt(progressEntry.getSourceIndex(i).getIndexString());
			
			SurfaceEntry entry = SurfaceListXMLAccessor.searchSurface(surfaceLst, sIdx);

			// An index with no matching surface is logged and raised as NullPointerException;
			// surfaces added for earlier indexes stay in the map.
			if(entry==null){
				String message = String.format("surfaceEntry[ID:%s] is null.", String.valueOf(sIdx));
				LoggerHolder.getLogger().error(new LogMessage(message, "setSurfaceInfomation(ProgressEntry, SurfaceList)", CLASS_NAME));
				throw new NullPointerException(message);
			}
			
			// サーフェス (面付け) 情報を生成
			SurfaceInformation surface = new SurfaceInformation(sIdx, entry.getPages());
			
			// サーフェス (面付け) 情報を追加
			mSurfaces.put(sIdx, surface);
		}
	}
	
	/**
	 * ジョブID取得。
	 * 
	 * @return ジョブID
	 */
	public String getID(){
		return mID;
	}
	
	/**
	 * ジョブ名取得。
	 * 
	 * @return ジョブ名
	 */
	public String getName(){
		return mName;
	}
	
	/**
	 * Product名を取得。
	 * 
	 * @return Product名
	 */
	public String getProductName(){
		return mProductName;
	}
	
	/**
	 * Section名を取得。
	 * 
	 * @return Section名
	 */
	public String getSectionName(){
		return mSectionName;
	}
	
	/**
	 * ワークフローIDを取得。
	 * 
	 * @return ワークフローID
	 */
	public String getOutputWorkFlowPartRefID(){
		return mWorkFlowID;
	}
	
	/**
	 * ページ順序よりサーフェスIDを取得する。
	 * 検索対象のページ順序と、ジョブ (面付け) からのページ順序が等価である場合、サーフェスIDを返す。
	 * 
	 * @param targetPageOrder 取得対象とするページ順序文字列
	 * @return ジョブ (面付け) 内に存在するならばサーフェスIDを、しなければ-1を返す
	 */
	public int getSurfaceIDFromPageOrder(String targetPageOrder){
		
		// 検索対象のページ順序をスペース区切りで配列化
		String[] targetPageOrderArray = targetPageOrder.split(" ");
		// Sorting both token arrays makes the match order-insensitive, e.g. target "3 1 2" and
		// surface "2 3 1" both become [1, 2, 3]; repeated tokens still count, so "1 1 2" does not
		// match "1 2".
		Arrays.sort(targetPageOrderArray);
		
		// 1サーフェス単位のページ順序
		String[] surfacePageOrderArray = null;
		String surfacePageOrder = null;
		
		// Walks surfaces in insertion order and returns the first match; if none matches, -1 is
		// returned.
		for(SurfaceInformation surface : mSurfaces.values()){
			
			// サーフェス単位のページ順序取得
			surfacePageOrder = surface.getPageOrder();
			
			// A surface without a page order can never match, so it is skipped instead of being
			// split.
			if(surfacePageOrder == null){
				continue;
			}
			
			// サーフェス単位のページ順序をスペース区切りで配列化
			surfacePageOrderArray = surfacePageOrder.split(" "); 
			Arrays.sort(surfacePageOrderArray);
			
			// ページ順序リスト一致確認
			if(Arrays.equals(surfacePageOrderArray, targetPageOrderArray)){
				return surface.getID();
			} 
		}
		
		// サーフェスなし
		return -1;
	}
}
