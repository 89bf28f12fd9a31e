package org.jz.virtual.db.manager;

/**
 * the interface of database manager
 *
 * @param <T> the model class
 */
public interface IDBManager<T> {

    /**
     * insert the instance to database
     *
     * @param t the instance
     */
    long insert(T t);

    /**
     * update the instance to database
     *
     * @param t the instance
     */
    int update(T t);

    /**
     * Returns the number of rows removed.
     */
    int delete(T t);

    /**
     * clean the data in the table.
     */
    void clean();
}
