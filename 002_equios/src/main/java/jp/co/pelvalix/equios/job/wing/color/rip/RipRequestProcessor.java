/*
 * Adapts a generic JMF message to the page image flow. It casts the message to
 * CommandCreatePageImage, runs a new CreatePageImage for it and returns the resulting response.
 */
package jp.co.pelvalix.equios.job.wing.color.rip;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandCreatePageImage;
import jp.co.pelvalix.equios.job.wing.color.spotinfo.SpotColorExecuter;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class RipRequestProcessor implements JCIObjectInterface {
    /**
     * クラス名
     */
    private static final String CNAME = "RipRequestProcessor";

    public Response runObject(Message message) throws Exception {
              
        Response response = null;
        try {
            // コマンドキャスト
            CommandCreatePageImage command = (CommandCreatePageImage) message;

            // A new CreatePageImage is created per call; it has no instance fields, so nothing
            // carries over between requests.
            CreatePageImage createPageImage = new CreatePageImage();
            response = createPageImage.createPageImageResponse(command);

        } catch (Exception e) {
            // Failures are logged with the spot color application name and rethrown unchanged.
            // This includes a ClassCastException when the message is of another type.
            LoggerHolder.getLogger().error(
                    new LogMessage("Failed to exec " + SpotColorExecuter.getAppName() + ".",
                            "runObject(Message)", CNAME));
            throw e;
        }

        return response;
    }
}
