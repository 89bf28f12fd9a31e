/*
 * Declares insert, update, delete and clean operations for a managed item type.
 */
package org.zn.reward.db;

public interface IDBManager<T> {
    long insert(T intent);
    int update(T intent);
    int delete(T intent);
    void clean();
}
