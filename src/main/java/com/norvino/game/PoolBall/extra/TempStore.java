/*
 * One shared object that keeps the last game's hit, pocket-hit and sink counts, a win flag and a
 * multiplayer flag. A value written from one place can be read later from another without being
 * passed along, and it stays until it is written again.
 */
package com.norvino.game.PoolBall.extra;

public class TempStore {
	
	private static final TempStore INSTANCE =  new TempStore();
	
	private int totalHitCount =0;
	private int pocketHitCount=0;
	private int sinkCount=0;
	private boolean isWin = false;
	private boolean multiPlayerMode = false;
	
	/**
	 * Replaces all three counts together; there is no reset apart from this call.
	 */
	public void saveScore(int totalHitCount, int pocketHitCount, int sinkCount){
		
		this.totalHitCount = totalHitCount;
		this.pocketHitCount = pocketHitCount;
		this.sinkCount = sinkCount;
	}
		
	
	public int getTotalHitCount(){
		
		return this.totalHitCount;
	}
	
	public int getPocketHitCount(){
		
		return this.pocketHitCount;
	}

	public int getSinkCount(){
	
		return this.sinkCount;
	}
	
	public boolean isMultiPlayerMode(){
		
		return this.multiPlayerMode;
	}
	
	public void setMultiPlayerMode(boolean mode){
		
		this.multiPlayerMode = mode;
	}
	
	
	public boolean getGameWinStatus(){
		
		return this.isWin;
	}
	
	public void setGameWinStatus(boolean isWin){
		
		this.isWin = isWin;
	}
	
	public static TempStore getInstance(){
		return INSTANCE;
	}
	
	
}
