/*
 * Wraps a modal, fixed-size JDialog around a PlateSetUpDlgModel and its PlateSetUpDlgView. Each
 * constructor creates the JDialog and runs initialize to build the model, view and contents. It
 * then seeds the model with CMYK fractions, and optionally a plate name, and notifies the model's
 * observers. Callers then call show, which returns only after the dialog closes, and read
 * getOperation, getPlateName, getCMYK or getCMYKtoString.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * 新規版作成ダイアログ
 */
public class PlateSetUpDialog{

    /**
     * Values returned by getOperation once the modal dialog has closed.
     */
    public static final int OK_OPERATION     = 1;
    public static final int CANCEL_OPERATION = 2;

    private JDialog m_Dialog;
    private PlateSetUpDlgView m_View;
    private PlateSetUpDlgModel m_Model;

    public PlateSetUpDialog(float[] cmyk, String plateName) {
        m_Dialog = new JDialog();
        this.initialize();
        // The array must hold at least four fractions; a null or shorter array throws before the
        // plate name is set.
        m_Model.setCMYK(cmyk[0], cmyk[1], cmyk[2], cmyk[3]);
        m_Model.setPlateName(plateName);
        m_Model.notifyObservers();
    }

    public PlateSetUpDialog() {
        m_Dialog = new JDialog();
        this.initialize();
        // The forms without CMYK start every channel at 0 and leave the plate name null.
        m_Model.setCMYK(0.0f, 0.0f, 0.0f, 0.0f);
        m_Model.notifyObservers();
    }

    public PlateSetUpDialog(Frame owner) {
        m_Dialog = new JDialog(owner);
        this.initialize();
        // Centres on the owner; a later setLocation call still overrides this.
        m_Dialog.setLocationRelativeTo(owner);
        m_Model.setCMYK(0.0f, 0.0f, 0.0f, 0.0f);
        m_Model.notifyObservers();
    }

    public PlateSetUpDialog(Frame owner, float[] cmyk, String plateName) {
        m_Dialog = new JDialog(owner);
        this.initialize();
        m_Dialog.setLocationRelativeTo(owner);
        m_Model.setCMYK(cmyk[0], cmyk[1], cmyk[2], cmyk[3]);
        m_Model.setPlateName(plateName);
        m_Model.notifyObservers();
    }

    public PlateSetUpDialog(Dialog owner) {
        m_Dialog = new JDialog(owner);
        this.initialize();
        m_Dialog.setLocationRelativeTo(owner);
        m_Model.setCMYK(0.0f, 0.0f, 0.0f, 0.0f);
        m_Model.notifyObservers();
    }

    public PlateSetUpDialog(Dialog owner, float[] cmyk, String plateName) {
        m_Dialog = new JDialog(owner);
        this.initialize();
        m_Dialog.setLocationRelativeTo(owner);
        m_Model.setCMYK(cmyk[0], cmyk[1], cmyk[2], cmyk[3]);
        m_Model.setPlateName(plateName);
        m_Model.notifyObservers();

    }

    public void show() {
        // Because initComponent makes the dialog modal, this returns only after the dialog is
        // hidden or disposed.
        m_Dialog.setVisible(true);
    }

    public void dispose() {
        m_Dialog.dispose();
    }

    public float[] getCMYK() {
        return m_Model.getCMYK();
    }

    public String getCMYKtoString() {
        return m_Model.getCMYKtoString();
    }

    public void setPlateName(String in_PlateName) {
        m_Model.setPlateName(in_PlateName);
        // Notifies again so observers see the new name after construction.
        m_Model.notifyObservers();
    }

    public String getPlateName() {
        return m_Model.getPlateName();
    }

    public void setEnabled(boolean in_Enabled) {
        m_View.setEnabled(in_Enabled);
    }

    public void setEditMode(boolean inEditableFlg) {
        m_View.setEditMode(inEditableFlg);
    }

    public int getOperation() {
        return m_Model.getOperation();
    }

    public Dimension getSize(){
        return m_Dialog.getSize();
    }

    public Point getLocation() {
        return m_Dialog.getLocation();
    }

    public void setLocation(int pointX, int pointY){
        m_Dialog.setLocation(pointX, pointY);
    }

    public void setAppe(boolean inIsAppe) {
        m_Model.setAppe(inIsAppe);
    }

    //===================================
    // Private method.
    //===================================
    private void initialize() {
        // Order matters: the view is built from m_Model, and initComponent adds the view's
        // component, so each step needs the one before it.
        this.createModel();
        this.createView();
        this.initComponent();
    }

    private void initComponent() {
        m_Dialog.setTitle(LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("word.PlateName"));
        m_Dialog.getContentPane().add(m_View.getComponent());
        // Fixed 390 by 290 size; callers such as ColorListNewCtrl use getSize to place the dialog.
        m_Dialog.setSize(390,290);
        m_Dialog.setResizable(false);
        m_Dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        m_Dialog.setModal(true);

    }

    private void createModel() {
        m_Model = new PlateSetUpDlgModel(this);
    }

    private void createView() {
        m_View = new PlateSetUpDlgView(m_Model);
    }

    /**
     * Manual launch of an ownerless dialog that starts at 0 in every channel.
     */
    public static void main(String[] args){
        new PlateSetUpDialog().show();
    }
}
