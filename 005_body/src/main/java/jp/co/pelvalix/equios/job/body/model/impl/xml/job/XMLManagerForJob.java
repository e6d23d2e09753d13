/*
 * Reads and writes a job file together with an optional companion file named optionaljob.xml in
 * the same directory. readExtension parses the job through the inherited read, which must yield a
 * JobProperty, and attaches the companion's OptionalJobProperty when that file exists.
 * writeExtension writes the job and then the companion when one is attached.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelXMLHandler;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;

import org.xml.sax.SAXException;

/**
 * ジョブのXMLマネージャの実装クラス。
 * <p>
 * ジョブの読み込みに使用される。
 *
 */
public class XMLManagerForJob extends XMLManager{

    /**
     * XMLハンドラを生成する。
     * 
     * @return XMLハンドラ
     */
    protected JobModelXMLHandler makeHandler() {
        return new XMLHandlerForJob();
    }

    /**
     * ファイルからXML要素を読み込み、データオブジェクトの生成処理を行う。
     * 
     * @param file ファイル
     * @return データオブジェクトのルートオブジェクト
     * @throws ParserConfigurationException
     * @throws SAXException
     * @throws IOException
     */
    public DataObjectInterface readExtension(File file)
        throws ParserConfigurationException, SAXException, IOException {

        // The cast throws ClassCastException if read returns anything other than a JobProperty.
        JobProperty jp = (JobProperty) read(file);
        
        // optionaljob.xml が存在する場合はそれも読み込む
        StringBuffer buf = new StringBuffer();
        // file must name something inside a directory, because getParentFile() returns null for a
        // bare name such as "job.xml" and this line would then throw NullPointerException; for
        // /data/job1/job.xml the companion path is /data/job1/optionaljob.xml.
        buf.append(file.getParentFile().getAbsolutePath());
        buf.append(File.separatorChar);
        buf.append("optionaljob.xml");
        
        File optionalJobFile = new File(buf.toString());
        if (optionalJobFile.exists()) {
            XMLManagerForOptionalJob manager = new XMLManagerForOptionalJob();
            OptionalJobProperty tmp = (OptionalJobProperty) manager.read(optionalJobFile);
            // The companion object is given the job's directory as its path.
            tmp.setPath(file.getParentFile().getAbsolutePath());
            jp.setOptionalJobProperty(tmp);
        }
        
        return jp;
    }
    
    /**
     * 指定したオブジェクトからxml形式のテキストデータを作る。
     * 
     * @param dataObject このオブジェクト内の情報をもとにテキスト形式の情報を兼ねる。
     * @param file ファイル
     * @exception IOException 入出力処理に関する例外
     */
    public void writeExtension(DataObjectInterface dataObject, File file) throws IOException {
        // The job file is written first; if that throws, the companion file is not written.
        write(dataObject, file);
        
        JobProperty jp = (JobProperty) dataObject;
        // When no optional property is attached, an existing optionaljob.xml is left on disk
        // unchanged rather than deleted.
        if (jp.getOptionalJobProperty() != null) {
            // optionaljob.xml の書き込み
            StringBuffer buf = new StringBuffer();
            buf.append(file.getParentFile().getAbsolutePath());
            buf.append(File.separatorChar);
            buf.append("optionaljob.xml");
            
            File optionalJobFile = new File(buf.toString());
            XMLManagerForOptionalJob manager = new XMLManagerForOptionalJob();
            manager.write(jp.getOptionalJobProperty(), optionalJobFile);
        }
    }
}
