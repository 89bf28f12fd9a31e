/*
 * Declares item-level insert, update, delete, bulk-delete and select-all operations for a
 * repository.
 */
package org.zn.reward.db;

import java.util.List;

public interface IRepository<T> {
    public long insertItem(T intent);
    public int updateItem(T intent);
    public int deleteItem(T intent);
    public void deleteAllItem();
    public List<T> selectAllItem();
}
