/*
 * Four task priorities, ranked by declaration order from LOW up to Immediately.
 */
package org.zn.reward.task;

/**
 * 任务执行优先级别分为四种，从低到高分别是LOW->DEFAULT->HIGH->Immediately
 * 
 */

public enum Priority {
	LOW, DEFAULT, HIGH, Immediately
}
