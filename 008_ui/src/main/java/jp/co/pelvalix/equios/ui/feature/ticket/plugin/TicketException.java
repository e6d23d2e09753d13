/*
 * Checked exception; getMessage gives only the text passed to the one-argument constructor,
 * otherwise null.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

/**
 * 
 * チケット操作<br>
 * 
 *
 */
public class TicketException extends Exception {

	private String mMessage;
	
	public TicketException(){
		
	}
	
	public TicketException(String message){
		super(message);
		
		mMessage = message;
	}
	
    @Override
	public String getMessage(){
        return mMessage;
    }
	
}
