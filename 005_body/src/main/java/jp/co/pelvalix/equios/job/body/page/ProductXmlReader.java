/*
 * Gives every section of a product consecutive page order numbers by walking the section structure
 * tree depth first, all inside the constructor. Each section gets its first branch at the running
 * counter, then its nested sections, then its second branch, so a parent's two branches bracket
 * its children. One RunKeepData object carries the counter down the recursion and back up. Sizes
 * come from the PageInterface entries in the caller's map, which are updated in place and written
 * back; getDataMap returns that same map.
 */
package jp.co.pelvalix.equios.job.body.page;

import java.util.Map;

import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionStructurePool;

/**
 * Section構造を調べて各ブランチの開始INDEXとサイズを算出する。
 *
 *
 */
public class ProductXmlReader {
    /***
     * Section構造算出済みデータ保持用Map
     *
     * 構造初期化時に値を保持する。
     */
    Map<String, PageInterface> mDataMap	= null;

    /***
     * コンストラクタ
     *
     * @param sectionStructurePool セクションラインの情報を保持
     * @param dataMap Section(PageInterface)
     */
    public ProductXmlReader(SectionStructurePool sectionStructurePool, Map<String, PageInterface> dataMap) {

        // The caller's map is kept, not copied, so the caller sees every change made here.
        mDataMap = dataMap;
        // The counter starts at 1, so the first page numbered gets order 1.
        RunKeepData rData	= new RunKeepData();

        // Storeに格納したSection分、解析をする
        for(int i = 0; i < sectionStructurePool.sizeSectionStructure(); i++){

            //第一プールに格納されたセクションの一つを取得
            String sectionName
            = sectionStructurePool.getSectionStructure(i).getSectionName();

            // セクション名からPageInterfaceオブジェクトの取得
            PageInterface pageInterfaceTemp = mDataMap.get(sectionName);

            // 値の設定 値の取得, ブランチサイズの取得
            pageInterfaceTemp.setBranch1st_Index(rData.getPageOrderNumger());
            // A size already set from outside (non-null) is kept; only a missing one is filled
            // with the computed value, which is then stored in the entry.
            if(!pageInterfaceTemp.isBranch1st_Size()){		// 未設定の場合は算出したサイズを使う
                pageInterfaceTemp.setBranch1st_Size(pageInterfaceTemp.getCalcBranch1st_Size());
            }
            // 値をインクリメント
            rData.addPageOrderNumger(pageInterfaceTemp.getBranch1st_Size());

            // 内在するSectionProfileの解析
            if(sectionStructurePool.getSectionStructure(i).sizeSectionStructure() != 0){// 内在する要素を持っている
                // The recursion returns the same counter object, advanced past all nested
                // sections' pages.
                rData				= nodeRun(sectionStructurePool.getSectionStructure(i), rData);
            }

            // 値の設定 値の取得, ブランチサイズの取得
            if(!pageInterfaceTemp.isBranch2nd_Size()){		// 未設定の場合は算出したサイズを使う
                // The second branch size is settled only after the children have been numbered.
                pageInterfaceTemp.setBranch2nd_Size(pageInterfaceTemp.getCalcBranch2nd_Size());
            }
            // Example: section A, 4 pages perfect bound (sizes 2 and 2), holding B, 3 pages with
            // another binding (3 and 0). A first index is 1 and the counter goes to 3; B first
            // index is 3 and the counter goes to 6; B second index is 6; A second index is 6 and
            // the counter ends at 8.
            pageInterfaceTemp.setBranch2nd_Index(rData.getPageOrderNumger());
            // 値をインクリメント
            rData.addPageOrderNumger(pageInterfaceTemp.getBranch2nd_Size());

            // Pageインターフェース内のデータを更新
            pageInterfaceTemp.update();
            // Pageインターフェースデータの更新
            mDataMap.put(sectionName, pageInterfaceTemp);
        }
    }

    /***
     * SectionStructureの要素を整形する
     *
     * 現在の位置から内在するページ順序番号を更新する。
     *
     * @param sectionStructure 処理を行うProfileと内在する要素
     * @param rData 現在の処理状況
     * @return rData RunKeepData 現在の処理状況
     */
    private RunKeepData nodeRun(SectionStructure sectionStructure, RunKeepData rData) {

        // This is the same object as rData, so the counter is shared, not copied.
        RunKeepData	tRData			= rData;

        // 内在するSectionProfilesに対し実行
        for(int i = 0; i < sectionStructure.sizeSectionStructure(); i++){

            //内在するセクションの一つを取得
            String sectionName
            = sectionStructure.getSectionStructure(i).getSectionName();

            // セクション名からPageInterfaceオブジェクトの取得
            PageInterface pageInterfaceTemp = mDataMap.get(sectionName);

            // 値の設定 値の取得, ブランチサイズの取得
            pageInterfaceTemp.setBranch1st_Index(tRData.getPageOrderNumger());
            // Same rule as at the top level: an outside size wins, and a missing one is computed.
            if(!pageInterfaceTemp.isBranch1st_Size()){	// 未設定の場合は算出したサイズを使う
                pageInterfaceTemp.setBranch1st_Size(pageInterfaceTemp.getCalcBranch1st_Size());
            }
            tRData.addPageOrderNumger(pageInterfaceTemp.getBranch1st_Size());

            // 内在するSectionProfileの解析
            if(sectionStructure.getSectionStructure(i).sizeSectionStructure() != 0){// 内在する要素を持っている
                // Deeper levels go through the same method, so nesting of any depth is numbered in
                // the same order.
                tRData			= nodeRun(sectionStructure.getSectionStructure(i), tRData);
            }

            // 値の設定 値の取得, ブランチサイズの取得
            if(!pageInterfaceTemp.isBranch2nd_Size()){		// 未設定の場合は算出したサイズを使う
                pageInterfaceTemp.setBranch2nd_Size(pageInterfaceTemp.getCalcBranch2nd_Size());
            }
            // Taken after the children, so this second branch follows all of their pages.
            pageInterfaceTemp.setBranch2nd_Index(tRData.getPageOrderNumger());
            // 値をインクリメント
            tRData.addPageOrderNumger(pageInterfaceTemp.getBranch2nd_Size());

            // Pageインターフェース内のデータを更新
            pageInterfaceTemp.update();
            // Pageインターフェースデータの更新
            mDataMap.put(sectionName, pageInterfaceTemp);
        }
        // Returns the same object it received, now advanced.
        return tRData;
    }

    /**
     * 設定を行ったSectionData群をマップにして返す。
     * @return Map<String, PageInterface>
     */
    public Map<String, PageInterface> getDataMap() {
        // The map passed to the constructor, with its entries now numbered.
        return mDataMap;
    }
}
