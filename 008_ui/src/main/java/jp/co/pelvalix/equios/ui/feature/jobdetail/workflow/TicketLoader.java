/*
 * Reads the server's input and output ticket template folders and turns their contents into
 * ResourceTicket lists for the import panel. Each kind has its own DirectoryImageManager, created
 * lazily for the logged-in user and reused for as long as the loader lives. When a folder cannot
 * be read, the list getters return an empty list rather than null.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.workflow;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.ResourceTicket;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.ResourceTicketFactory;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImage;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImageUtilityCreator;

class TicketLoader {
    

    /** 入力チケット管理者*/
    private DirectoryImageManager mInputTicketManager;

    /** 出力チケット管理者*/
    private DirectoryImageManager mOutputTicketMangaer;
    
    /**
     * 入力チケット管理者の取得
     * @return 入力チケット管理者
     */
    private DirectoryImageManager getInputTicketManager() {
        
        // Built on first use with a ResourceTicketFactory, which is what getInputTickets relies on
        // when it casts each resource to ResourceTicket.
        if (this.mInputTicketManager == null) {
            this.mInputTicketManager = 
                ResourceImageUtilityCreator.createDirectoryImageManager(new ResourceTicketFactory(), 
                    ClientRepository.getInstance().getLoginInfo().getUserID());
        }
        return this.mInputTicketManager;
    }
    
    /**
     * 出力チケット管理者の取得
     * @return 出力チケット管理者
     */
    private DirectoryImageManager getOutputTicketMangaer() {
        // Kept separate from the input manager but configured the same way.
        if (this.mOutputTicketMangaer == null) {
            this.mOutputTicketMangaer = 
                ResourceImageUtilityCreator.createDirectoryImageManager(new ResourceTicketFactory(), 
                    ClientRepository.getInstance().getLoginInfo().getUserID());
        }
        return this.mOutputTicketMangaer;
    }
    
    private DirectoryImage getInputTicketDirectoryImage() {
        try {
            // The URL is the server target URL plus the templates input ticket path.
            return getInputTicketManager().getDirectoryImage(
                ClientRepository.getInstance().getTargetURL() + "/" 
                    + WebDAVFolderStructure.getTemplatesTicketPagePath());
        } catch (FmngException e) {
            // The failure is printed and reported as null, which getInputTickets turns into an
            // empty list.
            e.printStackTrace();
        }
        return null;
    }
    
    private DirectoryImage getOutputTicketDirectoryImage() {
        try {
            // Same lookup as for input, but against the templates output ticket path.
            return getOutputTicketMangaer().getDirectoryImage(
                ClientRepository.getInstance().getTargetURL() + "/" 
                    + WebDAVFolderStructure.getTemplatesTicketOutputPath());
        } catch (FmngException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    List<ResourceTicket> getInputTickets() {
        DirectoryImage dimage = this.getInputTicketDirectoryImage();
        if (dimage == null) {
            return new ArrayList<ResourceTicket>();
        }
        List<ResourceImage> rimages = dimage.getResource();
        List<ResourceTicket> ticketList = new ArrayList<ResourceTicket>();
        for (ResourceImage rimage : rimages) {
                // Order follows the directory image's resource list, and that order becomes the
                // combo order in the panel.
                ticketList.add((ResourceTicket) rimage); 
        }
        return ticketList;
    }
    
    /**
     * Mirrors getInputTickets for the output template folder, including the empty list on a read
     * failure.
     */
    List<ResourceTicket> getOutputTickets() {
        DirectoryImage dimage = this.getOutputTicketDirectoryImage();
        if (dimage == null) {
            return new ArrayList<ResourceTicket>();
        }
        List<ResourceImage> rimages = dimage.getResource();
        List<ResourceTicket> ticketList = new ArrayList<ResourceTicket>();
        for (ResourceImage rimage : rimages) {
                ticketList.add((ResourceTicket) rimage); 
        }
        return ticketList;
    }
}
