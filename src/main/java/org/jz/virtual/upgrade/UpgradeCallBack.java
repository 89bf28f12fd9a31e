package org.jz.virtual.upgrade;

/** Told what the upgrade check found and how the upgrade download goes. */
public interface UpgradeCallBack {
    enum UpgradeState { HAS_NEW_VERSION, HAS_NOT_NEW_VERSION }

    void stateChanged(UpgradeState state);

    /**
     * Progress is finishedSize out of fileSize.
     */
    void update(int fileSize, int finishedSize);

    void error(int errorCode);
}
