/*
 * Reads a JDF 1.3 file with the CIP4 JDF library and copies job attributes from its root node into
 * the shared MimeData: JobID, DescriptiveName, NamedFeatures, RelatedJobID, a byte-limited job
 * name and, when present, JobPartID. A missing or empty JobID stops parsing with a MisException
 * before any field is set, while every other attribute is optional.
 */
package jp.co.pelvalix.equios.job.server.mis.command.jobcreate;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.node.JDFNode;

/**
 * <code>JDF1.3</code>ファイルの解析用クラス。
 * Analyzes JDF file. Recalculates Job Name from DescriptiveName attribute and
 * parses JDF
 *
 */
public class JDFAnalyzer13 extends JDFAnalyzer {

    /**
     * Class name
     */
    private static final String CNAME					= "JDFAnalyzer13";

    /**
     * DescriptiveName attribute
     */
    private static final String ATTR_DESCRIPTIVENAME	= "DescriptiveName";
    /**
     * JobPartID attribute
     */
    private static final String ATTR_JOB_PRT_ID			= "JobPartID";
    /**
     * NamedFeatures attribute
     */
    private static final String ATTR_NAMED_FEATURES		= "NamedFeatures";
    /**
     * RelatedJobID attribute
     */
    private static final String ATTR_RELATED_JOB_ID		= "RelatedJobID";

    /**
     * The constructor
     *
     * @param aMISJDF mmis:SubmitQueueEntry JDF file
     * @param aMimeData MIME data
     */
    public JDFAnalyzer13( File aMISJDF, MimeData aMimeData ) {
        // Only stores the file and the MimeData; nothing is read until parse() is called.
        super( aMISJDF, aMimeData );
    }

    /**
     * Parse JDF
     * Recalculates jobName from DescriptiveName attribute and parses JDF.
     *
     * @throws MisException parsed exception
     */
    @Override
    public void parse() throws IOException, MisException {
		// JDF
		// to JdfRoot
		FileInputStream aJDFStream = new FileInputStream( mJDF );
		JDFNode aJDFRoot;
		try {
			// The stream is closed in the finally block whether or not parsing throws, so a
			// malformed file does not leave the handle open.
			aJDFRoot = ( new JDFParser() ).parseStream( aJDFStream ).getJDFRoot();
		} finally {
			aJDFStream.close();
		}
		// The whole root is serialized to XML here only for the debug log line that follows.
		String aJDFContent = aJDFRoot.toXML();
		// Logger
		LoggerHolder.getLogger().debug( new LogMessage("success parse JDF. :\n"+aJDFContent, "parse()", CNAME) );

        //　JDFのJobIDがnullの場合→JDF解析エラー(JMFサブミットコマンド的にはコマンド引数エラーとなる)
        String aJobID = aJDFRoot.getJobID(false);
        // A null JobID and an empty JobID are treated alike, and the exception is thrown before
        // mMimeData is touched.
        if( aJobID == null || aJobID.equals("") ) {
            throw new MisException( 80003, 101, "JDF where JobID doesn't exist" );
        }
        else {	// JobIDがNULLでなければ
            mMimeData.setJobID( aJobID );
            // Logger
            LoggerHolder.getLogger().debug( new LogMessage("jobId :\n"+aJobID, "parse()", CNAME) );

            // The full DescriptiveName is stored as the descriptive name; only the job name copy
            // below is shortened.
            String aJobName = aJDFRoot.getAttribute( ATTR_DESCRIPTIVENAME );
            mMimeData.setDescriptiveName( aJobName );

            // NamedFeatures
            String aNamedFeatures = aJDFRoot.getAttribute( ATTR_NAMED_FEATURES );
            if( aNamedFeatures == null || aNamedFeatures.equals("") ){
                // An absent or empty NamedFeatures falls back to the configured default job
                // template.
                aNamedFeatures = MisConfigUtil.getDefaultJobTemplate();
            }
            mMimeData.setNamedFeatures( aNamedFeatures );

            // RelatedJobID
            String aRelatedJobID = aJDFRoot.getAttribute( ATTR_RELATED_JOB_ID );
            // RelatedJobID is stored without the emptiness check that NamedFeatures and JobPartID
            // get.
            mMimeData.setRelatedJobID(aRelatedJobID);

            // 48バイトよりもバイト数が大きい名前の場合切り捨てる
            if ( aJobName.getBytes().length > 48 ){
                //文字列lengthの取得
                int length = aJobName.length();
                //取得した文字列をlengthから引いていき48バイトまでにする
                for (; length > 0; length--) {
                    // Byte counts use the platform default charset, so the cut point depends on
                    // it. The loop drops one character at a time from the full length until the
                    // prefix fits. For example, 30 two-byte characters (60 bytes) end at length 24
                    // (48 bytes), and 50 ASCII characters end at length 48.
                    if ( aJobName.substring(0,length).getBytes().length <= 48 ){
                        aJobName = aJobName.substring(0,length);
                        break;
                    }
                }
            }
            // 最大48バイト
            mMimeData.setJobName( aJobName );

            // JobPartID
            String aJobPartID = aJDFRoot.getAttribute( ATTR_JOB_PRT_ID );
            // JobPartID is set only when it is non-empty; otherwise any value already held in the
            // MimeData is left in place.
            if( aJobPartID != null && !aJobPartID.equals("")) {
                mMimeData.setJobPartID(aJobPartID);
            }
            // Logger
            LoggerHolder.getLogger().debug( new LogMessage("jobName :\n"+aJobName, "parse()", CNAME) );
        }

    }

}
