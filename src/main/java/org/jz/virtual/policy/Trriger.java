/*
 * Holds one scheduled task: absolute trigger time, a state and a command code. compareTo and
 * equals look only at the time. compareTo puts later times first, so time 9000 sorts before 5000.
 */
package org.jz.virtual.policy;

public class Trriger implements Comparable<Trriger>{
	private long mTrrigleTime;//下次任务调度的绝对时间，因为要用时间进行下次任务调度排序。
	private int mTrrigleState;//现在该事件任务的完成情况
    private int mTrrigleCommand;//命令字
	public Trriger(){
		
	}
	public void setTrrigerTime(long mTrrigleTime) {
		this.mTrrigleTime = mTrrigleTime;
	}
	public long getTrrigerTime() {
		return mTrrigleTime;
	}
	public void setTrrigerState(int mTrrigleState) {
		this.mTrrigleState = mTrrigleState;
	}
	public int getTrrigerState() {
		return mTrrigleState;
	}
	
	public void setTrrigerCommand(int mTrrigleCommand) {
        this.mTrrigleCommand = mTrrigleCommand;
    }
	
	public int getTrrigerCommand() {
        return mTrrigleCommand;
    }
	@Override
	public int compareTo(Trriger another) {
		if((this.getTrrigerTime()-another.getTrrigerTime())>0){
			return -1;
		}
		else{
			return 1;
		}
	}
	@Override
	public boolean equals (Object o){
		// Two triggers with the same time are equal whatever their state or command.
		if(o instanceof Trriger)
			if(this.getTrrigerTime() == ((Trriger) o).getTrrigerTime())
				return true;
		return false;
	}
	@Override
	public int hashCode(){
		return super.hashCode();
	}
}
