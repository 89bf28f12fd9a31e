package org.zn.reward.task;

/**
 * Task可执行的任务,在任务队列中根据优先级排序
 * 
 */
public interface ITask extends Comparable<ITask> {

	/**
	 * 执行任务
	 */
	public void run();

	/**
	 * 获取任务的执行优先级
	 */
	public Priority getPriority();

	/**
	 * 设置任务的执行优先级
	 */
	public void setPriority(Priority priority);

	/**
	 * 获取任务的序列号
	 */
	public int getSequence();

	/**
	 * 设置任务的序列号
	 */
	public void setSequence(int sequence);
}
