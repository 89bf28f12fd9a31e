/*
 * Holds a notice title and its URL in public, mutable fields.
 */
package org.zn.reward.model;

public class NoticeEntity {
    public NoticeEntity(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String title;
    public String url;
}
