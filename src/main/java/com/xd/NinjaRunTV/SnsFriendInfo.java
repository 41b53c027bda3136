/*
 * Holds a social-network friend's nickname, id and avatar URL, and is the element type of the list
 * passed to NinjaRunJNI.setSnsFriendList. There are no setters, and the no-argument constructor
 * leaves all three fields null.
 */
package com.xd.NinjaRunTV;

public class SnsFriendInfo {
	private String _nicName;
	private String _friendID;
	private String _avatarUrl;
	
	public SnsFriendInfo(){
		
	}	
	
	public SnsFriendInfo(String strNic, String strFriendID, String strAvataUrl){
		_nicName	= strNic;		
    	_friendID	= strFriendID;	
    	_avatarUrl	= strAvataUrl;	
	}
	
	public String getNicName(){
		return _nicName;
	}
	
	public String getID(){
		return _friendID;
	}
	
	public String getAvatarUrl(){
		return _avatarUrl;
	}
}
