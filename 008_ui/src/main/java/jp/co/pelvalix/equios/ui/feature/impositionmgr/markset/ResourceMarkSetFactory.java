/*
 * Gives the generic resource-image code a new, empty ResourceMarkSet, whose name and other fields
 * must be set before it is used.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.markset;

import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageFactory;

/**
 * マークセットリソースイメージファクトリ<br>
 *  ResourceImageFactoryの派生クラス
 *
 */
public class ResourceMarkSetFactory extends ResourceImageFactory {
    
    /**
     * ResourceImageの派生クラスであるマークセットリソースを生成するファクトリーメソッド
     * @return ResourceMarkSetクラスのインスタンス
     */
    public ResourceImage createResourceImage(){
        return new ResourceMarkSet();
    }


}
