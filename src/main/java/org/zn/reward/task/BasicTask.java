package org.zn.reward.task;

/**
 * Base of queued tasks: higher priority first, then the lower sequence (added earlier) first.
 */
public abstract class BasicTask implements ITask {
    private Priority priority = Priority.DEFAULT;
    private int sequence;

    public Priority getPriority() { return priority; }
    public void setPriority(Priority priority) { this.priority = priority; }
    public int getSequence() { return sequence; }
    public void setSequence(int sequence) { this.sequence = sequence; }

    @Override
    public int compareTo(ITask another) {
        // The operands are reversed so that a higher Priority ordinal sorts first. On a tie, the
        // lower sequence (the earlier add) goes first.
        int d = another.getPriority().ordinal() - priority.ordinal();
        return d != 0 ? d : sequence - another.getSequence();
    }
}
