/*
 * Controller for the hot folder ticket dialog that passes data between its callers and its model
 * and view. The process list and color order setters forward to the inherited model, which
 * notifies observers for them. The add and remove calls also go to the model but notify no one.
 * The getters for the new color order, ticket name and comments read values back from the view,
 * not the model. createView supplies the HotFolderPropertyView that those getters cast mView to.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import java.awt.Window;
import java.util.Vector;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.parameter.IPluginParamMng;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate.PlateData;

/**
 * チケット作成Controllerクラス(HotFolder用)
 */
public class HotFolderProperty extends AbsHotFolderProperty {

    /**
     * コンストラクタ
     *
     * @param parent 親Window
     * @param mng パラメータ管理クラス
     */
    public HotFolderProperty(Window parent, IPluginParamMng mng) {
        super(parent, mng);
    }

    /**
     * 新しいTicketProcessUIExリストをセットする
     *
     * @param list チケットプロセスUIのリスト
     */
    public void setProcessList(Vector<TicketProcessUIEx> list) {
        mModel.setProcessList(list);
    }

    /**
     * Ticket処理情報を追加する
     *
     * @param ticket 追加するTicket処理情報
     */
    public void addTicketProcessUIEx(TicketProcessUIEx ticket) {
        // The model does not notify observers on add or remove. Its list must already have been
        // set through setProcessList.
        mModel.addTicketProcessUIEx(ticket);
    }

    /**
     * Ticket処理情報を削除する
     *
     * @param ticket 削除するTicket処理情報
     */
    public void removeTicketProcessUIEx(TicketProcessUIEx ticket) {
        mModel.removeTicketProcessUIEx(ticket);
    }

    /**
     * 色順をセットする
     *
     * @param colors 色順
     */
    public void setColorOrder(PlateData[] colors) {
        mModel.setColorOrder(colors);
    }

    /**
     * もし変化のあった色順があるならその色順を返す
     *
     * @return 変化のあった色順
     */
    public PlateData[] getNewColorOrder() {
        // The cast holds only while mView is the HotFolderPropertyView built by createView.
        return ((HotFolderPropertyView) mView).getNewColorOrder();
    }

    /**
     * 取得したTicketName
     *
     * @return TicketName
     */
    public String getTicketName() {
        return ((HotFolderPropertyView) mView).getTicketName();
    }

    /**
     * 取得したComments
     *
     * @return Comments
     */
    public String getComments() {
        return ((HotFolderPropertyView) mView).getComments();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected AbsHotFolderPropertyView createView(HotFolderPropertyModel model, IPluginParamMng pluginParamMng) {
        return new HotFolderPropertyView(model, pluginParamMng);
    }
}
