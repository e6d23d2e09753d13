/*
 * Carries a change-cause code and a recorder nickname to
 * RecorderNickNameChangeListener.changeRecorder. Both values are fixed at construction and have no
 * setters.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common;

public class RecorderNickNameChangeEvent
{
	/**
	 * Cause codes read through getChangeRecorderEvent. The constructor stores any int without
	 * checking it against these three.
	 */
	public final	static		int	CHANGE_TICKET_LOAD		    = 0;
	public final	static		int	CHANGE_OPERATION		    = 1;
	public final	static		int	CHANGE_DISCONNECT		    = 2;
	
	
	private		int				m_Event						= 0;
	private		String			m_NickName					= null;
	
	public RecorderNickNameChangeEvent( int evt, String nickName )
	{
		m_Event = evt;
		m_NickName = nickName;
	}
	
	
	public int getChangeRecorderEvent()
	{
		return m_Event;
	}

	
	public String getNickName()
	{
		return m_NickName;
	}

}
