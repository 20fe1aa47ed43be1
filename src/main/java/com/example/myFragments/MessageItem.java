/*
 * Holds one system message parsed from the Data array. The id is kept but has no getter, and the
 * no-argument constructor leaves every field unset.
 */
package com.example.myFragments;

public class MessageItem {

    private String content;
    private String title;
    private int messageId;

    public MessageItem(){
    }

    public MessageItem(int id,String title,String content){
        this.messageId = id;
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
