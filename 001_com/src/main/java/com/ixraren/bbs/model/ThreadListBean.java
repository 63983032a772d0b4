/*
 * Wraps a thread-list response: ResponseState's error code and message, version and charset
 * strings, and a ThreadsVariables payload. The constructors build it with or without a payload,
 * and those without one leave Variables null until setVariables runs.
 */
package com.ixraren.bbs.model;

/**
 * 论坛主帖子列表实体类
 */

public class ThreadListBean extends ResponseState {

    private String Charset;
    private String Version;



    private ThreadsVariables Variables;

    public  ThreadListBean(){

    }

    public  ThreadListBean(int errcode, String message){
        super(errcode,message);
    }
    public  ThreadListBean(int errcode, String message,ThreadsVariables data){
        super(errcode,message);
        this.Variables = data;
    }
    /**
     * Sets only the payload; the error code and message keep whatever ResponseState's no-argument
     * constructor gives them.
     */
    public  ThreadListBean( ThreadsVariables data){
        this.Variables = data;
    }
    public void setCharset(String Charset) {
        this.Charset = Charset;
    }

    public void setVariables(ThreadsVariables Variables) {
        this.Variables = Variables;
    }


    public void setVersion(String Version) {
        this.Version = Version;
    }

    public ThreadsVariables getVariables() {
        return Variables;
    }

    public String getCharset() {
        return Charset;
    }


    public String getVersion() {
        return Version;
    }

    /**
     * Prints only the payload, through ThreadsVariables.toString, and leaves out the status,
     * version and charset.
     */
    @Override
    public String toString() {
        return "ThreadListBean{" +
                "forums=" + Variables +
                '}';
    }
}
