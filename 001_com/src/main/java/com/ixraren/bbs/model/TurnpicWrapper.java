/*
 * Wraps a list of Turnpic entries together with ResponseState's error code and message; without
 * the three-argument constructor or setTurnpics, getTurnpics returns null.
 */
package com.ixraren.bbs.model;

import java.util.List;

/**
 * 广告wrapper
 */

public class TurnpicWrapper extends ResponseState {

    private List<Turnpic> turnpics;
    
    public TurnpicWrapper(){}

    public TurnpicWrapper(int errcode, String message){
		super(errcode, message);
	}
    
    public TurnpicWrapper(int errcode, String message, List<Turnpic> turnpics){
    	super(errcode, message);
    	this.turnpics = turnpics;
    }

	public List<Turnpic> getTurnpics() {
		return turnpics;
	}

	public void setTurnpics(List<Turnpic> turnpics) {
		this.turnpics = turnpics;
	}

	/**
	 * Prints only the list, each entry through Turnpic.toString, without the error code or
	 * message.
	 */
	@Override
	public String toString() {
		return "TurnpicWrapper [turnpics=" + turnpics + "]";
	}

}
