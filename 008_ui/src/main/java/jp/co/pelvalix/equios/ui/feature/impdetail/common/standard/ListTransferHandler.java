/*
 * Handles drag and drop with an IFWObject array stored in the handler through setDropedObject,
 * rather than data read from the component. createTransferable wraps that array in a
 * ListTransferable offering only mObjectFlavor. canImport accepts a drop only when that flavor is
 * offered and exactly one object is stored. Only MOVE is offered as a source action, and
 * exportDone does nothing, so the source is left as it is after a move. importData reports success
 * without reading the transferred data.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * Jlist用のドラッグアンドドロップ実装をサポートするTransferHandlerです。<br>
 * 
 */
public class ListTransferHandler extends TransferHandler {

    /**
     * Flavor whose representation class is Object. DataFlavor.equals compares MIME type and
     * representation class, so it matches flavors built the same way.
     */
    public static final DataFlavor mObjectFlavor = new DataFlavor( java.lang.Object.class,
            "FWObject" );

    /**
     * ドロップされたObject
     */
    private IFWObject[] mDropObjects = null;

    /**
     * コンストラクタ
     */
    public ListTransferHandler() {

    }

    /**
     * ドロップされたObjectを設定します。<br>
     * 
     * @param objects
     *            データオブジェクト構成。
     */
    public void setDropedObject( IFWObject[] objects ) {
        this.mDropObjects = objects;
    }

    /**
     * ドロップされたObjectを返します。<br>
     * 
     * @return オブジェクト構成。
     */
    public IFWObject[] getDropedObject() {
        return this.mDropObjects;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean canImport( JComponent comp, DataFlavor[] transferFlavors ) {
        if ( transferFlavors == null ) {
            return false;
        }

        // A null, empty or multi-element array rejects the drop, so exactly one object must be
        // stored before a drag reaches the target.
        if ( mDropObjects == null || mDropObjects.length != 1 ) {
            return false;
        }

        for ( int i = 0; i < transferFlavors.length; i++ ) {

            if ( transferFlavors[ i ].equals( mObjectFlavor ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void exportDone( JComponent c, Transferable data, int action ) {
        return;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSourceActions( JComponent c ) {
        return MOVE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean importData( JComponent comp, Transferable t ) {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Transferable createTransferable( JComponent c ) {
        System.out.println( "Create TransferHandler=" + this.toString() );
        ListTransferable transferable = null;
        try {
            // The stored array reference is passed, not a copy. A later setDropedObject call does
            // not change what this transferable holds, but changes to the array's elements are
            // seen.
            transferable = new ListTransferable( this.mDropObjects );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return transferable;
    }

    /**
     * Transferableを実装したクラスを返すようにします。<br>
     * 
     */
    public class ListTransferable implements Transferable {

        IFWObject[] mData = null;

        /**
         * コンストラクタです.<br>
         * 
         * @param objects
         *            データオブジェクト構成。
         */
        public ListTransferable( IFWObject[] objects ) {

            this.mData = objects;
        }

        /**
         * {@inheritDoc}
         */
        public Object getTransferData( DataFlavor flavor )
                throws UnsupportedFlavorException {

            // Hands back the held array itself for mObjectFlavor, and throws
            // UnsupportedFlavorException for any other flavor.
            if ( isDataFlavorSupported( flavor ) ) {
                return this.mData;
            }
            throw new UnsupportedFlavorException( flavor );
        }

        /**
         * {@inheritDoc}
         */
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { mObjectFlavor };
        }

        /**
         * {@inheritDoc}
         */
        public boolean isDataFlavorSupported( DataFlavor flavor ) {
            if ( mObjectFlavor.equals( flavor ) ) {
                return true;
            }
            return false;
        }
    }
}
