/*
 * Copies the IgnorePDLOverprint and EmulateNAInkOverprint attributes of scr:OverprintParams to and
 * from their ticket keys through the base put and set helpers. Neither method creates the element,
 * so when the lookup yields null both calls do nothing.
 */
package jp.co.pelvalix.equios.form.ticket.piece;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.ticket.TicketProcess;

/**
 * scr:OverprintParamsをカプセル化するクラス
 *
 */
public class RipScrOverprintParams extends RipTicketParams implements RipScrOverprintParamsKey {

    /**
     * The base setID also uses this name, appending Link to find scr:OverprintParamsLink.
     */
    public static final String ResourceName = "scr:OverprintParams";

    /**
     * IgnorePDLOverprint:AttributeName, IgnorePDLOverprintSW:KeyName
     */
    protected static final AttributeKeyPair IgnorePDLOverprint = new AttributeKeyPair(
            "IgnorePDLOverprint", IGNOREPDLOVERPRINTSW);

    /**
     * EmulateNAInkOverprint:AttributeName, EmulateNAInkOverprintSW:KeyName
     */
    protected static final AttributeKeyPair EmulateNAInkOverprint = new AttributeKeyPair(
            "EmulateNAInkOverprint", EMULATENAINKOVERPRINTSW);

    /**
     * 要素へパラメータを設定する.
     *
     * @param element scr:OverprintParamsを含む要素
     * @param ticket  設定対象のTicketProcess
     */
    public void makeJDF(KElement element, TicketProcess ticket) {

        if (null == ticket) {
            return;
        }

        if (null == element) {
            return;
        }

        // setAttribute skips null, so a ticket key that was never set leaves the existing
        // attribute untouched.
        KElement params = element.GetElement(ResourceName);

        super.set(params, ticket, IgnorePDLOverprint);
        super.set(params, ticket, EmulateNAInkOverprint);

    }

    /**
     * 要素からパラメータを取り出す.
     *
     * @param element scr:OverprintParams要素が含まれる要素
     * @param ticket  設定対象のTicketProcess
     */
    public void spreadJDF(KElement element, TicketProcess ticket) {

        if (null == ticket) {
            return;
        }

        if (null == element) {
            return;
        }

        KElement params = element.GetElement(ResourceName);

        // Each put overwrites its key, even with whatever GetAttribute returns for an absent
        // attribute.
        super.put(params, ticket, IgnorePDLOverprint);
        super.put(params, ticket, EmulateNAInkOverprint);

    }

    @Override
    protected String getResourceName() {
        return ResourceName;
    }

}
