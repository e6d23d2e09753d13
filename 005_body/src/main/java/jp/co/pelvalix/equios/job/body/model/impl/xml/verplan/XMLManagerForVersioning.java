/*
 * Gives the generic XML manager a new XMLHandlerForVersioning on each makeHandler call, so element
 * names are mapped by that handler.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.verplan;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * 汎用的なXMLマネージャのテンプレートエレメント設定メソッドの実装. <br>
 * XMLHandlerForVersioningを用いて、
 * 適切なデータオブジェクトを生成するためのマネージャクラスです.
 */
public class XMLManagerForVersioning extends XMLManager {

    @Override
    protected JobModelXMLHandler makeHandler() {
        return new XMLHandlerForVersioning();
    }
}
