/*
 * Plugs the progress-specific handler into the XMLManager base so that parsing produces a tree of
 * progress data objects.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.progress;

import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;

/**
 * Progress操作管理のクラス。 <br>
 * 引数で指定されたXMLを解析し、DataObjectを枝としたツリーにする。<br>
 */
public class XMLManagerForProgress extends XMLManager {

    /**
     * コンストラクタ
     */
    public XMLManagerForProgress() {
    }

    /**
     * 操作対象のXMLに応じたパースを実行するハンドラを生成する。<br>
     * このメソッドで生成されるハンドラに対して、XMLが解析される。<br>
     * 
     * @return 独自のXMLパースを実装したハンドラ。
     */
    @Override
    protected JobModelXMLHandler makeHandler() {
        // Each call returns a new handler instance.
        JobModelXMLHandler handler = new XMLHandlerForProgress();
        return handler;
    }
}
