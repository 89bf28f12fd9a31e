/*
 * Generic persistence contract for items of one type: single-item writes plus a bulk read and a
 * bulk clear.
 */
package org.jz.virtual.db.repository;

import java.util.List;

public interface IRepository<T> {

    public long insertItem(T item);

    public int deleteItem(T item);

    public int updateItem(T item);
    
    public List<T> selectAllItem();
    
    public void deleteAllItem();
}
